// Stand-in for Firebase's FirebaseInstanceId: a token per install, kept in the app's preferences once a FirebaseInstanceIdService has started.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class FirebaseInstanceId {
	private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

	Context context;

	public static FirebaseInstanceId getInstance() {
		return INSTANCE;
	}

	// null while no context is known yet, as the real token is until it has been made
	public synchronized String getToken() {
		if (context == null) {
			return null;
		}
		SharedPreferences prefs = context.getSharedPreferences("firebase_iid", Context.MODE_PRIVATE);
		String token = prefs.getString("token", null);
		if (token == null) {
			token = UUID.randomUUID().toString();
			prefs.edit().putString("token", token).commit();
		}
		return token;
	}
}
