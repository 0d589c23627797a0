// Stand-in for Play services' LocationRequest: how often location updates are wanted.
package com.google.android.gms.location;

public class LocationRequest {
	long intervalMillis = 60 * 60 * 1000;

	public static LocationRequest create() {
		return new LocationRequest();
	}
}
