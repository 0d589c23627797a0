/*
 * Home screen that hands every data request to HomePresenter and implements HomeContract so the
 * presenter can call back with results. onCreate wires one pager and three lists, then starts five
 * requests; each section has a show and hide pair for its spinner and a success and fail pair.
 * Programs come in pages: the first result replaces the list, while later pages fetched on
 * reaching the bottom are appended.
 */
package com.lorridor.xtend.ui.home

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.lorridor.xtend.R
import com.lorridor.xtend.base.MVPActivity
import com.lorridor.xtend.model.HomeModel
import com.lorridor.xtend.model.HomeProgramModel
import com.lorridor.xtend.ui.libraries.ContentLibraryModel
import com.lorridor.xtend.util.EndlessScrollCallback
import com.lorridor.xtend.util.Util
import com.lorridor.xtend.util.onScroll
import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : MVPActivity(), HomeContract {

    // Set in initPresenter, which the base onCreate runs before this onCreate continues, so it is
    // ready when the views are wired.
    private lateinit var presenter: HomePresenter
    // Built on first access, when it is set on the pager.
    private val headlineAdapter by lazy { HeadlineAdapter(this) }
    private val latestAdapter = LatestVideoAdapter()
    private val favoriteAdapter = RecommendedProgramAdapter()
    private val programAdapter = ProgramAdapter()

    override fun initPresenter() {
        logPage(localClassName)
        presenter = HomePresenter(this, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        vp_slider.adapter = headlineAdapter
        rv_latest.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rv_latest.adapter = latestAdapter
        rv_favorite.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rv_favorite.adapter = favoriteAdapter
        rv_program.layoutManager = LinearLayoutManager(this)
        rv_program.adapter = programAdapter
        nv_home.onScroll(object : EndlessScrollCallback {
            // The scroll extension calls back on every scroll change while at or past the bottom,
            // so this can run several times in a row.
            override fun onReachBottom() {
                presenter.onScroll()
            }
        })

        // Latest is requested straight from the presenter; slider, favorites and programs go
        // through the contract methods below, which do the same.
        presenter.registerFcm()
        getSlider()
        presenter.getLatest()
        getFavorites()
        getPrograms()
    }

    override fun onDestroy() {
        // Tells the presenter the view is going away before the platform teardown.
        presenter.detachView()
        super.onDestroy()
    }

    override fun getSlider() {
        presenter.getSlider()
    }

    override fun getSliderSuccess(data: HomeModel) {
        // A null maps list clears the slider with an empty one.
        headlineAdapter.update(data.maps ?: arrayListOf())
    }

    override fun getSliderFail(message: String) {
        Util.showToast(this, message)
    }

    override fun getLatestSuccess(data: ArrayList<ContentLibraryModel>) {
        latestAdapter.update(data)
    }

    override fun getLatestFail(message: String) {
        Util.showToast(this, message)
    }

    override fun showLatestLoading() {
        visible(pb_latest)
    }

    override fun hideLatestLoading() {
        gone(pb_latest)
    }

    override fun getPrograms() {
        presenter.getProgram()
    }

    override fun getProgramsSuccess(data: ArrayList<HomeProgramModel>) {
        programAdapter.update(data)
    }

    override fun getProgramsFail(message: String) {
        Util.showToast(this, message)
    }

    override fun showProgramProgress() {
        visible(pb_program)
    }

    override fun dismissProgramProgress() {
        gone(pb_program)
    }

    override fun nextProgramsSuccess(data: ArrayList<HomeProgramModel>) {
        // Appends a later page, unlike getProgramsSuccess, which replaces the whole list.
        programAdapter.addAll(data)
    }

    override fun nextProgramsFail(message: String) {
        Util.showToast(this, message)
    }

    override fun showNextLoading() {
        visible(pb_next)
    }

    override fun hideNextLoading() {
        gone(pb_next)
    }

    override fun getFavorites() {
        presenter.getFavorite()
    }

    override fun getFavoriteSuccess(data: ArrayList<HomeProgramModel>) {
        favoriteAdapter.update(data)
    }

    override fun getFavoriteFail(message: String) {
        Util.showToast(this, message)
    }

    override fun showFavoriteProgress() {
        visible(pb_favorite)
    }

    override fun dismissFavoriteProgress() {
        gone(pb_favorite)
    }

    override fun showProgress() {
        visible(pb_slider)
    }

    override fun dismissProgress() {
        gone(pb_slider)
    }
}
