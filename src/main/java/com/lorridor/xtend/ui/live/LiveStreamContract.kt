/*
 * Declares the callbacks for the live stream screen. Its presenter uses only the Success, Fail and
 * progress methods: it reports each comment, mood and mood-detail result, and it shows and
 * dismisses the progress indicator around most requests.
 */
package com.lorridor.xtend.ui.live

import com.lorridor.xtend.model.CommentModel
import com.lorridor.xtend.model.EmojiModel
import com.lorridor.xtend.model.MoodDetailModel

interface LiveStreamContract {
    fun getComment()
    fun getCommentSuccess(data: ArrayList<CommentModel>)
    fun getCommentFail(message: String)
    fun sendComment()
    fun sendCommentSuccess(data: CommentModel)
    fun sendCommentFail(message: String)
    fun getMood()
    fun getMoodSuccess(data: ArrayList<EmojiModel>)
    fun getMoodFail(message: String)
    fun sendMood(moodId: String)
    fun sendMoodSuccess()
    fun sendMoodFail(message: String)
    fun getMoodDetail()
    fun getMoodDetailSuccess(data: MoodDetailModel)
    fun getMoodDetailFail(message: String)
    fun showCommentProgress()
    fun dismissCommentProgress()
}
