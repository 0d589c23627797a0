// Stand-in for Play services' GoogleApiClient: connects on the main looper, as the stand-in services run in-process.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {
	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	private final Context context;
	private final List<ConnectionCallbacks> callbacks;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean connected;

	private final Runnable onConnect = new Runnable() {
		@Override
		public void run() {
			connected = true;
			for (ConnectionCallbacks c : callbacks) {
				c.onConnected(null);
			}
		}
	};

	private GoogleApiClient(Builder builder) {
		context = builder.context;
		callbacks = builder.callbacks;
	}

	public Context getContext() {
		return context;
	}

	public void connect() {
		if (!connected) {
			handler.removeCallbacks(onConnect);
			handler.post(onConnect);
		}
	}

	public void disconnect() {
		handler.removeCallbacks(onConnect);
		connected = false;
	}

	public boolean isConnected() {
		return connected;
	}

	public static final class Builder {
		private final Context context;
		private final List<ConnectionCallbacks> callbacks = new ArrayList<ConnectionCallbacks>();

		public Builder(Context context) {
			this.context = context.getApplicationContext();
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks callback) {
			callbacks.add(callback);
			return this;
		}

		// the in-process stand-ins never fail to connect
		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
			return this;
		}

		// every stand-in service is in-process, so the client needs nothing per API
		public Builder addApi(Api api) {
			return this;
		}

		/**
		 * Builds even when addApi was never called, where the Play services builder throws.
		 */
		public GoogleApiClient build() {
			return new GoogleApiClient(this);
		}
	}
}
