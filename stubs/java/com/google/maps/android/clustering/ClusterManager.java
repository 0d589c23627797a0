// Stand-in for android-maps-utils' ClusterManager: groups items lying in the same 100 dp grid cell at the camera's zoom, has the renderer put them on the map and routes marker taps to the cluster listeners.
package com.google.maps.android.clustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.MarkerManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ClusterManager<T extends ClusterItem> implements GoogleMap.OnCameraChangeListener,
		GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener {
	public interface OnClusterClickListener<T extends ClusterItem> {
		boolean onClusterClick(Cluster<T> cluster);
	}

	public interface OnClusterInfoWindowClickListener<T extends ClusterItem> {
		void onClusterInfoWindowClick(Cluster<T> cluster);
	}

	public interface OnClusterItemClickListener<T extends ClusterItem> {
		boolean onClusterItemClick(T item);
	}

	public interface OnClusterItemInfoWindowClickListener<T extends ClusterItem> {
		void onClusterItemInfoWindowClick(T item);
	}

	private final GoogleMap map;
	private final MarkerManager markerManager;
	private final MarkerManager.Collection markers;
	private final MarkerManager.Collection clusterMarkers;
	private final List<T> items = new ArrayList<T>();
	private DefaultClusterRenderer<T> renderer;
	private float clusteredZoom = -1;
	private OnClusterClickListener<T> clusterClickListener;
	private OnClusterInfoWindowClickListener<T> clusterInfoWindowClickListener;
	private OnClusterItemClickListener<T> itemClickListener;
	private OnClusterItemInfoWindowClickListener<T> itemInfoWindowClickListener;

	public ClusterManager(Context context, GoogleMap map) {
		this.map = map;
		markerManager = new MarkerManager(map);
		markers = markerManager.newCollection();
		clusterMarkers = markerManager.newCollection();
		renderer = new DefaultClusterRenderer<T>(context, map, this);
	}

	public MarkerManager getMarkerManager() {
		return markerManager;
	}

	public MarkerManager.Collection getMarkerCollection() {
		return markers;
	}

	public MarkerManager.Collection getClusterMarkerCollection() {
		return clusterMarkers;
	}

	/**
	 * Only stores the renderer; the library's setRenderer also moves the click listeners to it,
	 * attaches it and reclusters.
	 */
	public void setRenderer(DefaultClusterRenderer<T> renderer) {
		this.renderer = renderer;
	}

	public void addItem(T item) {
		items.add(item);
	}

	public void clearItems() {
		items.clear();
	}

	/**
	 * Groups and renders at once on the calling thread, where the library clusters in a background
	 * task; cells are squares 36000/(256·2^zoom) degrees wide, about 0.137 at zoom 10, so
	 * neighbours across a cell edge stay apart.
	 */
	public void cluster() {
		clusteredZoom = map.getCameraPosition().zoom;
		double cell = 360 * 100 / (256 * Math.pow(2, clusteredZoom));
		Map<String, Cluster<T>> cells = new LinkedHashMap<String, Cluster<T>>();
		for (T item : items) {
			LatLng p = item.getPosition();
			String key = Math.floor(p.latitude / cell) + "," + Math.floor(p.longitude / cell);
			Cluster<T> cluster = cells.get(key);
			if (cluster == null) {
				cluster = new Cluster<T>();
				cells.put(key, cluster);
			}
			cluster.items.add(item);
		}
		renderer.onClustersChanged(cells.values());
	}

	public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
		clusterClickListener = listener;
	}

	public void setOnClusterInfoWindowClickListener(OnClusterInfoWindowClickListener<T> listener) {
		clusterInfoWindowClickListener = listener;
	}

	public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
		itemClickListener = listener;
	}

	public void setOnClusterItemInfoWindowClickListener(OnClusterItemInfoWindowClickListener<T> listener) {
		itemInfoWindowClickListener = listener;
	}

	// the renderer hears camera changes too; a new zoom regroups the items
	@Override
	public void onCameraChange(CameraPosition position) {
		if (renderer instanceof GoogleMap.OnCameraChangeListener) {
			((GoogleMap.OnCameraChangeListener) renderer).onCameraChange(position);
		}
		if (position.zoom != clusteredZoom) {
			cluster();
		}
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		T item = renderer.getClusterItem(marker);
		if (item != null) {
			return itemClickListener != null && itemClickListener.onClusterItemClick(item);
		}
		Cluster<T> cluster = renderer.getCluster(marker);
		return cluster != null && clusterClickListener != null && clusterClickListener.onClusterClick(cluster);
	}

	@Override
	public void onInfoWindowClick(Marker marker) {
		T item = renderer.getClusterItem(marker);
		Cluster<T> cluster = renderer.getCluster(marker);
		if (item != null && itemInfoWindowClickListener != null) {
			itemInfoWindowClickListener.onClusterItemInfoWindowClick(item);
		} else if (cluster != null && clusterInfoWindowClickListener != null) {
			clusterInfoWindowClickListener.onClusterInfoWindowClick(cluster);
		}
	}
}
