/*
 * Shows a grid of photo entries, first from a list cached in TinyDB under "ARRAYLIST_PHOTO" and
 * then from a GET request whose result arrives in onFinish. onFinish turns each PHOTO_CONTENT into
 * a string map, stores each of its images through PhotoOperations, caches the new list, and puts
 * it into both the arraylist field and the grid adapter. The click handler reads that same
 * arraylist field by position, so it and the adapter have to be replaced together. Pull-to-refresh
 * clears the spinner after one second and repeats the request, and onDestroy cancels the last
 * request.
 */
package com.valdedex.metrotv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valdedex.lib.JSON.HttpRequest;
import com.valdedex.lib.JSON.RequesMode;
import com.valdedex.lib.JSON.RequestListener;
import com.valdedex.metrotv.R;
import com.valdedex.metrotv.adapter.AdapterPhoto;
import com.valdedex.metrotv.database.PhotoOperations;
import com.valdedex.metrotv.database.TinyDB;
import com.valdedex.metrotv.model.photo.IMAGE;
import com.valdedex.metrotv.model.photo.PHOTO_CONTENT;
import com.valdedex.metrotv.model.photo.Photo;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ListPhotoTwoActivity extends MenuActivity implements
		 RequestListener, SwipeRefreshLayout.OnRefreshListener {

	/**
	 * Endpoint for the GET in getData, reused on every refresh.
	 */
	private String URL = "http://api.broadcaster.example/oauthserver/photo.json";
	private SwipeRefreshLayout swipeContent;
	private GridView gridView;
	private HttpRequest<Photo> httpRequest;
	private Photo photos;
	private List<PHOTO_CONTENT> photo_CONTENTs;
	private List<IMAGE> images;
	private AdapterPhoto adapterPhoto;
	private Tracker mTracker;
	private TinyDB tinyDB;
	private PhotoOperations photoOperations;
	/**
	 * Rows behind the grid, one map per photo entry keyed CONTENT_TITLE, CONTENT_THUMBNAIL,
	 * DATE_PUBLISHED, CONTENT_ID and CONTENT_ISI.
	 */
	public ArrayList<HashMap<String, String>> arraylist;
	LinearLayout loadingAlgo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_photo_two);
		tinyDB = new TinyDB(this);
		photoOperations = new PhotoOperations(this);

		AnalyticsApplication application = (AnalyticsApplication) getApplication();
		mTracker = application.getDefaultTracker();

		// Initialize variable
		loadingAlgo = (LinearLayout) findViewById(R.id.loadingAlgo);
		swipeContent = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		gridView = (GridView) findViewById(R.id.gridPhoto);
		swipeContent.setOnRefreshListener(this);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position,
					long id) {
				// Pass the selected photo's id and description to FullScreenPhotoActivity
				Intent i = new Intent(ListPhotoTwoActivity.this,
						FullScreenPhotoActivity.class);
				// Values go to FullScreenPhotoActivity through its static fields, not Intent
				// extras, so they must be set before startActivity. The position indexes
				// arraylist, which matches the grid only while both come from the same list.
				FullScreenPhotoActivity.content_photo_id = arraylist.get(position)
						.get("CONTENT_ID");
				FullScreenPhotoActivity.content_isi = arraylist.get(position).get(
						"CONTENT_ISI");
				startActivity(i);
			}
		});

		setupMenu();
		setFooter();
		initActionBar();
		// setData runs before getData so the cached grid shows while the request is pending;
		// onFinish later replaces it.
		setData();
		getData();

	}

	@Override
	protected void onResume() {
		super.onResume();
		String name = "PHOTO";
		Log.i(getClass().getSimpleName(), "screen name: " + name);
		// Set screen name.
		mTracker.setScreenName("Category~" + name);
		// Send a screen view.
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
	}

	private void initActionBar() {
		LinearLayout layoutTitleBar = (LinearLayout) findViewById(R.id.layoutTitleBar);
		TextView txtTitleBar = (TextView) findViewById(R.id.titleBar);
		ImageButton btnMenu = (ImageButton) findViewById(R.id.btnMenu);
		ImageView imgLogoKanan = (ImageView) findViewById(R.id.imgLogoKanan);

		layoutTitleBar.setVisibility(View.VISIBLE);
		imgLogoKanan.setVisibility(View.INVISIBLE);
		txtTitleBar.setText("PHOTO");

		btnMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getMenu().toggle();
			}
		});
	}

	private void setData() {
		// A null or empty cached list is skipped, leaving the grid without an adapter and
		// arraylist possibly null until onFinish fills it.
		arraylist = tinyDB.getListHashmap("ARRAYLIST_PHOTO");
		if (arraylist != null) {
			if (arraylist.size() > 0) {
				adapterPhoto = new AdapterPhoto(this, arraylist);
				gridView.setAdapter(adapterPhoto);
			}
		}
	}

	private void getData() {
		// Shown here and hidden at the top of onFinish, whatever the result.
		loadingAlgo.setVisibility(View.VISIBLE);
		// Update news
		httpRequest = new HttpRequest<Photo>(URL, RequesMode.Get, this,
				new Photo());
		httpRequest.execute(this);
	}

	@Override
	public void onFinish(Object result) {
		loadingAlgo.setVisibility(View.GONE);
		// Opened for the whole callback and closed at the end on every branch of this method.
		photoOperations.open();
		if (result != null) {
			photos = (Photo) result;
			photo_CONTENTs = photos.getPHOTO_CONTENT();
			// This local list shadows the field, which is assigned only once the list is complete.
			ArrayList<HashMap<String, String>> arraylist = new ArrayList<HashMap<String, String>>();
			if (photo_CONTENTs.size() > 0) {

				for (PHOTO_CONTENT berita : photo_CONTENTs) {

					HashMap<String, String> map = new HashMap<String, String>();
					// Concatenating with "" stores a null value as the text "null" rather than a
					// null entry.
					map.put("CONTENT_TITLE", ""
							+ berita.getCONTENT_TITLE());
					map.put("CONTENT_THUMBNAIL", ""
							+ berita.getCONTENT_THUMBNAIL());
					map.put("DATE_PUBLISHED", ""
							+ berita.getDATE_PUBLISHED());
					map.put("CONTENT_ID", ""
							+ berita.getCONTENT_ID());
					map.put("CONTENT_ISI", ""
							+ berita.getCONTENT_ISI());

					images = berita.getIMAGES();
					// Each image is saved with its entry's CONTENT_ID; an entry with 3 images
					// gives 3 addData calls.
					for (IMAGE image : images) {
						photoOperations.addData(berita.getCONTENT_ID(),
								image.getID(), image.getIMAGES_FOLDER(),
								image.getIMAGE_HIGHRES());
					}
					arraylist.add(map);
				}
				// The cache is only overwritten with a non-empty list, so an empty result never
				// clears it.
				if (arraylist.size() > 0) {
					tinyDB.putListHashMap("ARRAYLIST_PHOTO", arraylist);
				}
				this.arraylist = arraylist;
				adapterPhoto = new AdapterPhoto(this, arraylist);
				gridView.setAdapter(adapterPhoto);
			} else {
				// An empty result leaves the previous grid and cache as they were.
				Toast.makeText(this,
						getResources().getString(R.string.tidak_ada_data),
						Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(this,
					getResources().getString(R.string.tidak_dapat_update_berita),
					Toast.LENGTH_LONG).show();
		}
		photoOperations.close();
	}

	@Override
	public void onRefresh() {
		// The refresh indicator stays 1000 ms, then is cleared and the request restarts with the
		// loading panel shown.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				swipeContent.setRefreshing(false);
				getData();
			}
		}, 1000);
	}

	@Override
	protected void onDestroy() {
		// Cancel request http
		super.onDestroy();
		// httpRequest is null only if getData never ran; only the latest request is held, so
		// earlier ones from repeated refreshes are not cancelled here.
		if (httpRequest != null)
			httpRequest.cancelRequest();
	}
}
