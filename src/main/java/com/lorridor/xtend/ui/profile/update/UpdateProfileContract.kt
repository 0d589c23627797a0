/*
 * View callbacks the presenter drives: loading state around a request, then either success or
 * failure.
 */
package com.lorridor.xtend.ui.profile.update

import com.lorridor.xtend.model.LoginUserModel

interface UpdateProfileContract {

    fun showLoading()

    fun hideLoading()

    fun updateProfile()

    fun updateProfileSuccess(data: LoginUserModel?)

    fun updateProfileFail(message: String)
}
