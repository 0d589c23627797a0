/*
 * Keyword search that shows results in a two-column grid, using the adapter built for latest
 * videos. Both the search button and any keyboard action run search, which sends the trimmed
 * keyword and replaces the grid with what comes back.
 */
package com.lorridor.xtend.ui.search

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import com.lorridor.xtend.R
import com.lorridor.xtend.base.MVPActivity
import com.lorridor.xtend.connection.Api
import com.lorridor.xtend.connection.Path
import com.lorridor.xtend.ui.home.LatestVideoAdapter
import com.lorridor.xtend.ui.libraries.ContentLibraryModel
import com.lorridor.xtend.util.Util
import kotlinx.android.synthetic.main.activity_search_content.*

class SearchActivity : MVPActivity() {

    private val adapter = LatestVideoAdapter()

    override fun initPresenter() {
        logPage(localClassName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_content)
        setNavigationBack("Search")

        rv_search.layoutManager = GridLayoutManager(this, 2)
        rv_search.adapter = adapter
        btn_search.setOnClickListener { search() }
        txt_search.setOnEditorActionListener { _, _, _ ->
            search()
            // Returning true consumes every editor action, whatever its kind.
            true
        }
    }

    private fun search() {
        val keyword = txt_search.text.toString().trim()
        // A blank or all-space keyword sends nothing and leaves the old results in place.
        if (keyword.isEmpty()) return
        Util.hideSoftKeyboard(this, txt_search)
        visible(pb_search)
        // Cleared before each request so it appears only when this search comes back empty.
        gone(txt_no_result)
        Api(this).get(Path.SEARCH, mapOf("keyword" to keyword))
                .getResponse(ContentLibraryModel::class.java, object : Api.ApiListListener<ContentLibraryModel> {
                    override fun success(data: ArrayList<ContentLibraryModel>) {
                        gone(pb_search)
                        adapter.update(data)
                        if (data.isEmpty()) visible(txt_no_result)
                    }

                    override fun fail(message: String) {
                        // On failure the previous results stay on screen.
                        gone(pb_search)
                        Util.showToast(this@SearchActivity, message)
                    }
                })
    }
}
