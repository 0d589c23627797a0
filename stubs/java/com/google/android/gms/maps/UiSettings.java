// Stand-in for Google Maps' UiSettings: which gestures the map takes.
package com.google.android.gms.maps;

public final class UiSettings {
	boolean rotateGesturesEnabled = true;

	public void setRotateGesturesEnabled(boolean enabled) {
		rotateGesturesEnabled = enabled;
	}
}
