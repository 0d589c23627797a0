/*
 * Callbacks the home screen gives HomePresenter. Each section (slider, latest, programs,
 * favorites) has a success and a fail result, plus show and hide calls that wrap its request;
 * nextPrograms* and the next-loading pair serve later pages of programs.
 */
package com.lorridor.xtend.ui.home

import com.lorridor.xtend.model.HomeModel
import com.lorridor.xtend.model.HomeProgramModel
import com.lorridor.xtend.ui.libraries.ContentLibraryModel

interface HomeContract {
  fun getSlider()
  fun getSliderSuccess(data: HomeModel)
  fun getSliderFail(message: String)

  fun getLatestSuccess(data: ArrayList<ContentLibraryModel>)
  fun getLatestFail(message: String)
  fun showLatestLoading()
  fun hideLatestLoading()

  fun getPrograms()
  fun getProgramsSuccess(data: ArrayList<HomeProgramModel>)
  fun getProgramsFail(message: String)
  fun showProgramProgress()
  fun dismissProgramProgress()
  fun nextProgramsSuccess(data: ArrayList<HomeProgramModel>)
  fun nextProgramsFail(message: String)
  fun showNextLoading()
  fun hideNextLoading()

  fun getFavorites()
  fun getFavoriteSuccess(data: ArrayList<HomeProgramModel>)
  fun getFavoriteFail(message: String)
  fun showFavoriteProgress()
  fun dismissFavoriteProgress()

  /**
   * In the shown presenter, these wrap only the slider request.
   */
  fun showProgress()
  fun dismissProgress()
}
