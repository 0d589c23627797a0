// Stand-in for Google Maps' GoogleMap: keeps markers, camera, settings and listeners (draws nothing); taps come in through performMarkerClick/performInfoWindowClick.
package com.google.android.gms.maps;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	public interface OnCameraChangeListener {
		void onCameraChange(CameraPosition position);
	}

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	/**
	 * Has only onFinish here; the Maps interface also declares onCancel, for an animation that is
	 * interrupted.
	 */
	public interface CancelableCallback {
		void onFinish();
	}

	// the view the map fills, for its size
	View view;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<Marker> markers = new ArrayList<Marker>();
	private final UiSettings uiSettings = new UiSettings();
	private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2);
	private boolean myLocationEnabled;
	private boolean trafficEnabled;
	private OnMarkerClickListener markerClickListener;
	private OnInfoWindowClickListener infoWindowClickListener;
	private OnCameraChangeListener cameraChangeListener;
	private InfoWindowAdapter infoWindowAdapter;

	GoogleMap() {
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(markers, options);
		markers.add(marker);
		return marker;
	}

	public List<Marker> getMarkers() {
		return new ArrayList<Marker>(markers);
	}

	public CameraPosition getCameraPosition() {
		return camera;
	}

	public Projection getProjection() {
		double[] size = size();
		return new Projection(camera, size[0], size[1]);
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void moveCamera(CameraUpdate update) {
		animateCamera(update, 0, null);
	}

	public void animateCamera(CameraUpdate update) {
		animateCamera(update, 0, null);
	}

	// the camera moves at once; the change is reported on the main looper, as after a frame
	public void animateCamera(CameraUpdate update, int durationMs, final CancelableCallback callback) {
		double[] size = size();
		camera = update.apply(camera, size[0], size[1]);
		final CameraPosition moved = camera;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (cameraChangeListener != null) {
					cameraChangeListener.onCameraChange(moved);
				}
				if (callback != null) {
					callback.onFinish();
				}
			}
		});
	}

	public void setMyLocationEnabled(boolean enabled) {
		// Only stored; Google Maps also shows the location layer and throws SecurityException
		// without location permission.
		myLocationEnabled = enabled;
	}

	public void setTrafficEnabled(boolean enabled) {
		trafficEnabled = enabled;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		infoWindowClickListener = listener;
	}

	public void setOnCameraChangeListener(OnCameraChangeListener listener) {
		cameraChangeListener = listener;
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}

	// a tap on a marker: unless the listener consumes it, the camera centres on it and its info window is made
	public void performMarkerClick(Marker marker) {
		if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) {
			return;
		}
		animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
		if (marker.getTitle() != null && infoWindowAdapter != null
				&& infoWindowAdapter.getInfoWindow(marker) == null) {
			infoWindowAdapter.getInfoContents(marker);
		}
	}

	public void performInfoWindowClick(Marker marker) {
		if (infoWindowClickListener != null) {
			infoWindowClickListener.onInfoWindowClick(marker);
		}
	}

	// width and height in dp: the view's once laid out, else the screen's
	private double[] size() {
		// Before layout this falls back to the screen size, where Google Maps throws for
		// newLatLngBounds with padding on a map that has no size yet.
		DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
		if (view != null && view.getWidth() > 0 && view.getHeight() > 0) {
			return new double[] { view.getWidth() / metrics.density, view.getHeight() / metrics.density };
		}
		return new double[] { metrics.widthPixels / metrics.density, metrics.heightPixels / metrics.density };
	}
}
