/*
 * Shows a Google map of news and point-of-interest markers grouped into clusters, and keeps them
 * in step with the visible area and the user's marker preferences. News markers ("berita") are
 * built locally from the saved list for the selected channel, while the other categories are
 * requested from MapMarkerService with the current corner coordinates and come back through
 * POIReceiver. Both paths merge into mapPOIs, and loadMarker then adds to the ClusterManager only
 * the ids not yet in clusterKeys. onResume and the legend dialog clear the clusters and reset
 * last_ne/last_zoom so that the next loadData rebuilds the marker set. Clicks on clusters and
 * markers either zoom the map, show a chooser of titles, or open a detail screen.
 */
package com.valdedex.metrotv.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valdedex.lib.map.LagendaAdapter;
import com.valdedex.lib.map.MapMarkerService;
import com.valdedex.lib.map.MarkerBerita;
import com.valdedex.lib.map.MarkerPreference;
import com.valdedex.lib.map.MarkerRenderer;
import com.valdedex.metrotv.R;
import com.valdedex.metrotv.database.TinyDB;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class MapActivity extends MenuActivity implements LocationListener,
		GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener,
		ClusterManager.OnClusterClickListener<MarkerBerita>,
		ClusterManager.OnClusterInfoWindowClickListener<MarkerBerita>,
		ClusterManager.OnClusterItemClickListener<MarkerBerita>,
		ClusterManager.OnClusterItemInfoWindowClickListener<MarkerBerita> {

	/**
	 * Built in buildGoogleApiClient; connected in onResume and disconnected in onPause and onStop.
	 */
	private GoogleApiClient mGoogleApiClient;
	private LocationRequest mLocationRequest;

	private GoogleMap mMap;
	/**
	 * Created in setUpMap, so it stays null when the map was not available at that point.
	 */
	private ClusterManager<MarkerBerita> mClusterManager;

	/**
	 * Northeast and southwest corners of the visible region, sent to MapMarkerService as "lat,lng"
	 * bounds strings.
	 */
	private LatLng ne;
	private LatLng sw;

	/**
	 * Corner and zoom at the last reload triggered by updateNow; a zoom of 0 forces the next
	 * updateNow to reload.
	 */
	private LatLng last_ne;
	private float last_zoom = 0.0f;

	private POIReceiver poiReceiver;
	/**
	 * Category -> (poi id -> marker). Entries are only added or kept, never removed, so markers
	 * from earlier loads stay available to loadMarker.
	 */
	private HashMap<String, HashMap<String, MarkerBerita>> mapPOIs;
	/**
	 * Poi ids currently added to mClusterManager, across all categories, so an id seen in one
	 * category is not added again from another.
	 */
	private Set<String> clusterKeys;

	private LocationManager locationManager;
	private LatLng myLocation;

	private Tracker mTracker;
	/**
	 * Poi id -> raw saved row of each current news item, kept so the detail screen can be given
	 * the full record.
	 */
	HashMap<String, HashMap<String, String>> markerBeritaList;

	LinearLayout loadingAlgo;

	/**
	 * The collections are created here, before onCreate, so the receiver and loadData can use them
	 * as soon as they run.
	 */
	public MapActivity() {
		mapPOIs = new HashMap<String, HashMap<String, MarkerBerita>>();
		clusterKeys = new HashSet<String>();
		markerBeritaList = new HashMap<String, HashMap<String, String>>();
	}

	/**
	 * connect() reports back through onConnected or onConnectionFailed on this activity.
	 */
	protected synchronized void buildGoogleApiClient() {
		mGoogleApiClient = new GoogleApiClient.Builder(this)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this).addApi(LocationServices.API)
				.build();
		mGoogleApiClient.connect();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map);

		/* Google analytics */
		AnalyticsApplication application = (AnalyticsApplication) getApplication();
		mTracker = application.getDefaultTracker();

		// The map is set up before the API client connects because onConnected reads mMap.
		setUpMapIfNeeded();

		mLocationRequest = LocationRequest.create();
		buildGoogleApiClient();

		setupMenu();
		setFooter();

		LinearLayout layoutTitleBar = (LinearLayout) findViewById(R.id.layoutTitleBar);
		TextView txtTitleBar = (TextView) findViewById(R.id.titleBar);
		ImageButton btnMenu = (ImageButton) findViewById(R.id.btnMenu);
		ImageView imgLogoKanan = (ImageView) findViewById(R.id.imgLogoKanan);

		layoutTitleBar.setVisibility(LinearLayout.VISIBLE);
		imgLogoKanan.setVisibility(LinearLayout.INVISIBLE);
		txtTitleBar.setText("MAP BERITA");
		btnMenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getMenu().toggle();
			}
		});

		// The action string matches the one MapMarkerService results are broadcast on; onReceive
		// merges them into the map.
		poiReceiver = new POIReceiver();
		IntentFilter filter = new IntentFilter(
				"com.valdedex.lib.map.MapMarkerService.receiver_poi");
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		registerReceiver(poiReceiver, filter);

		loadingAlgo = (LinearLayout) findViewById(R.id.loadingAlgo);
	}

	@Override
	protected void onResume() {
		super.onResume();
		String screenName = "MAPS";
		Log.i(getClass().getSimpleName(), "screen name: " + screenName);
		mTracker.setScreenName("Menu~" + screenName);
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());

		// onPause and onStop disconnect the client, so it is reconnected here when coming back.
		if (mGoogleApiClient.isConnected() == false) {
			mGoogleApiClient.connect();
		}
		// Retries map setup when getMap returned null in onCreate.
		setUpMapIfNeeded();

		IntentFilter filter = new IntentFilter(
				"com.valdedex.lib.map.MapMarkerService.receiver_poi");
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		registerReceiver(poiReceiver, filter);

		// Emptying the cluster manager and clusterKeys lets loadMarker add every stored marker
		// again on this load.
		if (clusterKeys.size() > 0) {
			mClusterManager.clearItems();
			clusterKeys.clear();
			mClusterManager.cluster();
		}

		// Resetting last_ne and last_zoom makes the next updateNow reload instead of comparing
		// against a stale corner.
		last_ne = null;
		last_zoom = 0.0f;

		loadData();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mGoogleApiClient.isConnected()) {
			mGoogleApiClient.disconnect();
		}
		// unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
		// such as in onStop after onPause already removed it; the catch absorbs that.
		try {
			unregisterReceiver(poiReceiver);
		} catch (IllegalArgumentException e) {
			Log.e("error", "receiver null");
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (mGoogleApiClient.isConnected()) {
			mGoogleApiClient.disconnect();
		}
		try {
			unregisterReceiver(poiReceiver);
		} catch (IllegalArgumentException e) {
			Log.e("error", "receiver null");
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public void onConnected(Bundle bundle) {
		// Only while no location is known are updates requested and the camera moved to the last
		// known fix.
		if (myLocation == null) {
			LocationServices.FusedLocationApi.requestLocationUpdates(
					mGoogleApiClient, mLocationRequest, this);
			getLocation();
		}

		// Records the visible corners so a later loadData has bounds to send.
		LatLngBounds bounds = mMap.getProjection().getVisibleRegion().latLngBounds;
		ne = bounds.northeast;
		sw = bounds.southwest;
	}

	@Override
	public void onConnectionSuspended(int i) {

	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {

	}

	/**
	 * getMap can return null while the map is not ready; setUpMap then waits for a later call.
	 */
	private void setUpMapIfNeeded() {
		if (mMap == null) {
			mMap = ((SupportMapFragment) getSupportFragmentManager()
					.findFragmentById(R.id.map)).getMap();
			if (mMap != null) {
				setUpMap();
			}
		}
	}

	private void setUpMap() {
		// With no known location the camera starts at a fixed default point, at zoom 10 in both
		// cases.
		if (myLocation != null) {
			mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(myLocation, 10));
		} else {
			mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
					new LatLng(-6.174994, 106.827227), 10));
		}

		mMap.setMyLocationEnabled(true);
		mMap.getUiSettings().setRotateGesturesEnabled(false);
		mMap.setTrafficEnabled(true);

		mClusterManager = new ClusterManager<MarkerBerita>(
				getApplicationContext(), mMap);

		MarkerRenderer renderer = new MarkerRenderer(this,
				getApplicationContext(), mMap, mClusterManager,
				getSupportFragmentManager());
		mClusterManager.setRenderer(renderer);

		// Routing the map's marker, camera and info-window events to the ClusterManager lets it
		// recluster on camera moves and pass clicks to the four cluster callbacks below.
		mMap.setOnMarkerClickListener(mClusterManager);
		mMap.setOnCameraChangeListener(mClusterManager);
		mMap.setOnInfoWindowClickListener(mClusterManager);
		mMap.setInfoWindowAdapter(mClusterManager.getMarkerManager());

		mClusterManager.setOnClusterClickListener(this);
		mClusterManager.setOnClusterInfoWindowClickListener(this);
		mClusterManager.setOnClusterItemClickListener(this);
		mClusterManager.setOnClusterItemInfoWindowClickListener(this);

		// Single markers and cluster markers live in separate collections, each with its own
		// info-window adapter.
		mClusterManager.getMarkerCollection().setOnInfoWindowAdapter(
				new CustomInfoWindowAdapter());
		mClusterManager.getClusterMarkerCollection().setOnInfoWindowAdapter(
				new CustomInfoWindowClusterAdapter());
	}

	/**
	 * getLastLocation may return null, in which case myLocation stays null and the camera is not
	 * moved.
	 */
	private void getLocation() {
		Location lastKnownLocation = LocationServices.FusedLocationApi
				.getLastLocation(mGoogleApiClient);
		if (lastKnownLocation != null) {
			myLocation = new LatLng(lastKnownLocation.getLatitude(),
					lastKnownLocation.getLongitude());
			mMap.animateCamera(CameraUpdateFactory
					.newLatLngZoom(myLocation, 10));
		}
	}

	/**
	 * Returns true when either the GPS or the network provider is on; otherwise it shows a dialog
	 * that can open the location settings and returns false. An exception from isProviderEnabled
	 * is shown as a toast and that provider counts as off.
	 */
	private boolean checkLocationService() {
		boolean gps_enabled = false;
		boolean network_enabled = false;

		if (locationManager == null) {
			locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		}

		try {
			gps_enabled = locationManager
					.isProviderEnabled(LocationManager.GPS_PROVIDER);
		} catch (Exception ex) {
			Toast.makeText(getApplicationContext(),
					"GPS Error: " + ex.toString(), Toast.LENGTH_LONG).show();
		}

		try {
			network_enabled = locationManager
					.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		} catch (Exception ex) {
			Toast.makeText(getApplicationContext(),
					"Network Error: " + ex.toString(), Toast.LENGTH_LONG)
					.show();
		}

		if (!gps_enabled && !network_enabled) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setIcon(R.drawable.ic_launcher);
			dialog.setMessage("Mohon nyalakan servis lokasi / GPS perangkat Anda!");
			dialog.setPositiveButton("Pengaturan",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface,
								int which) {
							Intent myIntent = new Intent(
									android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
							startActivity(myIntent);
						}
					});
			dialog.setNegativeButton("Batal",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface,
								int which) {
							dialogInterface.dismiss();
						}
					});
			dialog.show();
			return false;
		} else {
			return true;
		}
	}

	@Override
	public void onLocationChanged(Location location) {

	}

	/**
	 * Takes a View so it can serve as a layout onClick handler; the fragment is shown under the
	 * tag "lagenda".
	 */
	public void showLagenda(View v) {
		DialogFragment fragment = new CustomDialogFragment();
		fragment.show(getSupportFragmentManager(), "lagenda");
	}

	/**
	 * Reloads when there is no previous load (zoom 0) or when the user zoomed out; otherwise it
	 * reloads only when the northeast corner has moved more than a zoom-dependent tolerance in
	 * latitude or longitude.
	 */
	public void updateNow() {
		LatLngBounds bounds = mMap.getProjection().getVisibleRegion().latLngBounds;
		ne = bounds.northeast;
		sw = bounds.southwest;

		float currentZoom = mMap.getCameraPosition().zoom;

		try {
			if (last_zoom == 0 || last_zoom > currentZoom) {
				last_ne = ne;
				last_zoom = currentZoom;
				loadData();
			} else {
				// The tolerance halves with each zoom level, from 6.4 below zoom 6 down to 0.025
				// for zoom 13 to 14, and stays 0.0125 from zoom 14 upward. Example: at zoom 10.5
				// the tolerance is 0.2, so a latitude shift of 0.15 alone does not reload but a
				// longitude shift of 0.25 does.
				double tolerance = 0.0125;

				if (currentZoom < 6) {
					tolerance = 6.4;
				} else if (currentZoom >= 6 && currentZoom < 7) {
					tolerance = 3.2;
				} else if (currentZoom >= 7 && currentZoom < 8) {
					tolerance = 1.6;
				} else if (currentZoom >= 8 && currentZoom < 9) {
					tolerance = 0.8;
				} else if (currentZoom >= 9 && currentZoom < 10) {
					tolerance = 0.4;
				} else if (currentZoom >= 10 && currentZoom < 11) {
					tolerance = 0.2;
				} else if (currentZoom >= 11 && currentZoom < 12) {
					tolerance = 0.1;
				} else if (currentZoom >= 12 && currentZoom < 13) {
					tolerance = 0.05;
				} else if (currentZoom >= 13 && currentZoom < 14) {
					tolerance = 0.025;
				}

				// Absolute differences between the current and the stored northeast corner; only
				// this corner is compared.
				double latDifference = (ne.latitude - last_ne.latitude);
				if (latDifference < 0) {
					latDifference = latDifference * -1;
				}

				double lngDifference = (ne.longitude - last_ne.longitude);
				if (lngDifference < 0) {
					lngDifference = lngDifference * -1;
				}

				if (latDifference > tolerance || lngDifference > tolerance) {
					last_ne = ne;
					last_zoom = currentZoom;
					loadData();
				}
			}
		} catch (NullPointerException e) {
			last_ne = ne;
			last_zoom = currentZoom;
			loadData();
		}
	}

	/**
	 * News markers are built and shown here directly; every other enabled category is only
	 * requested from MapMarkerService, and its markers appear once POIReceiver handles the result.
	 */
	public void loadData() {
		// Falls back to the current visible region when onConnected has not yet recorded the
		// corners.
		if (ne == null || sw == null) {
			LatLngBounds bounds = mMap.getProjection().getVisibleRegion().latLngBounds;
			ne = bounds.northeast;
			sw = bounds.southwest;
		}

		MapMarkerService mapAPIServices = new MapMarkerService(
				getApplicationContext());
		if (MarkerPreference.getMarkerPref(getApplicationContext(), "berita")) {
			Log.e("map service", "load berita");
			// Rebuilt on every load, so it holds only rows that pass the filters below.
			markerBeritaList.clear();
			TinyDB tinyDB = new TinyDB(getApplicationContext());
			// The saved list is keyed by the selected channel id stored under "CHANNEL_SELECTED".
			String CHANNEL_ID = tinyDB.getString("CHANNEL_SELECTED");
			ArrayList<HashMap<String,String>> arrayList = tinyDB.getListHashmap(CHANNEL_ID);
			if(arrayList != null && arrayList.size() > 0) {
				ArrayList<MarkerBerita> list;
				list = new ArrayList<MarkerBerita>();
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
				for(int i =0 ; i< arrayList.size() ; i++) {
					String lat = arrayList.get(i).get("GEO_LAT");
					String lng = arrayList.get(i).get("GEO_LONG");
					// Rows are skipped when either coordinate is empty, the text "null", or
					// "0.000000".
					if(!lat.equals("") && !lng.equals("") && !lat.equals("null") && !lng.equals("null")) {
						if(!lat.equals("0.000000") && !lng.equals("0.000000")) {
							String date = arrayList.get(i).get("DATE_PUBLISHED");
							try {
								// A date that does not match "yyyy-MM-dd HH:mm:ss" throws
								// ParseException and only that row is skipped.
								Date datePublished = format.parse(date);
                                /**
                                 * Tampilkan berita berdasarkan publishdate
                                 * Berita 4 jam ke belakang
                                 */
                                long now = System.currentTimeMillis();
                                // 60 * 60 * 4 * 1000 = 14,400,000 ms. A row published 3 hours ago
                                // (10,800,000 ms) is kept and one from 5 hours ago is dropped; a
                                // publish time in the future gives a negative difference and is
                                // kept.
                                if(now - datePublished.getTime() < (60 * 60 * 4 * 1000)) {
                                    MarkerBerita berita = new MarkerBerita();
                                    berita.setPoiId(arrayList.get(i).get("CONTENT_ID"));
                                    berita.setName(arrayList.get(i).get("CONTENT_TITLE"));
                                    berita.setDescription(arrayList.get(i).get("CONTENT_SUMMARY"));
                                    berita.setLatitude(lat);
                                    berita.setLongitude(lng);
                                    berita.setCategory("berita");
                                    berita.setSubCategory("-");
                                    markerBeritaList.put(berita.getPoiId(), arrayList.get(i));
                                    list.add(berita);
                                }
							} catch (ParseException e) {
								e.printStackTrace();
							}
						}
					}
				}
				String category = "berita";
				// Existing markers keep their current object; only ids not yet present are added,
				// so repeated loads do not duplicate or replace entries.
				if (mapPOIs.containsKey(category)) {
					HashMap<String, MarkerBerita> old = mapPOIs.get(category);

					for (MarkerBerita m : list) {
						String id = m.getPoiId();
						if (!old.containsKey(id)) {
							old.put(id, m);
						}
					}
					mapPOIs.put(category, old);
				} else {
					HashMap<String, MarkerBerita> new_ = new HashMap<String, MarkerBerita>();
					for (MarkerBerita m : list) {
						String id = m.getPoiId();
						new_.put(id, m);
					}

					mapPOIs.put(category, new_);
				}

				Log.e("poi map data received", category + " size " + list.size());
				// Only called when the saved list is non-empty.
				loadMarker(category);
			}
		}

		if (MarkerPreference.getMarkerPref(getApplicationContext(), "lalin")) {
			Log.e("map service", "load more lalin data");
			// Bounds are sent as "lat,lng" strings built with Double's default text form; the
			// return value is not used.
			mapAPIServices.getMarkerInfo(ne.latitude + "," + ne.longitude,
					sw.latitude + "," + sw.longitude, "lalin");
		}
		if (MarkerPreference.getMarkerPref(getApplicationContext(), "bencana")) {
			Log.e("map service", "load more bencana data");
			mapAPIServices.getMarkerInfo(ne.latitude + "," + ne.longitude,
					sw.latitude + "," + sw.longitude, "bencana");
		}
		if (MarkerPreference.getMarkerPref(getApplicationContext(), "umum")) {
			Log.e("map service", "load more data umum");
			mapAPIServices.getMarkerInfo(ne.latitude + "," + ne.longitude,
					sw.latitude + "," + sw.longitude, "umum");
		}
		if (MarkerPreference.getMarkerPref(getApplicationContext(), "cuaca")) {
			Log.e("map service", "load more data cuaca");
			mapAPIServices.getMarkerInfo(ne.latitude + "," + ne.longitude,
					sw.latitude + "," + sw.longitude, "cuaca");
		}
		if (MarkerPreference.getMarkerPref(getApplicationContext(), "emotion")) {
			Log.e("map service", "load more data umum");
			mapAPIServices.getMarkerInfo(ne.latitude + "," + ne.longitude,
					sw.latitude + "," + sw.longitude, "emotion");
		}
	}

	/**
	 * Adds every stored marker of the category whose id is not in clusterKeys, then reclusters.
	 * Categories whose loadMarker is not run after a reset stay off the map even though mapPOIs
	 * still holds them.
	 */
	private void loadMarker(String category) {
		if (mapPOIs.containsKey(category)) {
			HashMap<String, MarkerBerita> mapPOI = mapPOIs.get(category);
			ArrayList<MarkerBerita> listPOI = new ArrayList<MarkerBerita>();
			Set<String> ids = mapPOI.keySet();
			for (String id : ids) {
				listPOI.add(mapPOI.get(id));
			}

			for (MarkerBerita m : listPOI) {
				if (!clusterKeys.contains(m.getPoiId())) {
					clusterKeys.add(m.getPoiId());
					mClusterManager.addItem(m);
				}
			}

			mClusterManager.cluster();
		}
	}

	@Override
	public boolean onClusterClick(Cluster<MarkerBerita> cluster) {
		String latLng = "";
		ArrayList<MarkerBerita> clusterItems = (ArrayList<MarkerBerita>) cluster
				.getItems();
		ArrayList<String> resultArrayOfPosition = new ArrayList<String>();
		LatLngBounds.Builder builder = LatLngBounds.builder();
		String toleransiLatLng = "0.0001";
		String toleransiLatLngNeg = "-0.0001";
		for (int i = 0; i < clusterItems.size(); i++) {
			LatLng mLatLng = clusterItems.get(i).getPosition();
			double lat = mLatLng.latitude;
			double lng = mLatLng.longitude;
			// The UK locale gives a '.' decimal separator, so the rounded text can be split on ','
			// and parsed with Double.parseDouble below.
			DecimalFormat formatter = (DecimalFormat) DecimalFormat
					.getInstance(Locale.UK);
			formatter.applyPattern("###.####");
			String roundedLat = formatter.format(lat);
			String roundedLng = formatter.format(lng);
			String strLatLng = roundedLat + "," + roundedLng;
			builder.include(mLatLng);
			if (i > 0) {
				double latBefore = Double.parseDouble(latLng.substring(0,
						latLng.indexOf(",")));
				double lngBefore = Double.parseDouble(latLng.substring(latLng
						.indexOf(",") + 1, latLng.length()));
				double latAfter = Double.parseDouble(strLatLng.substring(0,
						strLatLng.indexOf(",")));
				double lngAfter = Double
						.parseDouble(strLatLng.substring(
								strLatLng.indexOf(",") + 1, strLatLng.length()));
				double difLng = lngBefore - lngAfter;
				double difLat = latBefore - latAfter;
				formatter.applyPattern("###.####");
				String difLngStr = formatter.format(difLng);
				String difLatStr = formatter.format(difLat);
				boolean isEqualLat;
				// A pair counts as the same spot when the formatted difference equals one of the
				// tolerance strings or "0".
				if (difLatStr.equals(toleransiLatLng)
						|| difLatStr.equals(toleransiLatLngNeg)
						|| difLatStr.equals("0")) {
					isEqualLat = true;
				} else {
					isEqualLat = false;
				}
				boolean isEqualLng;
				if (difLngStr.equals(toleransiLatLng)
						|| difLngStr.equals(toleransiLatLngNeg)
						|| difLngStr.equals("0")) {
					isEqualLng = true;
				} else {
					isEqualLng = false;
				}
				if (latLng.equals(strLatLng)) {
					resultArrayOfPosition.add("true");
				} else {
					if (!latLng.equals(strLatLng) && isEqualLat && isEqualLng) {
						resultArrayOfPosition.add("true");
					} else {
						resultArrayOfPosition.add("false");
					}
				}
			}
			latLng = strLatLng;
		}
		boolean handled;
		if (!resultArrayOfPosition.contains("false")) {
			handled = false;
		} else {
			// The bounds cover every item, with 50 px padding, animated over 500 ms.
			LatLngBounds bounds = builder.build();
			mMap.animateCamera(
					CameraUpdateFactory.newLatLngBounds(bounds, 50), 500, null);
			handled = true;
		}

		return handled;
	}

	@Override
	public void onClusterInfoWindowClick(Cluster<MarkerBerita> cluster) {
		String latLng = "";
		ArrayList<MarkerBerita> clusterItems = (ArrayList<MarkerBerita>) cluster
				.getItems();
		ArrayList<String> resultArrayOfPosition = new ArrayList<String>();
		ArrayList<String> listItemsTitle = new ArrayList<String>();
		for (int i = 0; i < clusterItems.size(); i++) {
			LatLng mLatLng = clusterItems.get(i).getPosition();
			double lat = mLatLng.latitude;
			double lng = mLatLng.longitude;
			DecimalFormat df = new DecimalFormat("#.####"); // isi # didalam
			// string berfungsi untuk
			// mendefine jumlah angka
			// di belakang koma
			String roundedLat = df.format(lat);
			String roundedLng = df.format(lng);
			String strLatLng = roundedLat + "," + roundedLng;
			if (i > 0) {
				if (latLng.equals(strLatLng)) {
					resultArrayOfPosition.add("true");
				} else {
					resultArrayOfPosition.add("false");
				}
			}
			latLng = strLatLng;
			String crudeTitle = clusterItems.get(i).getName();
			listItemsTitle.add(crudeTitle);
		}
		if (!resultArrayOfPosition.contains("false")) {
			mMap.animateCamera(
					CameraUpdateFactory.newLatLng(cluster.getPosition()), 300,
					null);
			CharSequence[] charSequenceItems = listItemsTitle
					.toArray(new CharSequence[listItemsTitle.size()]);
			createDialogActivityChooser(charSequenceItems, clusterItems);
		} else {
			mMap.animateCamera(
					CameraUpdateFactory.newLatLng(cluster.getPosition()), 300,
					null);
			CharSequence[] charSequenceItems = listItemsTitle
					.toArray(new CharSequence[listItemsTitle.size()]);
			createDialogActivityChooser(charSequenceItems, clusterItems);
		}
	}

	@Override
	public boolean onClusterItemClick(MarkerBerita markerBerita) {
		mMap.animateCamera(
				CameraUpdateFactory.newLatLng(markerBerita.getPosition()), 300,
				null);
		mClusterManager.cluster();
		return false;
	}

	@Override
	public void onClusterItemInfoWindowClick(MarkerBerita markerBerita) {
		if (markerBerita.getCategory().equals("berita")) {
			TinyDB tinyDB = new TinyDB(getApplicationContext());
			tinyDB.putHashMap("MAP_DETAIL_SELECTED", markerBeritaList.get(markerBerita.getPoiId()));
			Intent intent = new Intent(this, DetailBeritaTwoActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.open_next, R.anim.close_main);
		} else {
			Intent intent = new Intent(this, DetailPOIActivity.class);
			intent.putExtra("poi", (Parcelable) markerBerita);
			startActivity(intent);
		}
	}

	/**
	 * charSequenceItems and listPOI must be in the same order and of the same length, because the
	 * clicked index is used to pick from listPOI.
	 */
	public void createDialogActivityChooser(CharSequence[] charSequenceItems,
											final ArrayList<MarkerBerita> listPOI) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(true);
		builder.setItems(charSequenceItems, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				MarkerBerita markerBerita = listPOI.get(which);
				if (markerBerita.getCategory().equals("berita")) {
					TinyDB tinyDB = new TinyDB(getApplicationContext());
					tinyDB.putHashMap("MAP_DETAIL_SELECTED", markerBeritaList.get(markerBerita.getPoiId()));
					Intent intent = new Intent(MapActivity.this, DetailBeritaTwoActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.open_next, R.anim.close_main);
				} else {
					Intent intent = new Intent(MapActivity.this,
							DetailPOIActivity.class);
					intent.putExtra("poi", (Parcelable) markerBerita);
					startActivity(intent);
				}
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * getInfoWindow returns null so the map uses its default frame and asks getInfoContents for
	 * the inner view; one inflated view is reused and refilled for every marker.
	 */
	class CustomInfoWindowClusterAdapter implements
			GoogleMap.InfoWindowAdapter {
		private final View mContents;

		CustomInfoWindowClusterAdapter() {
			mContents = getLayoutInflater().inflate(R.layout.custom_info_contents, null);
		}

		@Override
		public View getInfoWindow(final Marker marker) {
			return null;
		}

		@Override
		public View getInfoContents(Marker marker) {
			render(marker, mContents);
			return mContents;
		}

		private void render(Marker marker, View view) {
			String title = marker.getTitle();
			TextView titleUi = ((TextView) view.findViewById(R.id.title));
			titleUi.setText(title);
			String snippet = marker.getSnippet();
			TextView snippetUi1 = ((TextView) view.findViewById(R.id.snippet1));
			snippetUi1.setText(snippet);
		}
	}

	/**
	 * Same reused-view scheme as the cluster adapter, but it also handles a null title or snippet
	 * as empty text.
	 */
	class CustomInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

		private final View mContents;

		CustomInfoWindowAdapter() {
			mContents = getLayoutInflater().inflate(
					R.layout.custom_info_contents, null);
		}

		@Override
		public View getInfoWindow(final Marker marker) {
			return null;
		}

		@Override
		public View getInfoContents(Marker marker) {
			render(marker, mContents);
			return mContents;
		}

		private void render(Marker marker, View view) {
			String title = marker.getTitle();
			TextView titleUi = ((TextView) view.findViewById(R.id.title));
			if (title != null) {
				titleUi.setText(title);
			} else {
				titleUi.setText("");
			}

			String snippet = marker.getSnippet();
			TextView snippetUi1 = ((TextView) view.findViewById(R.id.snippet1));

			if (snippet != null) {
				// A snippet longer than 25 characters is cut to its first 25 plus " ...", so a
				// 30-character snippet becomes 29 characters.
				int maxLengthSnipper = 25;
				String snippetText1 = snippet;
				if (snippetText1.length() > maxLengthSnipper) {
					snippetText1 = snippetText1.substring(0, maxLengthSnipper)
							+ " ...";
				}
				snippetUi1.setText(snippetText1);
			} else {
				snippetUi1.setText("");
			}

		}
	}

	/**
	 * Inner, non-static class so it can update the activity's mapPOIs and call loadMarker.
	 */
	class POIReceiver extends BroadcastReceiver {
		public POIReceiver() {

		}

		@Override
		public void onReceive(Context context, Intent intent) {
			ArrayList<MarkerBerita> list;
			String category;
			// A RuntimeException while reading the extras drops the whole broadcast.
			try {
				list = intent.getParcelableArrayListExtra("list");
				category = intent.getStringExtra("category");
			} catch (RuntimeException e) {
				Log.e("poi map data received", "invalid data");
				return;
			}
			if (list == null || category == null) {
				Log.e("poi map data received", "no data");
				return;
			}
			Log.e("poi map data received", category + " size " + list.size());

			if (mapPOIs.containsKey(category)) {
				HashMap<String, MarkerBerita> old = mapPOIs.get(category);

				for (MarkerBerita m : list) {
					// Null markers and markers without an id are skipped, since the id is the map
					// key.
					if (m == null || m.getPoiId() == null) {
						continue;
					}
					String id = m.getPoiId();
					if (!old.containsKey(id)) {
						old.put(id, m);
					}
				}
				mapPOIs.put(category, old);
			} else {
				HashMap<String, MarkerBerita> new_ = new HashMap<String, MarkerBerita>();
				for (MarkerBerita m : list) {
					if (m == null || m.getPoiId() == null) {
						continue;
					}
					String id = m.getPoiId();
					new_.put(id, m);
				}

				mapPOIs.put(category, new_);
			}

			Log.e("poi map data received", category + " size " + list.size());

			loadMarker(category);
		}
	}

	/**
	 * Reads its host through getActivity, so it only works when shown from a MapActivity.
	 */
	@SuppressLint("ValidFragment")
	public static class CustomDialogFragment extends DialogFragment {
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			final MapActivity m = (MapActivity) getActivity();
			LayoutInflater inflater = getActivity().getLayoutInflater();
			View view = inflater.inflate(R.layout.dialog_legenda, null);
			LagendaAdapter lagendaAdapter = new LagendaAdapter(getActivity());
			ListView listView = (ListView) view
					.findViewById(R.id.listview_legenda_jalur);
			listView.setAdapter(lagendaAdapter);
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setCancelable(false);
			builder.setView(view).setPositiveButton("Ok",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							// Pressing Ok clears the clusters and resets the reload state, so
							// loadData rebuilds the markers only for the categories it finds
							// enabled.
							if (m.clusterKeys.size() > 0) {
								m.mClusterManager.clearItems();
								m.clusterKeys.clear();
								m.mClusterManager.cluster();
							}

							m.last_ne = null;
							m.last_zoom = 0.0f;

							m.loadData();
						}
					});
			Dialog dialog_legend = builder.create();
			dialog_legend.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					// Cancelling does the same reset as Ok, without checking whether any markers
					// were shown.
					m.mClusterManager.clearItems();
					m.clusterKeys.clear();
					m.mClusterManager.cluster();

					m.last_ne = null;
					m.last_zoom = 0.0f;

					m.loadData();
				}
			});
			return dialog_legend;
		}
	}
}
