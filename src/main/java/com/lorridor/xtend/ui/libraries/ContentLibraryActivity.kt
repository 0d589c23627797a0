/*
 * Screen showing a headline pager above a scrolling list of content library items, with loading
 * handed to the presenter. Results come back through the contract callbacks. The first page of
 * items replaces the list, and later pages are appended. Pull-to-refresh clears both adapters and
 * reloads both sources. Reaching the bottom of the scroll view asks the presenter for the next
 * page. The intent's title extra sets both the toolbar title and the empty-state message.
 */
package com.lorridor.xtend.ui.libraries

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.support.v4.widget.NestedScrollView
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.lorridor.xtend.R
import com.lorridor.xtend.base.MVPActivity
import com.lorridor.xtend.util.EndlessScrollCallback
import com.lorridor.xtend.util.onScroll
import org.jetbrains.anko.alert
import org.jetbrains.anko.toast

class ContentLibraryActivity : MVPActivity(), ContentLibraryContract, ContentLibraryAdapter.Callback {

    /**
     * Set in initPresenter. onCreate uses it after super.onCreate, so it must be assigned by then
     * or the lateinit access throws.
     */
    private lateinit var presenter: ContentLibraryPresenter
    private val headlineAdapter by lazy { ContentLibraryHeadlineAdapter(this) }
    /**
     * The activity passes itself as the adapter's Callback, so item clicks reach onContentClick.
     */
    private val newsAdapter by lazy { ContentLibraryAdapter(this) }

    override fun initPresenter() {
        presenter = ContentLibraryPresenter(this, this)
    }

    override fun onDestroy() {
        // Detaches the presenter while the activity is still alive, before the superclass
        // teardown.
        presenter.detachView()
        super.onDestroy()
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_news)

        setNavigationBack(intent.getStringExtra("title"))

        findViewById<TextView>(R.id.txt_no_content)?.text = "No ${intent.getStringExtra("title")} Found"

        // Runs before any load, so the presenter has seen the intent before the first
        // getHeadline/getContent call.
        presenter.handleIntent(intent)

        findViewById<ViewPager>(R.id.vp_news_headline)?.adapter = headlineAdapter

        findViewById<RecyclerView>(R.id.rv_news).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = newsAdapter
        }

        findViewById<SwipeRefreshLayout>(R.id.srl_news)?.setOnRefreshListener {
            // Clears both lists first, so the reload replaces the old items instead of adding to
            // them.
            headlineAdapter.update(arrayListOf())
            newsAdapter.update(arrayListOf())

            loadData()
        }

        findViewById<NestedScrollView>(R.id.nv_news)?.onScroll(object : EndlessScrollCallback {
            override fun onReachBottom() {
                // The presenter fetches the next page, which arrives through nextContentSuccess
                // and is appended.
                presenter.onScroll()
            }
        })

        loadData()
    }

    /**
     * Used for both the first load and pull-to-refresh; headline and content are requested one
     * after the other.
     */
    private fun loadData() {
        presenter.getHeadline()
        presenter.getContent()
    }

    override fun showLoading() {
        val swipeRefreshLayout = findViewById<SwipeRefreshLayout>(R.id.srl_news)
        // Shows the centre progress bar only when the pull-to-refresh spinner isn't already
        // running. If the layout is missing, null == false is false, so nothing is shown.
        if (swipeRefreshLayout?.isRefreshing == false) {
            findViewById<View>(R.id.pb_content_library)?.visible()
        }
    }

    /**
     * Hides both indicators, whichever one was shown.
     */
    override fun hideLoading() {
        findViewById<SwipeRefreshLayout>(R.id.srl_news)?.isRefreshing = false
        findViewById<View>(R.id.pb_content_library)?.gone()
    }

    override fun showHeadlineLoading() {
        findViewById<ProgressBar>(R.id.pb_headline)?.visible()
    }

    override fun hideHeadlineLoading() {
        findViewById<ProgressBar>(R.id.pb_headline)?.gone()
    }

    override fun headlineSuccess(data: HeadlineDataModel) {
        if (data.maps.isNullOrEmpty()) {
            findViewById<ViewPager>(R.id.vp_news_headline)?.gone()
        } else {
            findViewById<ViewPager>(R.id.vp_news_headline)?.visible()
            // The elvis fallback only satisfies nullability; this branch already excludes null.
            headlineAdapter.update(data.maps ?: arrayListOf())
        }
    }

    override fun headlineError(message: String) {
        toast(message)
    }

    override fun contentSuccess(data: ArrayList<ContentLibraryModel>) {
        // Replaces the list contents. An empty result hides the whole refresh layout and shows the
        // "No … Found" text instead.
        newsAdapter.update(data)

        if (data.isEmpty()) {
            findViewById<TextView>(R.id.txt_no_content)?.visible()
            findViewById<SwipeRefreshLayout>(R.id.srl_news)?.gone()
        } else {
            findViewById<TextView>(R.id.txt_no_content)?.gone()
            findViewById<SwipeRefreshLayout>(R.id.srl_news)?.visible()
        }
    }

    override fun contentError(message: String) {
        // First-page failures get a dismissable dialog, while headline and next-page failures only
        // toast.
        alert(message) {
            positiveButton("OK") {}
        }.show()
    }

    override fun onContentClick(item: ContentLibraryModel) {
        presenter.goToContentDetail(item)
    }

    override fun nextContentSuccess(data: ArrayList<ContentLibraryModel>) {
        // Appends rather than replaces, so earlier pages stay on screen.
        newsAdapter.addAll(data)
    }

    override fun nextContentError(message: String) {
        toast(message)
    }
}
