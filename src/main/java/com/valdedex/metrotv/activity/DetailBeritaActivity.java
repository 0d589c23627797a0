/*
 * Shows one story as a flippable page and, when the story has a topic date, fetches stories of the
 * same topic to add a related-articles page after it. The selected story comes from the map stored
 * in TinyDB under MAP_DETAIL_SELECTED, whose CONTENT_ID, TOPIC_NAME, TOPIC_DATE and WEB_URL keys
 * drive the related filter, the topic URL and the Like button. onFinish keeps up to five other
 * stories, and addArtikelTerkait saves them under a key built from the content id before adding
 * the page.
 */
package com.valdedex.metrotv.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.valdedex.lib.FlipView.FlipView;
import com.valdedex.lib.FlipView.OverFlipMode;
import com.valdedex.lib.JSON.HttpRequest;
import com.valdedex.lib.JSON.RequesMode;
import com.valdedex.lib.JSON.RequestListener;
import com.valdedex.metrotv.R;
import com.valdedex.metrotv.adapter.FlipAdapter;
import com.valdedex.metrotv.database.TinyDB;
import com.valdedex.metrotv.model.topicContent.TOPIC_CONTENT;
import com.valdedex.metrotv.model.topicContent.Topic;
import com.valdedex.metrotv.view.CustomView;
import com.valdedex.metrotv.view.ViewArtikelTerkait;
import com.valdedex.metrotv.view.ViewDetailHalamanPertama;
import com.facebook.widget.LikeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DetailBeritaActivity extends MenuActivity implements
		RequestListener, FlipView.OnFlipListener,
		FlipView.OnOverFlipListener,  FlipAdapter.Callback{
	
	private FlipAdapter mAdapter;
	FlipView mFlipView ;
	private HashMap<String, String> data;
	
	String contentId, topicName, topicDate, webURL;
	ProgressBar loadBawah;
	List<CustomView> views;
	ViewDetailHalamanPertama halamanPertama;
	
	private Topic topic;
	private TinyDB tinyDB;
	private HttpRequest<Topic> httpRequest;
	private List<TOPIC_CONTENT> topic_CONTENTs;
	
	ArrayList<HashMap<String, String>> arraylist;
	public int totalKarakterYangDitampilkan = 0;
	/**
	 * Gates addArtikelTerkait; it is cleared once the related page is added and on configuration
	 * changes.
	 */
	public boolean tambahBeritaTerkait = false;
	
	/**
	 * Stays empty when the story has no topic date, and then no request is made.
	 */
	String URL = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		data = new HashMap<String, String>();
		
		tinyDB = new TinyDB(this);
		arraylist = new ArrayList<HashMap<String, String>>();
		// The stored map replaces the empty one made above.
		data = tinyDB.getHashmap("MAP_DETAIL_SELECTED");
		topicDate = data.get("TOPIC_DATE");
		topicName = data.get("TOPIC_NAME");
		contentId = data.get("CONTENT_ID");
		webURL = data.get("WEB_URL");
		
		// Runs before setContentView; the list starts with only the story's first page.
		setData();
		
		
		// A date longer than ten characters keeps only its first ten in the path, followed by the
		// topic name; a shorter one, such as the empty date stored for related stories, asks for
		// the general topic list.
		if (topicDate != null) {
			if (topicDate.length()>10)
				URL = "http://api.channelfeed.example/oauthserver/topic.json/" + topicDate.substring(0, 10) + "/" + topicName ;
			else
				URL = "http://api.channelfeed.example/oauthserver/topic.json" ;
		}
		
		setContentView(R.layout.activity_layout);
		mFlipView = (FlipView) findViewById(R.id.flip_view);
		loadBawah = (ProgressBar) findViewById(R.id.loadBawah);
		
		LikeView likeView = (LikeView) findViewById(R.id.like_view);
		// The Like button targets the story's web URL.
		likeView.setObjectId(webURL);
		
		mAdapter = new FlipAdapter(this, views );
		mFlipView.setAdapter(mAdapter);
		mAdapter.setCallback(DetailBeritaActivity.this);
		
		mFlipView.setShowIndicator(false);
		
		mFlipView.setOnFlipListener(this);
		mFlipView.peakNext(false);
		mFlipView.setOverFlipMode(OverFlipMode.RUBBER_BAND);
		mFlipView.setOnOverFlipListener(DetailBeritaActivity.this);
        

        if(topicDate != null)
        	getData();
	}
	
	void setData() {
		views = new ArrayList<CustomView>();
		halamanPertama = new ViewDetailHalamanPertama(DetailBeritaActivity.this);
		views.add(halamanPertama);
		
		
	};

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	private void getData() {
		//progress bar handling
		loadBawah.setVisibility(View.VISIBLE);
		httpRequest = new HttpRequest<Topic>(URL,
				RequesMode.Get, this, new Topic());
		
		// The request runs with the application context.
		httpRequest.execute(getApplicationContext());
	}
	
	/**
	 * Acts only when the flag is set and at least one related story was collected. The list is
	 * saved under ARRAYLIST_TERKAIT plus the content id, for example ARRAYLIST_TERKAIT42 for id
	 * 42, and the new page goes after the adapter's current last page.
	 */
	public void addArtikelTerkait() {
		if (tambahBeritaTerkait) {
			if (arraylist.size() > 0) {
				tinyDB.putListHashMap("ARRAYLIST_TERKAIT" + contentId, arraylist);
				ViewArtikelTerkait viewArtikelTerkait = new ViewArtikelTerkait(DetailBeritaActivity.this);
				views.add(mAdapter.getCount(),viewArtikelTerkait);
				mAdapter.notifyDataSetChanged();
				// Clearing the flag stops a later result from adding a second related page.
				tambahBeritaTerkait = false;
			}
		}
	}

	public void addNext(CustomView view) {
		views.add(view);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The request is cancelled on pause, and onResume does not restart it.
		if (httpRequest != null) {
			httpRequest.cancelRequest();
		}
	}

	@Override
	public void onOverFlip(FlipView v, OverFlipMode mode,
			boolean overFlippingPrevious, float overFlipDistance,
			float flipDistancePerPage) {
	}

	@Override
	public void onPageRequested(int page) {
		mFlipView.smoothFlipTo(page);
	}

	@Override
	public void onFlippedToPage(FlipView v, int position, long id) {
	}

	@Override
	public void onFinish(Object object) {
		// Hidden first, so a null or empty result just ends loading with no related page.
		loadBawah.setVisibility(View.GONE);
		if (object != null){
			topic = (Topic)object;
			topic_CONTENTs = topic.getTOPIC_CONTENT();
			// A fresh list per result, so stories from an earlier response are not kept.
			arraylist = new ArrayList<HashMap<String, String>>();
			int count = 0;
			if (topic_CONTENTs.size() > 0){
				// Once count reaches 5 the remaining stories are still visited but skipped.
				for(TOPIC_CONTENT berita : topic_CONTENTs) {
					/*
					 * Ambil sebanyak 5 untuk berita terkait dengan syarat content id yang diambil
					 * berbeda dengan content id yang sedang terbuka
					 */
					if ((count<5) && (!contentId.equalsIgnoreCase(berita.getCONTENT_ID()))) {
						if (berita != null){
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("CONTENT_ID", ""+berita.getCONTENT_ID());
							map.put("CONTENT_TITLE", ""+berita.getCONTENT_TITLE());
							map.put("CONTENT_SUMMARY", ""+berita.getCONTENT_SUMMARY());
						    map.put("CONTENT_ISI", ""+berita.getCONTENT_ISI());
						    map.put("CHANNEL_NAME",""+berita.getCHANNEL_NAME());
						    map.put("CONTENT_IMAGE", ""+berita.getCONTENT_IMAGE());
						    map.put("DATE_PUBLISHED",""+berita.getDATE_PUBLISHED());
						    map.put("CONTENT_MOVIE",""+berita.getCONTENT_MOVIE());
						    // A related story with no reporter entry, or a blank name, gets a fixed
						    // byline.
						    if (!berita.getREPORTER().isEmpty() && !TextUtils.isEmpty(berita.getREPORTER().get(0).getREPORTER_NAME())) {
						    	map.put("REPORTER_NAME",""+berita.getREPORTER().get(0).getREPORTER_NAME());
						    } else {
						    	map.put("REPORTER_NAME","Redaksi Kanal");
						    }
						    map.put("WEB_URL",""+berita.getWEB_URL());
						    // With empty topic fields a related story opened from here (in
						    // DetailBeritaTwoActivity) asks for the general topic list.
						    map.put("TOPIC_NAME","");
					    	map.put("TOPIC_DATE","");
						    arraylist.add(map);
					        count++;
						}
					}
			    }
				// Reached whenever the response had any story, even if none passed the filter;
				// addArtikelTerkait checks the list size itself.
				addArtikelTerkait();
			}
		}
		
		
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// A configuration change drops the collected list and the flag, so no related page is
		// added from them.
		tambahBeritaTerkait = false;
		arraylist = new ArrayList<HashMap<String, String>>();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	    // The result code and intent are forwarded to LikeView under request code 3333.
	    LikeView.handleOnActivityResult(this, 3333, resultCode, data);
	}
	
}
