/*
 * Shows a channel's video episodes as FlipView pages; the channel id comes from TinyDB key
 * "CHANNEL_EPISODE_SELECTED", and the endpoint URL plus that id is both the request address and
 * the cache key. After a 100 ms delay the page list is built from the cached episode list if
 * present (a first page, numbered next pages and an ad page in the middle); otherwise isFirst is
 * set and the list stays empty. onFinish turns each VIDEO_CONTENT into a string map, caches the
 * list, then either fills the empty page list or overwrites pages in place and notifies the
 * adapter. Pages are given the cache key, and onFinish writes the cache before creating them.
 */
package com.valdedex.metrotv.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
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
import com.valdedex.metrotv.model.videoepisode.VIDEO_CONTENT;
import com.valdedex.metrotv.model.videoepisode.VideoEpisode;
import com.valdedex.metrotv.view.CustomView;
import com.valdedex.metrotv.view.ViewAds;
import com.valdedex.metrotv.view.ViewBeritaHalamanNext;
import com.valdedex.metrotv.view.ViewBeritaHalamanPertama;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ListVideoEpisodeActivity extends MenuActivity implements
		RequestListener, FlipView.OnFlipListener, FlipView.OnOverFlipListener,
		FlipAdapter.Callback {

	private FlipAdapter mAdapter;
	FlipView mFlipView;
	List<CustomView> views;
	HttpRequest<VideoEpisode> httpRequest;
	boolean isFirst = false;
	private TinyDB tinyDB;
	public ArrayList<HashMap<String, String>> arraylist;
	private String channelID;
	public VideoEpisode videoEpisode;
	public List<VIDEO_CONTENT> videoContents;
	/**
	 * Entries per page used for page counts: 4 in landscape, 3 in portrait, set once in onCreate.
	 */
	public int jumlahPembagi;
	LinearLayout loadingAlgo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Configuration.ORIENTATION_LANDSCAPE == this.getResources()
				.getConfiguration().orientation) {
			jumlahPembagi = 4;
		} else if (Configuration.ORIENTATION_PORTRAIT == this.getResources()
				.getConfiguration().orientation) {
			jumlahPembagi = 3;
		}
		tinyDB = new TinyDB(this);
		channelID = tinyDB.getString("CHANNEL_EPISODE_SELECTED");
		setContentView(R.layout.activity_layout);

		mFlipView = (FlipView) findViewById(R.id.flip_view);
		loadingAlgo = (LinearLayout) findViewById(R.id.loadingAlgo);

		// Pages are built 100 ms after onCreate, and getData is called inside this runnable, so
		// views and mAdapter exist before onFinish can run.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				views = new ArrayList<CustomView>();
				if (tinyDB
						.getListHashmap("http://api.broadcaster.example/oauthserver/video_channel.json/"
								+ channelID) != null) {
					views.add(new ViewBeritaHalamanPertama(
							ListVideoEpisodeActivity.this,
							"http://api.broadcaster.example/oauthserver/video_channel.json/"
									+ channelID));
					// Next pages from the cache: size / jumlahPembagi − 2, capped at 8. E.g. 30
					// cached entries in portrait give 30/3 − 2 = 8, so the loop adds next pages 1
					// to 7, eight pages with the first.
					int jumlahIterasi = tinyDB.getListHashmap(
							"http://api.broadcaster.example/oauthserver/video_channel.json/"
									+ channelID).size()
							/ (jumlahPembagi) - 2;
					if (jumlahIterasi >= 8) {
						jumlahIterasi = 8;
					}
					for (int i = 1; i < jumlahIterasi; i++) {
						views.add(new ViewBeritaHalamanNext(
								ListVideoEpisodeActivity.this, i,
								"http://api.broadcaster.example/oauthserver/video_channel.json/"
										+ channelID));
					}
					// The ad goes at the middle index; with 8 pages it is inserted at index 4,
					// giving 9 views.
					views.add(views.size() / 2, new ViewAds(
							ListVideoEpisodeActivity.this));
				} else {
					// Without a cache views stays empty, and onFinish appends pages instead of
					// replacing them.
					isFirst = true;
				}
				mAdapter = new FlipAdapter(ListVideoEpisodeActivity.this, views);
				mFlipView.setAdapter(mAdapter);
				mAdapter.setCallback(ListVideoEpisodeActivity.this);
				mFlipView.setOnFlipListener(ListVideoEpisodeActivity.this);
				mFlipView.peakNext(false);
				mFlipView.setOverFlipMode(OverFlipMode.RUBBER_BAND);
				mFlipView.setOnOverFlipListener(ListVideoEpisodeActivity.this);
				getData();
			}
		}, 100);
	}

	private void getData() {
		loadingAlgo.setVisibility(View.VISIBLE);
		// Update news
		httpRequest = new HttpRequest<VideoEpisode>(
				"http://api.broadcaster.example/oauthserver/video_channel.json/"
						+ channelID, RequesMode.Get,
				this, new VideoEpisode());
		httpRequest.execute(this);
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

	@Override
	public void onFinish(Object result) {
		loadingAlgo.setVisibility(View.INVISIBLE);
		if (result != null) {
			videoEpisode = (VideoEpisode) result;
			videoContents = videoEpisode.getVIDEO_CONTENT();
			arraylist = new ArrayList<HashMap<String, String>>();
			if (videoContents.size() > 0) {

				for (VIDEO_CONTENT berita : videoContents) {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("CONTENT_ID", ""
							+ berita.getCONTENT_ID());
					map.put("CONTENT_TITLE", ""
							+ berita.getCONTENT_TITLE());
					map.put("CONTENT_SUBTITLE", ""
							+ berita.getCONTENT_SUBTITLE());
					map.put("CONTENT_SUMMARY", ""
							+ berita.getCONTENT_SUMMARY());
					// CONTENT_ISI is filled from the summary, so both keys hold the same text.
					map.put("CONTENT_ISI", ""
							+ berita.getCONTENT_SUMMARY());
					map.put("CHANNEL_NAME", ""
							+ berita.getCHANNEL_NAME());
					// CHANNEL_IMAGE is always empty, while CONTENT_IMAGE and CONTENT_THUMBNAIL
					// both hold the thumbnail.
					map.put("CHANNEL_IMAGE", "");
					map.put("CONTENT_IMAGE", ""
							+ berita.getCONTENT_THUMBNAIL());
					map.put("CONTENT_THUMBNAIL", ""
							+ berita.getCONTENT_THUMBNAIL());
					map.put("CONTENT_MOVIE", ""
							+ berita.getCONTENT_MOVIE());
					map.put("DATE_PUBLISHED", ""
							+ berita.getDATE_PUBLISHED());
					map.put("DATE_CREATED", ""
							+ berita.getDATE_CREATED());
					// Only the first topic, category and editor are kept, with "" when the list is
					// empty; TOPIC_NAME holds the first topic's id.
					if (berita.getTOPICS().size() > 0) {
						map.put("TOPIC_NAME", ""
								+ berita.getTOPICS().get(0).getTOPIC_ID());
						map.put("TOPIC_DATE", ""
								+ berita.getTOPICS().get(0).getDATE_CREATED());
					} else {
						map.put("TOPIC_NAME", "");
						map.put("TOPIC_DATE", "");
					}
					map.put("CATEGORY_NAME", ""
							+ (berita.getCATEGORIES().size() > 0 ? berita.getCATEGORIES().get(0).getCATEGORY_NAME() : ""));
					map.put("EDITOR_NAME", ""
							+ (berita.getEDITOR().size() > 0 ? berita.getEDITOR().get(0).getEDITOR_NAME() : ""));
					// The reporter falls back to a fixed channel name when the list is empty or
					// the first name is empty.
					if (berita.getREPORTER().size() > 0 && !TextUtils.isEmpty(berita.getREPORTER().get(0)
							.getREPORTER_NAME())) {
						map.put("REPORTER_NAME",
								""
										+ berita.getREPORTER().get(0)
												.getREPORTER_NAME());
					} else {
						map.put("REPORTER_NAME",
								"Nusa Channel");
					}
					map.put("GEO_LAT", ""
							+ berita.getGEOLOCATION().getGEO_LAT());
					map.put("GEO_LONG", ""
							+ berita.getGEOLOCATION().getGEO_LONG());
					map.put("WEB_URL", ""
							+ berita.getwEB_URL());
					arraylist.add(map);
				}
				// The cache is written before pages are built, because the isFirst branch sizes
				// its pages from it.
				if (arraylist.size() > 0) {
					tinyDB.putListHashMap(
							"http://api.broadcaster.example/oauthserver/video_channel.json/"
									+ channelID,
							arraylist);
				}

				if (isFirst) {
					views.add(new ViewBeritaHalamanPertama(this,
							"http://api.broadcaster.example/oauthserver/video_channel.json/"
									+ channelID));
					// Here the count is size / jumlahPembagi − 1, one more than the cached path,
					// capped at 8; 30 entries in portrait give 30/3 − 1 = 9, capped to 8, so pages
					// 1 to 7 are added.
					int jumlahIterasi = tinyDB.getListHashmap(
							"http://api.broadcaster.example/oauthserver/video_channel.json/"
									+ channelID).size()
							/ (jumlahPembagi) - 1;
					if (jumlahIterasi >= 8) {
						jumlahIterasi = 8;
					}
					for (int i = 1; i < jumlahIterasi; i++) {
						views.add(new ViewBeritaHalamanNext(this, i,
								"http://api.broadcaster.example/oauthserver/video_channel.json/"
										+ channelID));
					}
					views.add(views.size() / 2, new ViewAds(this));
				} else {
					// With pages already shown, slot 0 gets a fresh first page and views keeps its
					// size.
					views.set(
							0,
							new ViewBeritaHalamanPertama(this,
									"http://api.broadcaster.example/oauthserver/video_channel.json/"
											+ channelID));
					// The count comes from the fresh list and becomes 9 once it reaches 8; the
					// loop also stops at views.size(), so it never grows the list. E.g. 9 views
					// and a count of 9 rewrite slots 1 to 8.
					int jumlahIterasi = arraylist.size() / (jumlahPembagi) - 1;
					int posisi = 1;
					if (jumlahIterasi >= 8) {
						jumlahIterasi = 9;
					}
					for (int i = 1; i < jumlahIterasi && i < views.size(); i++) {
						views.set(
								i,
								new ViewBeritaHalamanNext(this, posisi,
										"http://api.broadcaster.example/oauthserver/video_channel.json/"
												+ channelID));
						// the middle slot is the ad's: its page moves to the next slot
						if (i != views.size() / 2)
							posisi += 1;
					}
					// Overwrites the middle slot the loop filled; with 9 views slot 4 becomes the
					// ad and page 4 sits in slot 5, pages 1 to 7 in all.
					views.set(views.size() / 2, new ViewAds(this));
				}
				// Needed after either branch so the FlipView picks up added or replaced pages.
				mAdapter.notifyDataSetChanged();
			} else {
				// An empty episode list shows the same message as a failed request and leaves
				// pages and cache untouched.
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

}
