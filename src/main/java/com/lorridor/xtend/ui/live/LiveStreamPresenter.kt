/*
 * Runs the live stream screen's comment and mood requests and reports the results to the view
 * through LiveStreamContract. Each method sends one request through a new Api and forwards either
 * the parsed data or the failure message. Every method except moodDetail shows the comment
 * progress indicator first, then dismisses it on both success and failure before forwarding. View
 * calls go through getContract() with a safe call, so they are skipped when it returns null.
 */
package com.lorridor.xtend.ui.live

import android.content.Context
import com.lorridor.xtend.base.BasePresenter
import com.lorridor.xtend.connection.Api
import com.lorridor.xtend.connection.Path
import com.lorridor.xtend.model.CommentModel
import com.lorridor.xtend.model.EmojiModel
import com.lorridor.xtend.model.MoodDetailModel

class LiveStreamPresenter(context: Context, contract: LiveStreamContract) :
        BasePresenter<LiveStreamContract>(context, contract) {

    /**
     * Fetches the comments for contentId through Path.COMMENT_LIST, with 0 and 1000 as its other
     * two arguments; the response is parsed as a list of CommentModel.
     */
    fun commentList(contentId: String) {
        getContract()?.showCommentProgress()
        Api(context).get(Path.COMMENT_LIST(contentId, 0, 1000)).getResponse(CommentModel::class.java, object : Api.ApiListListener<CommentModel> {
            override fun success(data: ArrayList<CommentModel>) {
                getContract()?.dismissCommentProgress()
                getContract()?.getCommentSuccess(data)
            }

            override fun fail(message: String) {
                getContract()?.dismissCommentProgress()
                getContract()?.getCommentFail(message)
            }

        })
    }

    fun moodList() {
        getContract()?.showCommentProgress()
        Api(context).get("mood/icon").getResponse(EmojiModel::class.java, object : Api.ApiListListener<EmojiModel> {
            override fun success(data: ArrayList<EmojiModel>) {
                getContract()?.dismissCommentProgress()
                getContract()?.getMoodSuccess(data)
            }

            override fun fail(message: String) {
                getContract()?.dismissCommentProgress()
                getContract()?.getMoodFail(message)
            }

        })
    }

    fun moodDetail() {
        // Shows no progress indicator and always requests the detail with the fixed argument "0";
        // the reply is parsed as a single MoodDetailModel.
        Api(context).get(Path.GET_MOOD_DETAIL("0")).getResponse(MoodDetailModel::class.java, object : Api.ApiListener<MoodDetailModel> {
            override fun success(data: MoodDetailModel) {
                getContract()?.getMoodDetailSuccess(data)
            }

            override fun fail(message: String) {
                getContract()?.getMoodDetailFail(message)
            }

        })
    }

    /**
     * Posts param unchanged; the listener expects no body, so success carries no data to the view.
     */
    fun sendMood(param: Map<String, String>) {
        getContract()?.showCommentProgress()
        Api(context).post("mood/send", param).getResponse(object : Api.ApiNoReturnListener {
            override fun success() {
                getContract()?.dismissCommentProgress()
                getContract()?.sendMoodSuccess()
            }

            override fun fail(message: String) {
                getContract()?.dismissCommentProgress()
                getContract()?.sendMoodFail(message)
            }
        })
    }

    fun sendComment(param: Map<String, String>) {
        getContract()?.showCommentProgress()
        // The reply is parsed as the single CommentModel that is handed to the view.
        Api(context).post("user/comment", param).getResponse(CommentModel::class.java, object : Api.ApiListener<CommentModel> {
            override fun success(data: CommentModel) {
                getContract()?.dismissCommentProgress()
                getContract()?.sendCommentSuccess(data)
            }

            override fun fail(message: String) {
                getContract()?.dismissCommentProgress()
                getContract()?.sendCommentFail(message)
            }
        })
    }

}
