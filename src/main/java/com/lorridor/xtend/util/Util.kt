/*
 * Small helpers shared by the screens: toasts, hiding the keyboard, a dimension, the messaging
 * token and a dialog that leads to this app's settings page.
 */
package com.lorridor.xtend.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.support.v7.app.AlertDialog
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import com.google.firebase.iid.FirebaseInstanceId
import com.lorridor.xtend.R

object Util {

    // Keeps the player controls above the comment bar at the bottom of the screen.
    fun getMarginController(context: Context) = context.resources.getDimensionPixelSize(R.dimen.height_comment_bar)

    fun hideSoftKeyboard(activity: Activity, view: View?) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    fun showToast(context: Context, message: String) {
        // Short duration; showSnackbar uses the long one.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Null until the messaging library has generated a token.
     */
    fun getFcmToken(): String? = FirebaseInstanceId.getInstance().token

    // The design library (Snackbar) is not in the build: a long toast carries the message.
    fun showSnackbar(activity: Activity, message: String) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
    }

    fun showSnackbarSetting(activity: Activity) {
        // The only button opens this app's details page in system settings, where the user can
        // grant the permission; back or a tap outside closes the dialog and does nothing else.
        AlertDialog.Builder(activity)
                .setMessage("Permission is needed. Allow it in the app settings.")
                .setPositiveButton("Settings") { _, _ ->
                    activity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.packageName, null)))
                }
                .show()
    }
}
