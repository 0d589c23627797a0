// Stand-in for Google Maps' CameraUpdateFactory.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
	public static CameraUpdate newLatLng(final LatLng latLng) {
		return new CameraUpdate() {
			@Override
			CameraPosition apply(CameraPosition camera, double width, double height) {
				return new CameraPosition(latLng, camera.zoom);
			}
		};
	}

	public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
		return new CameraUpdate() {
			@Override
			CameraPosition apply(CameraPosition camera, double width, double height) {
				return new CameraPosition(latLng, zoom);
			}
		};
	}

	// the largest zoom (at most 21) showing the bounds within the view less padding on each side
	public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
		return new CameraUpdate() {
			@Override
			CameraPosition apply(CameraPosition camera, double width, double height) {
				double west = Projection.x(bounds.southwest.longitude), east = Projection.x(bounds.northeast.longitude);
				double north = Projection.y(bounds.northeast.latitude), south = Projection.y(bounds.southwest.latitude);
				double scale = Math.min((width - 2 * padding) / (east - west), (height - 2 * padding) / (south - north));
				// Zoom is capped only above; Google Maps also raises it to the map's minimum zoom.
				float zoom = (float) Math.min(21, Math.log(scale / Projection.TILE) / Math.log(2));
				return new CameraPosition(new LatLng(Projection.latitude((north + south) / 2),
						Projection.longitude((west + east) / 2)), zoom);
			}
		};
	}
}
