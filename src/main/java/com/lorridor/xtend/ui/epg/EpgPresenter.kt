/*
 * Fetches EPG data for a given date and reports it to an EpgView. loadEpg shows loading, then
 * sends a GET through Api, and both callbacks hide loading before passing on the parsed data or
 * the error message.
 */
package com.lorridor.xtend.ui.epg

import android.content.Context
import com.lorridor.xtend.base.BasePresenter
import com.lorridor.xtend.connection.Api

class EpgPresenter
    (context: Context, contract: EpgView): BasePresenter<EpgView>(context, contract) {

    fun loadEpg(date: String, month: String, year: String) {

        val params = mapOf("date" to date,
            "month" to month, "year" to year)

        // contract is nullable, so each view call here is skipped while no view is attached.
        contract?.showLoading()

        Api(context)
            .get("epg/{date}/{month}/{year}", params, null)
            .getResponse(EpgDataResponse::class.java, object : Api.ApiListener<EpgDataResponse> {
                override fun success(data: EpgDataResponse) {
                    contract?.hideLoading()
                    contract?.loadSuccess(data)
                }

                override fun fail(message: String) {
                    contract?.hideLoading()
                    contract?.loadError(message)
                }
            })

    }

}
