/*
 * Shows photo galleries as a flip pager of three ViewListPhoto pages and fetches the gallery list
 * from the photo endpoint. setData runs after a 100 ms delay. It builds the pages when a list is
 * cached under ARRAYLIST_PHOTO, attaches FlipAdapter and the flip listeners, then starts the
 * request. onFinish turns each PHOTO_CONTENT into a map for the cache, stores each image through
 * PhotoOperations, and then adds or replaces the three pages. PhotoOperations is opened at the
 * start of onFinish and closed on each of its exit paths.
 */
package com.valdedex.metrotv.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.valdedex.lib.FlipView.FlipView;
import com.valdedex.lib.FlipView.OverFlipMode;
import com.valdedex.lib.JSON.HttpRequest;
import com.valdedex.lib.JSON.RequesMode;
import com.valdedex.lib.JSON.RequestListener;
import com.valdedex.metrotv.R;
import com.valdedex.metrotv.adapter.FlipAdapter;
import com.valdedex.metrotv.database.PhotoOperations;
import com.valdedex.metrotv.database.TinyDB;
import com.valdedex.metrotv.model.photo.IMAGE;
import com.valdedex.metrotv.model.photo.PHOTO_CONTENT;
import com.valdedex.metrotv.model.photo.Photo;
import com.valdedex.metrotv.view.CustomView;
import com.valdedex.metrotv.view.ViewListPhoto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ListPhotoActivity extends MenuActivity implements
		RequestListener, FlipView.OnFlipListener, FlipView.OnOverFlipListener,
		FlipAdapter.Callback {
	
	FlipView mFlipView;
	LinearLayout loadingAlgo;
	private FlipAdapter mAdapter;
	List<CustomView> views;
	private Photo photos;
	private List<PHOTO_CONTENT> photo_CONTENTs;
	private List<IMAGE> images;
	private HttpRequest<Photo> httpRequest;
	private String URL = "http://api.newsportal.example/oauthserver/photo.json";
	private TinyDB tinyDB;
	public ArrayList<HashMap<String, String>> arraylist;
	private PhotoOperations photoOperations;
	/**
	 * True when no cached list existed, so onFinish must add the three pages to the empty list
	 * rather than replace them.
	 */
	boolean isFirst = false;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setupMenu();
		tinyDB = new TinyDB(this);
		photoOperations = new PhotoOperations(this);
		setContentView(R.layout.activity_layout);
		mFlipView = (FlipView) findViewById(R.id.flip_view);
		loadingAlgo = (LinearLayout) findViewById(R.id.loadingAlgo);
		
		setData();
	}
	
	private void setData(){

		// views, mAdapter and the request are only created when this delayed task runs, 100 ms
		// after onCreate.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				views = new ArrayList<CustomView>();
				if (tinyDB.getListHashmap("ARRAYLIST_PHOTO") != null) {
					arraylist=tinyDB.getListHashmap("ARRAYLIST_PHOTO");
					
					// Three pages are built whatever the size of the cached list, each given its
					// index 0, 1 or 2.
					for (int i = 0; i < 3; i++) {
						views.add(new ViewListPhoto(ListPhotoActivity.this, i));
					}
				}else {
					isFirst=true;
				}

				// On a first run views is still empty here; onFinish fills it and notifies the
				// adapter.
				mAdapter = new FlipAdapter(ListPhotoActivity.this, views);
				mFlipView.setAdapter(mAdapter);
				mAdapter.setCallback(ListPhotoActivity.this);

				mFlipView.setOnFlipListener(ListPhotoActivity.this);
				mFlipView.peakNext(false);
				mFlipView.setOverFlipMode(OverFlipMode.RUBBER_BAND);
				mFlipView.setOnOverFlipListener(ListPhotoActivity.this);

				getData();
			}
		}, 100);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onFlippedToPage(FlipView v, int position, long id) {
	}

	@Override
	public void onOverFlip(FlipView v, OverFlipMode mode,
			boolean overFlippingPrevious, float overFlipDistance,
			float flipDistancePerPage) {
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (httpRequest != null) {
			httpRequest.cancelRequest();
		}
	}

	private void getData(){
		loadingAlgo.setVisibility(View.VISIBLE);
		httpRequest = new HttpRequest<Photo>(URL,
				RequesMode.Get, ListPhotoActivity.this,
				new Photo());
		httpRequest.execute(ListPhotoActivity.this);
	}
	
	@Override
	public void onFinish(Object object) {
		loadingAlgo.setVisibility(View.GONE);
		// Opened before the null check because the close at the end runs on both branches.
		photoOperations.open();

		if (object != null) {
			photos = (Photo) object;
			photo_CONTENTs = photos.getPHOTO_CONTENT();
			arraylist = new ArrayList<HashMap<String, String>>();

			// An empty list keeps the current pages and cache, and closes PhotoOperations before
			// returning.
			if (photo_CONTENTs.size() <= 0) {
				Toast.makeText(ListPhotoActivity.this,
						getResources().getString(R.string.tidak_dapat_update_berita), Toast.LENGTH_LONG).show();
				photoOperations.close();
				return;
			}

			for (PHOTO_CONTENT photo_CONTENT : photo_CONTENTs) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("CONTENT_TITLE", "" + photo_CONTENT.getCONTENT_TITLE());
				map.put("CONTENT_THUMBNAIL",
						"" + photo_CONTENT.getCONTENT_THUMBNAIL());
				map.put("DATE_PUBLISHED",
						"" + photo_CONTENT.getDATE_PUBLISHED());
				map.put("CONTENT_ID", "" + photo_CONTENT.getCONTENT_ID());
				map.put("CONTENT_ISI", "" + photo_CONTENT.getCONTENT_ISI());
				images = photo_CONTENT.getIMAGES();
				// Each image is stored under its parent CONTENT_ID, together with its ID, folder
				// and high-resolution path.
				for (IMAGE image : images) {
					photoOperations.addData(photo_CONTENT.getCONTENT_ID(), image.getID(),  image.getIMAGES_FOLDER(), image.getIMAGE_HIGHRES());
				}
				arraylist.add(map);
			}
			
			if (arraylist.size() > 0) {
				tinyDB.putListHashMap("ARRAYLIST_PHOTO", arraylist);
			}
			
			// views holds exactly three pages after this step. A first run adds them to the empty
			// list; otherwise the three built from the cache are replaced with fresh ones.
			if (isFirst) {
				for (int i = 0; i < 3; i++) {
					views.add(new ViewListPhoto(ListPhotoActivity.this, i));
				}
			}else {
				for (int i = 0; i < 3; i++) {
					views.set(i, new ViewListPhoto(ListPhotoActivity.this, i));
				}
			}
			mAdapter.notifyDataSetChanged();
		}else {
			Toast.makeText(ListPhotoActivity.this,
					getResources().getString(R.string.tidak_dapat_update_berita), Toast.LENGTH_LONG).show();
		}
		photoOperations.close();
	}

	@Override
	public void onPageRequested(int page) {
		// Called by FlipAdapter through the Callback registered in setData, and flips with
		// animation to the requested page.
		mFlipView.smoothFlipTo(page);	
	}

}
