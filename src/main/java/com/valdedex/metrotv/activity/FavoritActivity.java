/*
 * Lists the saved favourite news items in a grid, with the selected channel's name as the title
 * and a pull-to-refresh gesture. Items live in two places: a database read through
 * FavoritOperations, and a TinyDB copy under "FAVORITE_NEWS". getData copies the database into
 * TinyDB, and setData binds whatever TinyDB holds. Tapping an item stores its map under
 * "MAP_DETAIL_SELECTED" and opens DetailBeritaTwoActivity.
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

import com.valdedex.metrotv.R;
import com.valdedex.metrotv.adapter.AdapterListBeritaDefault;
import com.valdedex.metrotv.database.FavoritOperations;
import com.valdedex.metrotv.database.TinyDB;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.HashMap;

public class FavoritActivity extends MenuActivity implements
		SwipeRefreshLayout.OnRefreshListener {

	AdapterListBeritaDefault adapter;
	public ArrayList<HashMap<String, String>> arraylist;
	FavoritOperations favoritOperations;
	TextView emptyText;
	GridView gridView;
	LinearLayout loadingAlgo;

	private TinyDB tinyDB;
	SwipeRefreshLayout swipeContent;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_layout_berita_default);

		tinyDB = new TinyDB(this);

		// start the analytics things
		AnalyticsApplication application = (AnalyticsApplication) getApplication();
		// The tracker must be set here because onResume runs after onCreate and sends a screen
		// view through it.
		mTracker = application.getDefaultTracker();

		// set title bar
		LinearLayout layoutTitleBar = (LinearLayout) findViewById(R.id.layoutTitleBar);
		TextView txtTitleBar = (TextView) findViewById(R.id.titleBar);
		ImageButton btnMenu = (ImageButton) findViewById(R.id.btnMenu);
		ImageView imgLogoKanan = (ImageView) findViewById(R.id.imgLogoKanan);

		layoutTitleBar.setVisibility(View.VISIBLE);
		imgLogoKanan.setVisibility(View.INVISIBLE);

		// set title name
		txtTitleBar.setText(tinyDB.getString("CHANNEL_NAME_SELECTED"));

		btnMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				getMenu().toggle();
			}
		});



		setupMenu();

		// setBottom bar footer
		setFooter();

		// get objects
		loadingAlgo = (LinearLayout)findViewById(R.id.loadingAlgo);
		gridView = (GridView) findViewById(R.id.gridview_news);
		emptyText = (TextView) findViewById(R.id.empty_view);
		swipeContent = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		swipeContent.setOnRefreshListener(this);

		// initialize data
		setData();

		// setData above binds the TinyDB copy, and getData then replaces it with the current
		// database contents and binds again.
		getData();
	}

	private Tracker mTracker;

	@Override
	protected void onResume() {
		super.onResume();

		String screenName = tinyDB.getString("CHANNEL_NAME_SELECTED");
		Log.i(getClass().getSimpleName(), "screen name: " + screenName);
		// Screen views are reported as "Category~" plus the channel name, for example
		// "Category~Sport".
		mTracker.setScreenName("Category~" + screenName);
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
	}

	private void setData() {
		arraylist = tinyDB.getListHashmap("FAVORITE_NEWS");
		adapter = new AdapterListBeritaDefault(this, arraylist);

		// A null list leaves the grid with no adapter, empty view or click listener.
		if (arraylist != null) {
			gridView.setEmptyView(emptyText);
			gridView.setAdapter(adapter);
			//running the code below if user has clicked one item in the gridview
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
					// The listener reads the arraylist field at click time, so after a refresh it
					// indexes the newest list.
					tinyDB.putHashMap("MAP_DETAIL_SELECTED", arraylist.get(i));
					Intent intent = new Intent(getApplicationContext(), DetailBeritaTwoActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.open_next, R.anim.close_main);
				}
			});
		}

	}

	private void getData() {
		loadingAlgo.setVisibility(View.VISIBLE);

		favoritOperations = new FavoritOperations(this);
		// The database is opened only around getAll and is closed before the result is cached.
		favoritOperations.open();
		arraylist = favoritOperations.getAll();
		favoritOperations.close();
		tinyDB.putListHashMap("FAVORITE_NEWS", arraylist);

		setData();

		loadingAlgo.setVisibility(View.GONE);
	}


	@Override
	public void onRefresh() {
		// onRefresh runs on the main thread, so this Handler posts to the main looper. After 1000
		// ms it stops the spinner and then fetches the data again.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {

				swipeContent.setRefreshing(false);
				getData();
			}
		}, 1000);
	}
}
