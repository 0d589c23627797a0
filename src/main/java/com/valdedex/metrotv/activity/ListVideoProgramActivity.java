/*
 * Shows the video channel list as three FlipView pages of ViewVideoProgram, each built with its
 * page index. After a 100 ms delay the pages are created if TinyDB holds a list under
 * "ARRAYLIST_VIDEO_PROGRAM", which is also loaded into arraylist; otherwise isFirst is set. The
 * channel list is then requested, and onFinish turns each MAIN_CHANNEL into a string map, caches
 * it under the same key and either adds the three pages or replaces them before notifying the
 * adapter. onPause hides the loading panel and cancels the pending request.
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
import com.valdedex.metrotv.database.TinyDB;
import com.valdedex.metrotv.model.videochannel.MAIN_CHANNEL;
import com.valdedex.metrotv.model.videochannel.VideoChannel;
import com.valdedex.metrotv.view.CustomView;
import com.valdedex.metrotv.view.ViewVideoProgram;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ListVideoProgramActivity extends MenuActivity implements
		RequestListener, FlipView.OnFlipListener, FlipView.OnOverFlipListener,
		FlipAdapter.Callback {

	private FlipAdapter mAdapter;
	FlipView mFlipView;
	List<CustomView> views;
	private HttpRequest<VideoChannel> httpRequest;
	boolean isFirst = false;
	private TinyDB tinyDB;
	/**
	 * Channel maps keyed CHANNEL_ID, CHANNEL_NAME, CHANNEL_SORT and CHANNEL_IMAGE, loaded from the
	 * cache at start and replaced in onFinish.
	 */
	public ArrayList<HashMap<String, String>> arraylist;
	public VideoChannel videoChannel;
	public List<MAIN_CHANNEL> mainChannels;
	LinearLayout loadingAlgo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupMenu();
		tinyDB = new TinyDB(this);
		setContentView(R.layout.activity_layout);

		mFlipView = (FlipView) findViewById(R.id.flip_view);
		loadingAlgo = (LinearLayout) findViewById(R.id.loadingAlgo);

		// getData runs inside this runnable, after views and mAdapter exist, which onFinish relies
		// on.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				views = new ArrayList<CustomView>();
				if (tinyDB.getListHashmap("ARRAYLIST_VIDEO_PROGRAM") != null) {
					arraylist = tinyDB
							.getListHashmap("ARRAYLIST_VIDEO_PROGRAM");
					// The page count is fixed at 3 however many channels are cached.
					for (int i = 0; i < 3; i++) {
						views.add(new ViewVideoProgram(
								ListVideoProgramActivity.this, i));
					}
				} else {
					// Without a cache views stays empty, so onFinish must add pages rather than
					// set them.
					isFirst = true;
				}
				mAdapter = new FlipAdapter(ListVideoProgramActivity.this, views);
				mFlipView.setAdapter(mAdapter);
				mAdapter.setCallback(ListVideoProgramActivity.this);
				mFlipView.setOnFlipListener(ListVideoProgramActivity.this);
				mFlipView.peakNext(false);
				mFlipView.setOverFlipMode(OverFlipMode.RUBBER_BAND);
				mFlipView.setOnOverFlipListener(ListVideoProgramActivity.this);
				getData();
			}
		}, 100);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// getData is called only from the runnable posted in onCreate.
		loadingAlgo.setVisibility(View.GONE);
		if (httpRequest != null)
			httpRequest.cancelRequest();
	}

	private void getData() {
		loadingAlgo.setVisibility(View.VISIBLE);
		// Update news
		httpRequest = new HttpRequest<VideoChannel>(
				"http://api.broadcaster.example/oauthserver/channel_video.json",
				RequesMode.Get, this, new VideoChannel());
		httpRequest.execute(this);
	}

	@Override
	public void onFinish(Object result) {
		loadingAlgo.setVisibility(View.INVISIBLE);
		if (result != null) {
			videoChannel = (VideoChannel) result;
			mainChannels = videoChannel.getMAIN_CHANNELS();
			// Replaced before the loop, so it holds only the new entries.
			arraylist = new ArrayList<HashMap<String, String>>();
			if (mainChannels.size() > 0) {
				for (MAIN_CHANNEL main_CHANNEL : mainChannels) {
					HashMap<String, String> map = new HashMap<String, String>();
					// Concatenating with "" stores a null value as the text "null".
					map.put("CHANNEL_ID", ""
							+ main_CHANNEL.getCHANNEL_ID());
					map.put("CHANNEL_NAME", ""
							+ main_CHANNEL.getCHANNEL_NAME());
					map.put("CHANNEL_SORT", ""
							+ main_CHANNEL.getCHANNEL_SORT());
					map.put("CHANNEL_IMAGE", ""
							+ main_CHANNEL.getCHANNEL_IMAGE());
					arraylist.add(map);
				}
				if (arraylist.size() > 0) {
					tinyDB.putListHashMap("ARRAYLIST_VIDEO_PROGRAM",
							arraylist);
				}
				// isFirst means views is empty, so 3 pages are appended; otherwise indices 0 to 2
				// exist from the cached path and are replaced.
				if (isFirst) {
					for (int i = 0; i < 3; i++) {
						views.add(new ViewVideoProgram(this, i));
					}
				} else {
					for (int i = 0; i < 3; i++) {
						views.set(i, new ViewVideoProgram(this, i));
					}
				}
				mAdapter.notifyDataSetChanged();
			} else {
				// An empty channel list shows the update-failed message and leaves cache and pages
				// as they were.
				Toast.makeText(
						this,
						getResources().getString(
								R.string.tidak_dapat_update_berita),
						Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(this,
					getResources().getString(R.string.tidak_dapat_update_berita),
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onPageRequested(int page) {
		// Animated flip to the page the adapter's callback asks for.
		mFlipView.smoothFlipTo(page);
	}

	/**
	 * Over-flip and flip events are registered in onCreate but ignored.
	 */
	@Override
	public void onOverFlip(FlipView v, OverFlipMode overFlipMode,
			boolean overFlippingPrevious, float overFlipDistance,
			float flipDistancePerPage) {

	}

	@Override
	public void onFlippedToPage(FlipView v, int position, long id) {

	}

}
