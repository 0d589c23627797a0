// Stand-in for android-maps-utils' Cluster: items grouped together, placed at their mean position.
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A class here, where the library's Cluster is an interface.
 */
public class Cluster<T extends ClusterItem> {
	final ArrayList<T> items = new ArrayList<T>();

	Cluster() {
	}

	public LatLng getPosition() {
		double latitude = 0, longitude = 0;
		for (T item : items) {
			latitude += item.getPosition().latitude;
			longitude += item.getPosition().longitude;
		}
		return new LatLng(latitude / items.size(), longitude / items.size());
	}

	public Collection<T> getItems() {
		return items;
	}

	public int getSize() {
		return items.size();
	}
}
