// Stand-in for android-maps-utils' MarkerManager: sorts a map's markers into collections, each with its own info window adapter.
package com.google.maps.android;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.HashMap;
import java.util.Map;

/**
 * Only the info window adapter is implemented here; the library's MarkerManager also passes marker
 * clicks and drags to each collection's listeners.
 */
public class MarkerManager implements GoogleMap.InfoWindowAdapter {
	private final GoogleMap map;
	private final Map<Marker, Collection> owners = new HashMap<Marker, Collection>();

	public MarkerManager(GoogleMap map) {
		this.map = map;
	}

	public Collection newCollection() {
		return new Collection();
	}

	public boolean remove(Marker marker) {
		if (owners.remove(marker) == null) {
			return false;
		}
		marker.remove();
		return true;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		Collection owner = owners.get(marker);
		return owner == null || owner.infoWindowAdapter == null ? null : owner.infoWindowAdapter.getInfoWindow(marker);
	}

	@Override
	public View getInfoContents(Marker marker) {
		Collection owner = owners.get(marker);
		return owner == null || owner.infoWindowAdapter == null ? null : owner.infoWindowAdapter.getInfoContents(marker);
	}

	public class Collection {
		private GoogleMap.InfoWindowAdapter infoWindowAdapter;

		public Marker addMarker(MarkerOptions options) {
			Marker marker = map.addMarker(options);
			owners.put(marker, this);
			return marker;
		}

		public void setOnInfoWindowAdapter(GoogleMap.InfoWindowAdapter adapter) {
			infoWindowAdapter = adapter;
		}
	}
}
