// Stand-in for Play services' FusedLocationProviderApi: the framework LocationManager's newest fix and updates from its enabled providers.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

public class FusedLocationProviderApi {
	FusedLocationProviderApi() {
	}

	public Location getLastLocation(GoogleApiClient client) {
		if (!client.isConnected()) {
			throw new IllegalStateException("GoogleApiClient is not connected yet.");
		}
		LocationManager manager = manager(client);
		Location best = null;
		for (String provider : manager.getProviders(true)) {
			Location location = manager.getLastKnownLocation(provider);
			if (location != null && (best == null || location.getTime() > best.getTime())) {
				best = location;
			}
		}
		return best;
	}

	public void requestLocationUpdates(final GoogleApiClient client, LocationRequest request,
			final LocationListener listener) {
		final LocationManager manager = manager(client);
		android.location.LocationListener forward = new android.location.LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				// updates end with the client's connection
				if (client.isConnected()) {
					listener.onLocationChanged(location);
				} else {
					manager.removeUpdates(this);
				}
			}
		};
		for (String provider : manager.getProviders(true)) {
			// the passive provider only repeats the others' fixes
			if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
				// Each enabled provider reports on its own with no distance limit, so one listener
				// can get fixes from several, not one fused stream.
				manager.requestLocationUpdates(provider, request.intervalMillis, 0, forward, Looper.getMainLooper());
			}
		}
	}

	private static LocationManager manager(GoogleApiClient client) {
		return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
	}
}
