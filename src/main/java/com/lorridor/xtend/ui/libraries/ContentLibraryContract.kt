/*
 * Callbacks a content library screen implements: paired show/hide loaders, and success or error
 * results for the first content page, later pages and the headline.
 */
package com.lorridor.xtend.ui.libraries

interface ContentLibraryContract {
    fun showLoading()
    fun hideLoading()
    fun showHeadlineLoading()
    fun hideHeadlineLoading()
    fun contentSuccess(data: ArrayList<ContentLibraryModel>)
    fun contentError(message: String)
    fun nextContentSuccess(data: ArrayList<ContentLibraryModel>)
    fun nextContentError(message: String)
    fun headlineSuccess(data: HeadlineDataModel)
    fun headlineError(message: String)
}
