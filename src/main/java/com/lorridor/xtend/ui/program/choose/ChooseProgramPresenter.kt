/*
 * Runs the network calls for choosing programs and reports each outcome to the
 * ChooseProgramContract view. getPrograms and setPrograms show progress before the request and
 * dismiss it on both success and fail before passing on the data or message. getFavorite reports
 * its result without touching progress. Every callback goes through getContract()?. so nothing is
 * called when no contract is returned.
 */
package com.lorridor.xtend.ui.program.choose

import android.content.Context

import com.lorridor.xtend.base.BasePresenter
import com.lorridor.xtend.connection.Api
import com.lorridor.xtend.connection.Path
import com.lorridor.xtend.model.ChooseProgramModel
import com.lorridor.xtend.model.HomeProgramModel
import com.lorridor.xtend.preference.PreferenceHelper

class ChooseProgramPresenter(context: Context, contract: ChooseProgramContract) : BasePresenter<ChooseProgramContract>(context, contract) {

    fun getPrograms() {
        getContract()?.showProgress()
        Api(getContext()).get("domain/channel/3", null)
                .getResponse(ChooseProgramModel::class.java, object: Api.ApiListener<ChooseProgramModel> {
                    override fun success(data: ChooseProgramModel) {
                        getContract()?.dismissProgress()
                        getContract()?.getProgramSuccess(data)
                    }
                    override fun fail(message: String) {
                        getContract()?.dismissProgress()
                        getContract()?.getProgramFail(message)
                    }
                })
    }

    /**
     * Posts the given map to the favorites endpoint unchanged. The response carries no data, so
     * success only signals the view.
     */
    fun setPrograms(param: Map<String, String>) {
        getContract()?.showProgress()
        Api(getContext()).post("user/favorite", param)
                .getResponse(object: Api.ApiNoReturnListener {
                    override fun success() {
                        getContract()?.dismissProgress()
                        getContract()?.selectProgramSuccess()
                    }
                    override fun fail(message: String) {
                        getContract()?.dismissProgress()
                        getContract()?.selectProgramFail(message)
                    }
                })
    }

    fun getFavorite() {
        // Falls back to an empty id when no user is stored. getContext()!! throws if the presenter
        // has no context.
        val user_mobile_id = PreferenceHelper.getUser(getContext()!!)?.user_mobile_id ?: ""
        Api(getContext()).get(Path.FAVORITE_PROGRAMS(user_mobile_id, "0", 0, 10), null)
                .getResponse(HomeProgramModel::class.java, object: Api.ApiListListener<HomeProgramModel> {
                    override fun success(data: ArrayList<HomeProgramModel>) {
                        getContract()?.getFavoriteSuccess(data)
                    }
                    override fun fail(message: String) {
                        getContract()?.getFavoriteFail(message)
                    }
                })
    }

}
