/*
 * Fetches the home screen's data through Api and hands each result to the HomeContract view,
 * calling the matching dismiss or hide method before success or fail. Slider, latest and favorites
 * are single requests. Programs are paged by start and offset: getProgram resets to the first
 * page, and onScroll fetches the next page while the last one came back full. registerFcm posts
 * the stored user's id and FCM token when both are present.
 */
package com.lorridor.xtend.ui.home

import android.content.Context
import com.lorridor.xtend.base.BasePresenter
import com.lorridor.xtend.connection.Api
import com.lorridor.xtend.connection.Path
import com.lorridor.xtend.model.HomeModel
import com.lorridor.xtend.model.HomeProgramModel
import com.lorridor.xtend.preference.PreferenceHelper
import com.lorridor.xtend.ui.libraries.ChannelDataModel
import com.lorridor.xtend.ui.libraries.ContentLibraryModel
import com.lorridor.xtend.util.Util

class HomePresenter(context: Context, contract: HomeContract) : BasePresenter<HomeContract>(context, contract) {
  /**
   * Index of the first program in the most recently requested page; onScroll advances it by
   * offset.
   */
  private var start = 0
  /**
   * Page size sent with each request; a page must reach this count for onScroll to ask for more.
   */
  private var offset = 10
  /**
   * Size of the last page received; a short page, e.g. 7 of 10, stops paging until getProgram
   * resets it.
   */
  private var lastLoadedItems = 0
  /**
   * True while a program request is in flight, so onScroll does not start a second one.
   */
  private var isLoading = false

  fun registerFcm() {
    val user = PreferenceHelper.getUser(context)
    val id = user?.user_mobile_id
    // The token is fetched only when the user has a mobile id; if either is missing, nothing is
    // sent.
    val token = id?.let { Util.getFcmToken() }

    if (id != null && token != null) {
      Api(context).post(
          "devices/register", mapOf(
          "access_token" to (PreferenceHelper.getUser(context)?.access_token ?: ""),
          "user_mobile_id" to id,
          "device_token" to token
      )
      ).execute()
    }
  }

  fun getSlider() {
    contract?.showProgress()
    Api(context).get("playlist/content/5/0/5", null)
        .getResponse(HomeModel::class.java, object : Api.ApiListener<HomeModel> {
          override fun success(data: HomeModel) {
            contract?.dismissProgress()
            contract?.getSliderSuccess(data)
          }

          override fun fail(message: String) {
            contract?.dismissProgress()
            contract?.getSliderFail(message)
          }

        })
  }

  fun getFavorite() {
    // Without a stored user or mobile id the call does nothing, not even showing the progress.
    PreferenceHelper.getUser(context)?.user_mobile_id?.let { userId ->
      contract?.showFavoriteProgress()

      Api(context).get(Path.FAVORITE_PROGRAMS(userId, "0", 0, 10), null)
          .getResponse(HomeProgramModel::class.java, object : Api.ApiListListener<HomeProgramModel> {
            override fun success(data: ArrayList<HomeProgramModel>) {
              contract?.dismissFavoriteProgress()
              contract?.getFavoriteSuccess(data)
            }

            override fun fail(message: String) {
              contract?.dismissFavoriteProgress()
              contract?.getFavoriteFail(message)
            }
          })

    }
  }

  fun getLatest() {
    val map = mapOf("channel_id" to "3", "content_type" to "2")
    contract?.showLatestLoading()
    Api(context).get("content/get_by_channel/{channel_id}/{content_type}/0/10", map, null)
        .getResponse(ChannelDataModel::class.java, object : Api.ApiListener<ChannelDataModel> {
          override fun success(data: ChannelDataModel) {
            contract?.hideLatestLoading()
            // A response with a null channel list reaches the view as an empty list.
            contract?.getLatestSuccess(data.channel ?: ArrayList<ContentLibraryModel>())
          }

          override fun fail(message: String) {
            contract?.hideLatestLoading()
            contract?.getLatestFail(message)
          }

        })
  }

  /**
   * Built at call time, so it carries start as it stands when the request is made.
   */
  private fun getPaginationParam(): Map<String, String> = mapOf("start" to start.toString(), "offset" to offset.toString())

  /**
   * Reloads from the first page; clearing lastLoadedItems and setting isLoading keep onScroll idle
   * until this page arrives.
   */
  fun getProgram() {
    start = 0
    lastLoadedItems = 0
    contract?.showProgramProgress()
    isLoading = true
    Api(context).get("content/get_by_parent_paging/3/{start}/{offset}", getPaginationParam(), null)
        .getResponse(HomeProgramModel::class.java, object : Api.ApiListListener<HomeProgramModel> {
          override fun success(data: ArrayList<HomeProgramModel>) {
            lastLoadedItems = data.size
            isLoading = false

            contract?.dismissProgramProgress()
            contract?.getProgramsSuccess(data)
          }

          override fun fail(message: String) {
            isLoading = false
            contract?.dismissProgramProgress()
            contract?.getProgramsFail(message)
          }

        })

  }

  fun onScroll() {
    // Example with offset 10: a first page of 10 items lets a scroll request start 10; a following
    // page of 7 then stops further requests.
    if (lastLoadedItems == offset && !isLoading) {
      isLoading = true
      // Advanced before the request so getPaginationParam sends the next page; on failure it is
      // moved back, so the next scroll asks for that page again.
      start += offset
      contract?.showNextLoading()

      Api(context).get("content/get_by_parent_paging/3/{start}/{offset}", getPaginationParam(), null)
          .getResponse(HomeProgramModel::class.java, object : Api.ApiListListener<HomeProgramModel> {
            override fun success(data: ArrayList<HomeProgramModel>) {
              lastLoadedItems = data.size
              isLoading = false
              contract?.hideNextLoading()
              contract?.nextProgramsSuccess(data)
            }

            override fun fail(message: String) {
              start -= offset
              isLoading = false
              contract?.hideNextLoading()
              contract?.nextProgramsFail(message)
            }
          })
    }
  }
}
