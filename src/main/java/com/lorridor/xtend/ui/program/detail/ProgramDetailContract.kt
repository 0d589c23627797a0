/*
 * Callbacks the presenter uses to drive loading and showing one program's detail.
 */
package com.lorridor.xtend.ui.program.detail

import com.lorridor.xtend.model.HomeProgramModel

interface ProgramDetailContract {
    fun showProgress()
    fun dismissProgress()
    fun getDetail()
    fun getDetailSuccess(data: HomeProgramModel)
    fun getDetailFail()
}
