/*
 * Loads a channel's headline playlist and a paged content list for the view contract, and opens a
 * detail screen for a chosen item. handleIntent should run first, because the channel id it stores
 * goes into every request and into the detail extras. getContent fetches the first page, and
 * onScroll appends later pages while the last page came back full. Both share the paging fields,
 * which their callbacks update.
 */
package com.lorridor.xtend.ui.libraries

import android.content.Context
import android.content.Intent

import com.lorridor.xtend.base.BasePresenter
import com.lorridor.xtend.connection.Api
import com.lorridor.xtend.ui.libraries.detail.ContentLibraryDetailActivity

import org.jetbrains.anko.startActivity

class ContentLibraryPresenter(context: Context, contract: ContentLibraryContract) : BasePresenter<ContentLibraryContract>(context, contract) {

    private var channelId: String? = null
    private var isLoading = false
    /**
     * Size of the most recent page. onScroll goes on only when it equals offset, so a short or
     * empty page stops further paging.
     */
    private var lastLoadedItems = 0
    private var start = 0
    /**
     * Page size, used both as the request count and as the step that start advances by.
     */
    private var offset = 10

    /**
     * A missing channel id becomes an empty string here, while getChannelParam and getHeadline
     * fall back to "-".
     */
    private fun getPaginationParam() = mapOf(
            "start" to start.toString(),
            "offset" to offset.toString(),
            "channel_id" to (channelId ?: "")
    )

    private fun getChannelParam() = mapOf(
            "channel_category" to (channelId ?: "-"),
            "content_type" to "0"
    )

    fun handleIntent(intent: Intent) {
        channelId = intent.getStringExtra("channel")
    }

    fun getHeadline() {
        contract?.showHeadlineLoading()
        val api = Api(getContext())
        // Falls back to "-" when the intent carried no "channel" extra.
        api.get("playlist/headline/{channel_id}/0/1", mapOf(
                "channel_id" to (channelId ?: "-")
        ), null).getResponse(
                HeadlineDataModel::class.java,
                object : Api.ApiListener<HeadlineDataModel> {
                    override fun success(data: HeadlineDataModel) {
                        contract?.hideHeadlineLoading()
                        contract?.headlineSuccess(data)
                    }

                    override fun fail(message: String) {
                        contract?.hideHeadlineLoading()
                        contract?.headlineError(message)
                    }
                }
        )
    }

    /**
     * Requests the first page; paging starts again from 0.
     */
    fun getContent() {
        start = 0
        contract?.showLoading()
        // Blocks onScroll from starting a second request while the first page loads.
        isLoading = true
        val api = Api(getContext())
        api.get("content/get_by_channel/{channel_id}/0/{start}/{offset}", getPaginationParam(), null).getResponse(
                ChannelDataModel::class.java,
                object : Api.ApiListener<ChannelDataModel> {
                    override fun success(data: ChannelDataModel) {
                        // A null channel list counts as zero items, so the view gets an empty list
                        // and paging stops.
                        lastLoadedItems = data.channel?.size ?: 0
                        isLoading = false
                        contract?.hideLoading()
                        contract?.contentSuccess(data.channel ?: arrayListOf())
                    }

                    override fun fail(message: String) {
                        isLoading = false
                        contract?.hideLoading()
                        contract?.contentError(message)
                    }
                }
        )
    }

    fun onScroll() {
        // Only load the next page when the last one was full and nothing is in flight
        if (lastLoadedItems != offset) { return }
        if (isLoading) { return }
        isLoading = true
        // With offset 10, a full first page moves start from 0 to 10, so the request asks for
        // items 10 onward.
        start += offset
        contract?.showLoading()

        val api = Api(getContext())
        api.get("content/get_by_channel/{channel_id}/0/{start}/{offset}", getPaginationParam(), null).getResponse(
                ChannelDataModel::class.java,
                object : Api.ApiListener<ChannelDataModel> {
                    override fun success(data: ChannelDataModel) {
                        lastLoadedItems = data.channel?.size ?: 0
                        isLoading = false
                        contract?.hideLoading()
                        // Later pages go to nextContentSuccess, which keeps them apart from the
                        // first page.
                        contract?.nextContentSuccess(data.channel ?: arrayListOf())
                    }

                    override fun fail(message: String) {
                        // The failed page is asked for again on the next scroll.
                        start -= offset
                        isLoading = false
                        contract?.hideLoading()
                        contract?.nextContentError(message)
                    }
                }
        )
    }

    fun goToContentDetail(item: ContentLibraryModel) {
        // Nothing opens if getContext returns null. The detail screen receives the item's id and
        // type plus the current channel.
        getContext()?.startActivity<ContentLibraryDetailActivity>(
                "id" to item.content_id,
                "type" to item.content_type,
                "channel" to channelId
        )
    }
}
