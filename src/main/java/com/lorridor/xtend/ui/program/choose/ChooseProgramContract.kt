/*
 * Declares the view callbacks the presenter calls around loading channels, saving chosen favorites
 * and fetching existing favorites, with a success and a fail callback for each request.
 */
package com.lorridor.xtend.ui.program.choose

import com.lorridor.xtend.model.ChooseProgramModel
import com.lorridor.xtend.model.HomeProgramModel

interface ChooseProgramContract {

    fun showProgress()
    fun dismissProgress()
    fun getPrograms()

    fun getProgramSuccess(data: ChooseProgramModel)

    fun getProgramFail(message: String)

    fun selectProgram()

    fun selectProgramSuccess()
    fun selectProgramFail(message: String)

    fun setSpanText()

    fun getFavorites()
    fun getFavoriteSuccess(data: ArrayList<HomeProgramModel>)
    fun getFavoriteFail(message: String)

}
