/*
 * Shows one content item fetched by the hash_id extra, then, if it has a topic, a list of related
 * segments below it. The detail request fills the views and keeps the model in detail, which play
 * later reads to open the full-screen video player. The segment request is started only from the
 * detail success.
 */
package com.lorridor.xtend.ui.content

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lorridor.xtend.R
import com.lorridor.xtend.base.MVPActivity
import com.lorridor.xtend.connection.Api
import com.lorridor.xtend.connection.Path
import com.lorridor.xtend.model.ContentDetailModel
import com.lorridor.xtend.model.SegmentModel
import com.lorridor.xtend.ui.content.player.VideoPlayerFullActivity
import com.lorridor.xtend.util.Util
import com.lorridor.xtend.util.spanFromHtml
import kotlinx.android.synthetic.main.activity_content_detail.*

class ContentDetailActivity : MVPActivity() {

    private val segmentAdapter = SegmentAdapter()
    // Null until the detail arrives; play does nothing while it is null.
    private var detail: ContentDetailModel? = null

    override fun initPresenter() {
        logPage(localClassName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_content_detail)
        setNavigationBack(intent.getStringExtra("title"))

        rv_segment.layoutManager = LinearLayoutManager(this)
        rv_segment.adapter = segmentAdapter
        btn_play_content.setOnClickListener { play() }

        // A missing hash_id becomes an empty id rather than null.
        getDetail(intent.getStringExtra("hash_id") ?: "")
    }

    private fun getDetail(hashId: String) {
        visible(pb_content)
        Api(this).get(Path.DETAIL_CONTENT(hashId)).getResponse(ContentDetailModel::class.java, object : Api.ApiListener<ContentDetailModel> {
            override fun success(data: ContentDetailModel) {
                gone(pb_content)
                detail = data
                // Replaces the intent's title with the server's once the detail arrives.
                setNavigationBack(data.title)
                txt_content_title.text = data.title.spanFromHtml()
                txt_content_date.text = data.date_published
                // Uses the full content when present, else the summary.
                txt_content_summary.text = (data.content ?: data.summary).spanFromHtml()
                Glide.with(this@ContentDetailActivity).load(data.thumbnail_dynamic)
                        .apply(RequestOptions().placeholder(R.drawable.img_placeholder_program_new).error(R.drawable.img_placeholder_program_new))
                        .into(img_content)
                // The play button appears only when the first video has a file location; with no
                // videos it is hidden.
                if (data.video?.firstOrNull()?.movie_loc == null) gone(btn_play_content) else visible(btn_play_content)
                // Segments load only when the first topic carries an id.
                data.topic?.firstOrNull()?.topic_id?.let { getSegment(it, data) }
            }

            override fun fail(message: String) {
                gone(pb_content)
                Util.showToast(this@ContentDetailActivity, message)
            }
        })
    }

    private fun getSegment(topicId: String, content: ContentDetailModel) {
        // A missing content type or id is sent as an empty string; a failure shows a toast and
        // leaves the list as it was.
        Api(this).get(Path.SEGMENT(topicId, content.content_type ?: "", content.content_id ?: ""))
                .getResponse(SegmentModel::class.java, object : Api.ApiListener<SegmentModel> {
                    override fun success(data: SegmentModel) {
                        // A null topics list clears the adapter with an empty one.
                        segmentAdapter.update(data.topics ?: arrayListOf())
                    }

                    override fun fail(message: String) {
                        Util.showToast(this@ContentDetailActivity, message)
                    }
                })
    }

    private fun play() {
        val data = detail ?: return
        startActivity(Intent(this, VideoPlayerFullActivity::class.java)
                .putExtra("url", data.video?.firstOrNull()?.movie_loc)
                .putExtra("content_id", data.content_id ?: "0")
                .putExtra("title", data.title ?: ""))
    }
}
