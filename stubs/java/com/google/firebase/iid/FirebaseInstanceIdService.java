// Stand-in for Firebase's FirebaseInstanceIdService: a service told of the install's token when started.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {
	@Override
	public void onCreate() {
		super.onCreate();
		FirebaseInstanceId.getInstance().context = getApplicationContext();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Runs on every start here, while Firebase calls onTokenRefresh only when the token
		// changes.
		onTokenRefresh();
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	public void onTokenRefresh() {
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
