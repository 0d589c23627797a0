/*
 * Callbacks a screen implements to display EPG loading, results and errors.
 */
package com.lorridor.xtend.ui.epg

interface EpgView {

    fun showLoading()
    fun hideLoading()
    fun loadEpg(date: String)
    fun loadSuccess(response: EpgDataResponse)
    fun loadError(message: String)

}
