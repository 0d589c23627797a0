/*
 * Requests the camera permission when needed and sorts the outcome of a permission request into
 * three listener calls.
 */
package com.lorridor.xtend.util

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat

object PermissionUtil {

    fun isCameraGranted(activity: Activity, requestCode: Int): Boolean {
        // Otherwise starts the system request and returns false; the answer arrives later in the
        // activity's permission result with this code.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) return true
        ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.CAMERA), requestCode)
        return false
    }

    fun handleResult(activity: Activity, permissions: Array<out String>, grantResults: IntArray, listener: PermissionListener) {
        // A permission with no matching result counts as denied.
        val denied = permissions.filterIndexed { i, _ -> grantResults.getOrNull(i) != PackageManager.PERMISSION_GRANTED }
        when {
            // With no permissions, as in a cancelled request, the result is onDenied.
            permissions.isNotEmpty() && denied.isEmpty() -> listener.onGranted()
            denied.any { !ActivityCompat.shouldShowRequestPermissionRationale(activity, it) } -> listener.onNeverAsk()
            else -> listener.onDenied()
        }
    }

    interface PermissionListener {
        fun onGranted()
        fun onDenied()
        fun onNeverAsk()
    }
}
