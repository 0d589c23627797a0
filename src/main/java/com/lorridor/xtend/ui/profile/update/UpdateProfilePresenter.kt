/*
 * Builds the profile-update request from the edited fields plus the stored user's id, access token
 * and current photo URL, then uploads it through Api. The view is told to show loading first. Both
 * the success and the failure callbacks hide loading before reporting the result, so the view's
 * controls become clickable again either way.
 */
package com.lorridor.xtend.ui.profile.update

import android.content.Context
import com.lorridor.xtend.base.BasePresenter
import com.lorridor.xtend.connection.Api
import com.lorridor.xtend.model.LoginUserModel
import com.lorridor.xtend.preference.PreferenceHelper
import java.io.File

class UpdateProfilePresenter(context: Context, contract: UpdateProfileContract) : BasePresenter<UpdateProfileContract>(context, contract) {

    fun updateProfile(
            fullName: String,
            email: String,
            birthDate: String,
            gender: String,
            photo: File?) {

        getContract()?.showLoading()

        // Needs a stored user with non-null user_mobile_id and access_token; the !! below throws
        // otherwise, after showLoading has already run.
        var user = PreferenceHelper.getUser(context)
        var photoPath = "";
        // The current photo URL is always sent, as an empty string when none is stored; a newly
        // picked file travels separately as photo_upload.
        if (user?.photo != null) photoPath = user.photo!!

        val params = mapOf(
                "user_mobile_id" to user!!.user_mobile_id!!,
                "access_token" to user.access_token!!,
                "fullname" to fullName,
                "email" to email,
                "birth_date" to birthDate,
                "gender" to gender,
                "photo" to photoPath
        )

        var paramFile: Map<String, File>? = null
        // With no new photo, the file map stays null and the upload carries only the text fields.
        if(photo != null) paramFile = mapOf("photo_upload" to photo)

        Api(context).upload("user/profile/update", params, paramFile).getResponse(LoginUserModel::class.java, object : Api.ApiListener<LoginUserModel> {
            // getContract() is null-checked, so each view call is skipped when it returns null.
            override fun success(data: LoginUserModel) {
                getContract()?.hideLoading()
                getContract()?.updateProfileSuccess(data)
            }

            override fun fail(message: String) {
                getContract()?.hideLoading()
                getContract()?.updateProfileFail(message)
            }
        })
    }
}
