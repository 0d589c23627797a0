/*
 * Screen that checks the old, new and confirmed passwords locally, then posts them with the stored
 * user's id and token. The save button is hidden while the request runs and comes back only on
 * failure; success closes the screen.
 */
package com.lorridor.xtend.ui.profile.password

import android.os.Bundle
import com.lorridor.xtend.R
import com.lorridor.xtend.base.MVPActivity
import com.lorridor.xtend.connection.Api
import com.lorridor.xtend.connection.Path
import com.lorridor.xtend.preference.PreferenceHelper
import com.lorridor.xtend.util.Util
import kotlinx.android.synthetic.main.activity_update_password.*

class UpdatePasswordActivity : MVPActivity() {

    override fun initPresenter() {
        logPage(localClassName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update_password)
        setNavigationBack("Change Password")
        btn_save_password.setOnClickListener { updatePassword() }
    }

    private fun updatePassword() {
        val oldPassword = txt_old_password.text.toString()
        val newPassword = txt_new_password.text.toString()
        // Empty means exactly zero characters; spaces count as a password.
        if (oldPassword.isEmpty() || newPassword.isEmpty()) {
            Util.showToast(this, "Password can not be empty")
            return
        }
        // The confirmation needs no empty check of its own, since it must equal a new password
        // already known to be non-empty.
        if (newPassword != txt_confirm_password.text.toString()) {
            Util.showToast(this, "Password confirmation does not match")
            return
        }

        // With no stored user, empty id and token strings are sent.
        val user = PreferenceHelper.getUser(this)
        visible(pb_password)
        // Hiding the button keeps a second request from starting while this one runs.
        gone(btn_save_password)
        Api(this).post(Path.UPDATE_PASSWORD, mapOf(
                "user_mobile_id" to (user?.user_mobile_id ?: ""),
                "access_token" to (user?.access_token ?: ""),
                "old_password" to oldPassword,
                "new_password" to newPassword
        )).getResponse(object : Api.ApiNoReturnListener {
            override fun success() {
                Util.showToast(this@UpdatePasswordActivity, "Password changed successfully")
                finish()
            }

            override fun fail(message: String) {
                gone(pb_password)
                visible(btn_save_password)
                Util.showToast(this@UpdatePasswordActivity, message)
            }
        })
    }
}
