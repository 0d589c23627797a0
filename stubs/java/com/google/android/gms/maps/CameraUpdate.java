// Stand-in for Google Maps' CameraUpdate: turns a camera position and a view size (dp) into a new camera position.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public abstract class CameraUpdate {
	abstract CameraPosition apply(CameraPosition camera, double width, double height);
}
