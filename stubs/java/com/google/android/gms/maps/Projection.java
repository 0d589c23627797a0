// Stand-in for Google Maps' Projection: the visible area from the camera and the view size, in Web Mercator with 256 dp tiles.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
	static final double TILE = 256;

	private final CameraPosition camera;
	private final double width, height;

	Projection(CameraPosition camera, double width, double height) {
		this.camera = camera;
		this.width = width;
		this.height = height;
	}

	public VisibleRegion getVisibleRegion() {
		double world = TILE * Math.pow(2, camera.zoom);
		double cx = x(camera.target.longitude), cy = y(camera.target.latitude);
		double dx = width / 2 / world, dy = height / 2 / world;
		return new VisibleRegion(new LatLngBounds(new LatLng(latitude(cy + dy), longitude(cx - dx)),
				new LatLng(latitude(cy - dy), longitude(cx + dx))));
	}

	// world coordinates from 0 to 1, west to east and north to south
	static double x(double longitude) {
		return (longitude + 180) / 360;
	}

	static double y(double latitude) {
		double sin = Math.sin(Math.toRadians(latitude));
		return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
	}

	static double longitude(double x) {
		return x * 360 - 180;
	}

	static double latitude(double y) {
		return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
	}
}
