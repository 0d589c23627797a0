/*
 * Loads one program's detail. getDetail shows progress and sends a GET to Path.DETAIL_PROGRAM(id).
 * Either outcome hides the progress indicator, but only success passes the parsed HomeProgramModel
 * to the view. contract is accessed with safe calls, so a null contract skips each callback.
 */
package com.lorridor.xtend.ui.program.detail

import android.content.Context

import com.lorridor.xtend.base.BasePresenter
import com.lorridor.xtend.connection.Api
import com.lorridor.xtend.connection.Path
import com.lorridor.xtend.model.HomeProgramModel

class ProgramDetailPresenter(context: Context, contract: ProgramDetailContract) : BasePresenter<ProgramDetailContract>(context, contract) {

    fun getDetail(id: String) {
        contract?.showProgress()
        Api(context).get(Path.DETAIL_PROGRAM(id), null).getResponse(HomeProgramModel::class.java, object : Api.ApiListener<HomeProgramModel> {
            override fun success(data: HomeProgramModel) {
                contract?.dismissProgress()
                contract?.getDetailSuccess(data)
            }

            // On failure only the progress indicator is hidden; the message goes nowhere else.
            override fun fail(message: String) {
                contract?.dismissProgress()
            }

        })
    }

}
