/*
 * Shows one program's detail screen. onCreate sets the layout and a temporary title, then
 * getDetail hands the "id" intent extra to the presenter. The presenter calls showProgress and
 * dismissProgress around the request and passes the loaded HomeProgramModel to getDetailSuccess.
 * That method fills in the title, poster, a description that can be collapsed, and a video list
 * built from the model's channel entries. presenter is lateinit, so initPresenter must run before
 * getDetail.
 */
package com.lorridor.xtend.ui.program.detail

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lorridor.xtend.R
import com.lorridor.xtend.base.MVPActivity
import com.lorridor.xtend.model.HomeProgramModel
import com.lorridor.xtend.model.VideoModel
import com.lorridor.xtend.ui.search.SearchActivity

class ProgramDetailActivity : MVPActivity(), ProgramDetailContract {

    /**
     * Reading this before initPresenter assigns it throws UninitializedPropertyAccessException.
     */
    private lateinit var presenter : ProgramDetailPresenter
    /**
     * Stays null until a successful load; each call to getDetailSuccess creates a new adapter.
     */
    private var adapter : ProgramVideoAdapter? = null

    override fun initPresenter() {
        logPage(localClassName)
        presenter = ProgramDetailPresenter(this, this)
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFormat(PixelFormat.RGBA_8888)
        setContentView(R.layout.activity_program_detail)
        // This loading title stays until getDetailSuccess replaces it with the channel name.
        setNavigationBack("Getting Detail ...")
        getDetail()
    }

    override fun showProgress() {
        findViewById<View>(R.id.pb_detail).visibility = View.VISIBLE
    }

    override fun dismissProgress() {
        findViewById<View>(R.id.pb_detail).visibility = View.GONE
    }

    override fun getDetail() {
        // The presenter's id parameter is non-null, so the intent must carry an "id" string extra;
        // without one this call fails.
        presenter.getDetail(intent.getStringExtra("id"))
    }

    @SuppressLint("SetTextI18n")
    override fun getDetailSuccess(data: HomeProgramModel) {
        // A null channel name falls back to "Program Detail".
        setNavigationBack(data.channel_name ?: "Program Detail")
        setNavigationMenu(R.drawable.ic_round_search_24px, View.OnClickListener { startActivity(Intent(this, SearchActivity::class.java)) })
        Glide.with(this).load(data.image_portrait_dynamic)
                .apply(RequestOptions().placeholder(R.drawable.img_placeholder_portrait_new))
                .into(findViewById<ImageView>(R.id.img_main))
        adapter = ProgramVideoAdapter()
        findViewById<RecyclerView>(R.id.rv_video).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_video).adapter = adapter
        // Long descriptions are collapsed to 150 characters with a More/Less toggle
        if (data.channel_description?.length ?: 0 > 150) {
            // Example: a 200-character description shows its first 150 characters plus "...", 153
            // in all. A null description counts as length 0 and takes the else branch.
            findViewById<TextView>(R.id.txt_description).text = data.channel_description?.substring(0, 150) + "..."
            findViewById<TextView>(R.id.txt_more_less).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.txt_description).text = data.channel_description
            findViewById<TextView>(R.id.txt_more_less).visibility = View.GONE
        }
        // The toggle decides by the button's current label: "More" expands to the full text, and
        // any other label collapses it back to 150 characters. The listener is attached even when
        // the button is hidden.
        findViewById<TextView>(R.id.txt_more_less).setOnClickListener {
            if (findViewById<TextView>(R.id.txt_more_less).text.toString() == "More") {
                findViewById<TextView>(R.id.txt_description).text = data.channel_description
                findViewById<TextView>(R.id.txt_more_less).text = "Less"
            } else {
                findViewById<TextView>(R.id.txt_description).text = data.channel_description?.substring(0, 150) + "..."
                findViewById<TextView>(R.id.txt_more_less).text = "More"
            }
        }
        findViewById<TextView>(R.id.txt_title).text = data.channel_name
        findViewById<TextView>(R.id.txt_short_desc).text = data.channel_alias
        // Only channel entries with at least one video become rows, and each row takes its url and
        // duration from the first video. Example: entries whose video lists have sizes 2, 0 and 1
        // give two rows.
        val modelVideo = ArrayList<VideoModel>()
        (0 until (data.channel?.size ?: 0)).filter { data.channel?.get(it)?.video?.size ?: 0 > 0 }.forEach { it ->
            val modelVideoItem = VideoModel()
            modelVideoItem.thumbnail = data.channel?.get(it)?.thumbnail_dynamic
            modelVideoItem.title = data.channel?.get(it)?.title
            modelVideoItem.url = data.channel?.get(it)?.video?.get(0)?.movie_loc
            modelVideoItem.hash_id = data.channel?.get(it)?.hash_id
            modelVideoItem.duration = data.channel?.get(it)?.video?.get(0)?.duration
            modelVideo.add(modelVideoItem)
        }
        // update replaces the adapter's whole list rather than appending to it.
        adapter?.update(modelVideo)
        // The count uses the filtered list, so entries without videos are left out.
        findViewById<TextView>(R.id.txt_video_count).text = "${modelVideo.size} Videos"
    }

    override fun getDetailFail() {

    }

}
