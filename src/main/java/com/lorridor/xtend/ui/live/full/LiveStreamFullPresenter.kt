/*
 * Runs the full screen's comment and mood requests and reports the results through
 * LiveStreamFullContract. Each method shows the comment progress indicator, sends one request
 * through a new Api, and dismisses the indicator on both success and failure before forwarding the
 * outcome. View calls are skipped when getContract() returns null.
 */
package com.lorridor.xtend.ui.live.full

import android.content.Context
import com.lorridor.xtend.base.BasePresenter
import com.lorridor.xtend.connection.Api
import com.lorridor.xtend.model.EmojiModel

class LiveStreamFullPresenter(context: Context, contract: LiveStreamFullContract): BasePresenter<LiveStreamFullContract>(context,contract) {

    /**
     * Posts to the same user/comment path as LiveStreamPresenter but uses a no-return listener, so
     * the view learns only that the comment was accepted, not the created CommentModel.
     */
    fun sendComment(param: Map<String, String>) {
        getContract()?.showCommentProgress()
        Api(context).post("user/comment", param).getResponse(object : Api.ApiNoReturnListener {
            override fun success() {
                getContract()?.dismissCommentProgress()
                getContract()?.sendCommentSuccess()
            }

            override fun fail(message: String) {
                getContract()?.dismissCommentProgress()
                getContract()?.sendCommentFail(message)
            }
        })
    }

    fun moodList() {
        getContract()?.showCommentProgress()
        // The mood icons are parsed as a list of EmojiModel, the same request and parsing
        // LiveStreamPresenter uses.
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
}
