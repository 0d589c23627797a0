// Stand-in for android-maps-utils' DefaultClusterRenderer: shows each cluster as one marker or as a marker per item, keeping markers whose content is unchanged.
package com.google.maps.android.clustering.view;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class DefaultClusterRenderer<T extends ClusterItem> {
	private final ClusterManager<T> clusterManager;
	// key: an item, or the set of items of a cluster marker
	private Map<Object, Marker> shown = new HashMap<Object, Marker>();
	private final Map<Marker, T> markerItems = new HashMap<Marker, T>();
	private final Map<Marker, Cluster<T>> markerClusters = new HashMap<Marker, Cluster<T>>();

	public DefaultClusterRenderer(Context context, GoogleMap map, ClusterManager<T> clusterManager) {
		this.clusterManager = clusterManager;
	}

	protected void onBeforeClusterItemRendered(T item, MarkerOptions markerOptions) {
	}

	protected void onBeforeClusterRendered(Cluster<T> cluster, MarkerOptions markerOptions) {
	}

	/**
	 * Two items already make one cluster marker here; the library's default needs more items
	 * before it draws a cluster.
	 */
	protected boolean shouldRenderAsCluster(Cluster<T> cluster) {
		return cluster.getSize() > 1;
	}

	/**
	 * Swaps markers at once on the calling thread without animation, where the library renders in
	 * the background and can animate between zooms.
	 */
	public void onClustersChanged(Collection<Cluster<T>> clusters) {
		Map<Object, Marker> old = shown;
		shown = new HashMap<Object, Marker>();
		markerItems.clear();
		markerClusters.clear();
		for (Cluster<T> cluster : clusters) {
			if (shouldRenderAsCluster(cluster)) {
				Object key = new HashSet<T>(cluster.getItems());
				Marker marker = old.remove(key);
				if (marker == null) {
					MarkerOptions options = new MarkerOptions().position(cluster.getPosition());
					onBeforeClusterRendered(cluster, options);
					marker = clusterManager.getClusterMarkerCollection().addMarker(options);
				}
				shown.put(key, marker);
				markerClusters.put(marker, cluster);
			} else {
				for (T item : cluster.getItems()) {
					Marker marker = old.remove(item);
					if (marker == null) {
						MarkerOptions options = new MarkerOptions().position(item.getPosition());
						onBeforeClusterItemRendered(item, options);
						marker = clusterManager.getMarkerCollection().addMarker(options);
					}
					shown.put(item, marker);
					markerItems.put(marker, item);
				}
			}
		}
		for (Marker marker : old.values()) {
			clusterManager.getMarkerManager().remove(marker);
		}
	}

	public T getClusterItem(Marker marker) {
		return markerItems.get(marker);
	}

	public Cluster<T> getCluster(Marker marker) {
		return markerClusters.get(marker);
	}
}
