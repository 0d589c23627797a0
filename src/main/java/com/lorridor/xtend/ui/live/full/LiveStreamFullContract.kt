/*
 * Callbacks for the full-screen live stream; its presenter reports results through the Success and
 * Fail methods and wraps each request in the progress methods.
 */
package com.lorridor.xtend.ui.live.full

import com.lorridor.xtend.model.EmojiModel

interface LiveStreamFullContract {
    fun sendComment()
    fun sendCommentSuccess()
    fun sendCommentFail(message: String)
    fun getMood()
    fun getMoodSuccess(data: ArrayList<EmojiModel>)
    fun getMoodFail(message: String)
    fun sendMood(moodId: String)
    fun sendMoodSuccess()
    fun sendMoodFail(message: String)
    fun showCommentProgress()
    fun dismissCommentProgress()
}
