/*
 * Fetches map points for a bounding box and category over HTTP and announces them as a broadcast
 * carrying MarkerBerita objects. getMarkerInfo builds the query and registers a JSON handler whose
 * callbacks run in order. onStart creates the list, onSuccess parses each data entry into a marker
 * with its media, and onFinish sends the RECEIVER_POI broadcast through the Context given to the
 * constructor. onHandleIntent does nothing; results flow only through getMarkerInfo.
 */
package com.valdedex.lib.map;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.valdedex.lib.GCM.MyAsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapMarkerService extends IntentService {

	/**
	 * Broadcast action for the results; extras are "list" with the parsed markers and "category"
	 * with the requested category.
	 */
	public static final String RECEIVER_POI = "com.valdedex.lib.map.MapMarkerService.receiver_poi";
	private Context mContext;

	public MapMarkerService(Context context) {
		super("MapMarkerService");
		// The result broadcast is sent through this context, not through the service itself.
		mContext = context;
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		
	}
	
	/**
	 * ne and sw go into bbox unchanged; for example ne "1,2" and sw "3,4" give "((1,2),(3,4))". At
	 * most 20 rows are asked for.
	 */
	public void getMarkerInfo(String ne, String sw, final String category) {
		MyAsyncHttpClient client = new MyAsyncHttpClient();
		String URL = "http://" + System.getProperty("poi.host", "203.0.113.10") + ":7324/api/info/maps/unverified";
		RequestParams params = new RequestParams();
		params.put("bbox", "(" +"(" + ne +"),(" + sw + ")" + ")");
		params.put("category", category);
		params.put("rows", "20");
		
		client.get(URL, params, new JsonHttpResponseHandler() {

			private ArrayList<MarkerBerita> listPOI;

			@Override
			public void onStart() {
				super.onStart();
				// A fresh list for each request; onSuccess fills it and onFinish reads it.
				listPOI = new ArrayList<MarkerBerita>();
			}

			public void onSuccess(JSONObject response) {
				try {
					Boolean success = response.getBoolean("status");
					int count = response.getInt("count");
					// A false status or a count of zero leaves the list empty, and onFinish then
					// sends nothing.
					if(success && count > 0) {
						JSONArray datas = response.getJSONArray("data");
						for(int i=0; i<datas.length(); i++) {
							
							JSONObject data = datas.getJSONObject(i);
							String id = data.getString("id");
							JSONArray categories = data.getJSONArray("category");
							// The subcategory defaults to the requested category. For "emotion" it
							// comes from the item's emotion field; otherwise the second category
							// entry is used when the array holds more than one.
							String subCategory = category;
							if(category.equals("emotion")) {
								subCategory = data.getString("emotion");
							}
							else if(categories.length() > 1) {
								subCategory = categories.get(1).toString();
							}
							String name = data.getString("name") + " (@" + data.getString("screen_name") + ")";
							String latitude = data.getString("lat");
							String longitude = data.getString("lng");
							String desc = data.getString("content");
							String serverDate = data.getString("pub_date");
							// pub_date is split into "Y-M-D" and the time, then reordered to
							// "D-M-Y time". A value without a space or with fewer than three date
							// parts raises an index exception, which the JSONException handler
							// does not catch.
							String date = serverDate.split(" ")[0];
							String[] ymd = date.split("-");
							String time = serverDate.split(" ")[1];
							String timestamp = ymd[2] + "-" + ymd[1] + "-" + ymd[0] + " " + time;
							
							JSONArray medias = data.getJSONArray("media");
							ArrayList<Media> listMedia = new ArrayList<Media>();
							
							for(int j=0; j<medias.length(); j++) {
								
								JSONObject media = medias.getJSONObject(j);
								String url = media.getString("url");
								String thumb = media.getString("thumb");
								String type = media.getString("type");
								
								Media myMedia = new Media();
								myMedia.setUrl(url);
								myMedia.setThumb(thumb);
								myMedia.setType(type);
								
								listMedia.add(myMedia);
							}

							MarkerBerita poi = new MarkerBerita();
							poi.setPoiId(id);
							poi.setName(name);
							poi.setCategory(category);
							poi.setSubCategory(subCategory);
							poi.setDescription(desc);
							poi.setLatitude(latitude);
							poi.setLongitude(longitude);
							poi.setTimestamp(timestamp);
							poi.setMedias(listMedia);
							poi.setImage(data.getString("profile_picture"));
							
							listPOI.add(poi);
						}
					}
				} catch (JSONException e) {
					// A parse error midway keeps the markers already added, so onFinish can still
					// broadcast a partial list.
					e.printStackTrace();
				}
			}

			public void onFailure(Throwable throwable, String message) {
				super.onFailure(throwable, message);
				Log.e("gagal get data", message);
			};

			public void onFinish() {
				super.onFinish();
				// onFinish runs after both success and failure; it broadcasts only when at least
				// one marker was parsed.
				if(listPOI.size() > 0) {
					Intent intent = new Intent(MapMarkerService.RECEIVER_POI);
					intent.putParcelableArrayListExtra("list", listPOI);
					intent.putExtra("category", category);
					mContext.sendBroadcast(intent);
				}
			}
		});
	}
}
