/*
 * Reacts to a Firebase instance ID token refresh by posting the new token to the backend's
 * device-registration path. The post happens only when a saved user with a user_mobile_id exists,
 * and it sends that id together with the saved access token.
 */
package com.lorridor.xtend.firebase

import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.FirebaseInstanceIdService
import com.lorridor.xtend.connection.Api
import com.lorridor.xtend.connection.Path
import com.lorridor.xtend.preference.PreferenceHelper

class MyFirebaseInstanceIDService: FirebaseInstanceIdService(){
    companion object{
        private const val TAG = "MyFirebaseIIDService"
    }

    override fun onTokenRefresh() {
        // Get updated InstanceID token.
        val refreshedToken = FirebaseInstanceId.getInstance().token

        sendRegistrationToServer(refreshedToken)
    }

    private fun sendRegistrationToServer(token: String?) {
        val user_mobile_id = PreferenceHelper.getUser(this)?.user_mobile_id
        if (user_mobile_id != null) {
            System.out.println("MyFirebaseIIDService - Token Refresh")
            // A missing access token or device token is sent as an empty string rather than left
            // out of the map.
            Api(this).post(Path.REGISTER_FCM, mapOf(
                    "access_token" to (PreferenceHelper.getUser(this)?.access_token ?: ""),
                    "user_mobile_id" to user_mobile_id,
                    "device_token" to (token ?: ""))
            ).execute()
        }
    }
 }
