/*
 * Loads one content item's detail, its related items and its comments, and posts new comments,
 * reporting every result to the contract. handleIntent must run first: it fills the content,
 * channel and type ids that each request builder turns into URL path values, and any id left null
 * goes out as "" (or "-" in the comment body). Each request follows the same pattern: show that
 * section's loading indicator, call Api, then hide the indicator in both success and fail before
 * passing data or the error message to the contract. goToContentDetail reopens this screen for
 * another item while keeping the current channel.
 */
package com.lorridor.xtend.ui.libraries.detail

import android.content.Context
import android.content.Intent

import com.google.gson.Gson
import com.lorridor.xtend.base.BasePresenter
import com.lorridor.xtend.connection.Api
import com.lorridor.xtend.model.CommentModel
import com.lorridor.xtend.preference.PreferenceHelper
import com.lorridor.xtend.ui.libraries.ChannelDataModel
import com.lorridor.xtend.ui.libraries.ContentLibraryModel

import org.jetbrains.anko.startActivity

class ContentLibraryDetailPresenter(context: Context, contract: ContentLibraryDetailContract) : BasePresenter<ContentLibraryDetailContract>(context, contract) {

    private var contentId: String? = null
    private var channelId: String? = null
    private var contentType: String? = null

    /**
     * Reads the same three extra keys that goToContentDetail writes, so a screen opened from a
     * related item gets its ids back here; a missing extra leaves the field null.
     */
    fun handleIntent(intent: Intent) {
        channelId = intent.getStringExtra("channel")
        contentId = intent.getStringExtra("id")
        contentType = intent.getStringExtra("type")
    }

    private fun getPathContentParameter(): Map<String, String> {
        return mapOf(Pair("id", contentId ?: ""))
    }

    /**
     * Asks for comments from "0" with "1000" as offset, so the whole list comes back in one
     * request and nothing here pages further.
     */
    private fun getPathCommentParameter(): Map<String, String> {
        return mapOf(
            "id" to (contentId ?: ""),
            "start" to "0",
            "offset" to "1000"
        )
    }

    /**
     * Fills the {channel_id} and {content_type} placeholders; the trailing "/0/10" stays fixed in
     * the path itself.
     */
    private fun getPathRelatesParameter(): Map<String, String> {
        return mapOf(
            "channel_id" to (channelId ?: ""),
            "content_type" to (contentType ?: "")
        )
    }

    private fun getQueryParameter(): Map<String, String> {
        return mapOf(Pair("channel_id", channelId ?: "-"))
    }

    /**
     * The raw string response is parsed here rather than by Api, so parsing is the caller's job.
     */
    fun getContentDetail() {
        getContract()?.showContentLoading()
        Api(getContext()).get("content/detail/{id}", getPathContentParameter(), null)
            .getResponse(object : Api.ApiStringListener {
                override fun success(response: String) {
                    // Loading is hidden before parsing, so the indicator clears even when Gson
                    // throws.
                    getContract()?.hideContentLoading()
                    try {
                        val model = Gson().fromJson(response, ContentLibraryModel::class.java)
                        getContract()?.detailSuccess(model)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun fail(message: String) {
                    getContract()?.hideContentLoading()
                    getContract()?.detailError(message)
                }
            })
    }

    fun getContentRelated() {
        getContract()?.showRelatedLoading()
        Api(getContext()).get("content/get_by_channel/{channel_id}/{content_type}/0/10", getPathRelatesParameter(), null)
            .getResponse(
                ChannelDataModel::class.java,
                object : Api.ApiListener<ChannelDataModel> {
                    override fun success(data: ChannelDataModel) {
                        getContract()?.hideRelatedLoading()
                        // A null channel list becomes an empty list, so the contract always gets a
                        // non-null list.
                        getContract()?.contentRelatedSuccess(data.channel ?: ArrayList())
                    }

                    override fun fail(message: String) {
                        getContract()?.hideRelatedLoading()
                        getContract()?.contentRelatedError(message)
                    }
                }
            )
    }

    /**
     * The section's indicator is hidden before the contract receives the list or the error.
     */
    fun commentList() {
        getContract()?.showCommentLoading()
        Api(getContext()).get("content-libraries/{id}/comments", getPathCommentParameter(), null)
            .getResponse(
                CommentModel::class.java,
                object : Api.ApiListListener<CommentModel> {
                    override fun success(data: ArrayList<CommentModel>) {
                        getContract()?.hideCommentLoading()
                        getContract()?.commentsSuccess(data)
                    }

                    override fun fail(message: String) {
                        getContract()?.hideCommentLoading()
                        getContract()?.commentsError(message)
                    }
                }
            )
    }

    /**
     * The user id and access token come from the stored user; with no stored user, both go out as
     * "-". reply_id is always "0" here.
     */
    fun sendComment(comment: String) {
        val param = mapOf(
            "user_mobile_id" to (PreferenceHelper.getUser(getContext())?.user_mobile_id ?: "-"),
            "access_token" to (PreferenceHelper.getUser(getContext())?.access_token ?: "-"),
            "content_id" to (contentId ?: "-"),
            "reply_id" to "0",
            "comment" to comment
        )

        // Uses the same comment indicator as commentList, so the two calls share one loading state
        // in the view.
        getContract()?.showCommentLoading()
        Api(getContext()).post("user/comment", param)
            .getResponse(
                CommentModel::class.java,
                object : Api.ApiListener<CommentModel> {
                    override fun success(data: CommentModel) {
                        getContract()?.hideCommentLoading()
                        getContract()?.sendCommentSuccess(data)
                    }

                    override fun fail(message: String) {
                        getContract()?.hideCommentLoading()
                        getContract()?.sendCommentError(message)
                    }
                }
            )
    }

    /**
     * Passes the current channelId forward so the new screen can request related items for the
     * same channel.
     */
    fun goToContentDetail(item: ContentLibraryModel) {
        getContext()?.startActivity<ContentLibraryDetailActivity>(
            "id" to item.content_id,
            "type" to item.content_type,
            "channel" to channelId
        )
    }

}
