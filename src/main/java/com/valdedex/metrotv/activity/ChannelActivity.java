/*
 * Shows one channel's news as flippable pages. After a short delay it builds pages from whatever
 * story list is cached under the selected channel id, then fetches the channel feed, turns each
 * story into a string map, saves the list under that same id and rebuilds the pages. The channel
 * id is read from TinyDB key CHANNEL_SELECTED. views is shared by the delayed setup and onFinish,
 * and onFinish changes the list and adapter that the setup creates. The menu button shows or hides
 * a menu view on every story page at once.
 */
package com.valdedex.metrotv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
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
import com.valdedex.metrotv.model.berita.BERITA;
import com.valdedex.metrotv.model.berita.BeritaDetail;
import com.valdedex.metrotv.view.CustomView;
import com.valdedex.metrotv.view.ViewAds;
import com.valdedex.metrotv.view.ViewBeritaHalamanNext;
import com.valdedex.metrotv.view.ViewBeritaHalamanPertama;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChannelActivity extends MenuActivity implements
		RequestListener, FlipView.OnFlipListener,
		FlipView.OnOverFlipListener,  FlipAdapter.Callback {
	
	private FlipAdapter mAdapter;
	FlipView mFlipView ;
	LinearLayout loadingAlgo ;
	
	public HttpRequest<BeritaDetail> httpRequest;
	public BeritaDetail beritaDetail;
	public List<BERITA> beritas;
	public ArrayList<HashMap<String, String>> arraylist;
	List<CustomView> views;
	
	/**
	 * Set when no cached list exists, so onFinish appends the pages instead of overwriting
	 * existing slots.
	 */
	boolean isFirst = false;
	private String CHANNEL_ID;
	private TinyDB tinyDB ;
	
	/**
	 * Delay in milliseconds before setData builds the pages.
	 */
	private int SHOW_DELAY = 100;
	
	private String URL ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tinyDB = new TinyDB(this);
		CHANNEL_ID = tinyDB.getString("CHANNEL_SELECTED");
		setupMenu();
		Log.e("channel activity", "channel id"+CHANNEL_ID);
		URL = "http://api.channelfeed.example/oauthserver/sub_channel.json/" + CHANNEL_ID;
		
		setContentView(R.layout.activity_layout);
		mFlipView = (FlipView) findViewById(R.id.flip_view);
		loadingAlgo = (LinearLayout) findViewById(R.id.loadingAlgo);
		
		setData();
	}
	
	private void setData() {
		// The setup runs in a Runnable posted to a Handler, so the pages are built after onCreate
		// has returned and the layout is set.
		final Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
		  @Override
		  public void run() {
		 
			views = new ArrayList<CustomView>();
			// With a cached list the pages are built at once: the first page plus next pages 1 to
			// 7, then an ad inserted at index 8/2 = 4, nine views in all.
			if (tinyDB.getListHashmap(CHANNEL_ID) != null) {
				views.add(new ViewBeritaHalamanPertama(ChannelActivity.this, CHANNEL_ID));
				for(int i=1; i<8; i++){
					views.add(new ViewBeritaHalamanNext(ChannelActivity.this, i, CHANNEL_ID));
				}
				views.add(views.size()/2,new ViewAds(ChannelActivity.this)); 
			}
			else {
				// With no cache the adapter starts on an empty list and onFinish fills it.
				isFirst = true;
			}
		
			mAdapter = new FlipAdapter(getApplicationContext(), views);
			mFlipView.setAdapter(mAdapter);
			mAdapter.setCallback(ChannelActivity.this);
			
			mFlipView.setOnFlipListener(ChannelActivity.this);
			mFlipView.peakNext(false);
			mFlipView.setOverFlipMode(OverFlipMode.RUBBER_BAND);
			mFlipView.setOnOverFlipListener(ChannelActivity.this);
			// The fetch starts only after the adapter exists, because onFinish changes views and
			// notifies mAdapter.
			getData();
		  }
		}, SHOW_DELAY);
	
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (httpRequest != null) {
			httpRequest.cancelRequest();
		}
	}
	
	private void getData() {
		// Stays visible until onFinish hides it.
		loadingAlgo.setVisibility(View.VISIBLE);
		httpRequest = new HttpRequest<BeritaDetail>(URL,
				RequesMode.Get, this, new BeritaDetail());
		httpRequest.execute(ChannelActivity.this);
	}

	@Override
	public void onOverFlip(FlipView v, OverFlipMode mode,
			boolean overFlippingPrevious, float overFlipDistance,
			float flipDistancePerPage) {
		Log.i("overflip", "overFlipDistance = " + overFlipDistance);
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
		
		// Hidden before any check, so it also goes away on a null or empty response.
		loadingAlgo.setVisibility(View.GONE);
		// A null result and an empty story list both end in the same toast and leave the pages as
		// they were.
		if (object != null){
			beritaDetail = (BeritaDetail)object;
			beritas = beritaDetail.getBERITA();
			arraylist = new ArrayList<HashMap<String, String>>();
			
			if (beritas.size() > 0){
				for (BERITA berita : beritas)
		        {
					// Each story becomes a map of strings; concatenating with an empty string
					// turns a null value into the text null, and CHANNEL_IMAGE is always empty.
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("CONTENT_ID", ""+berita.getCONTENT_ID());
					map.put("CONTENT_TITLE", ""+berita.getCONTENT_TITLE());
					map.put("CONTENT_SUBTITLE", ""+berita.getCONTENT_SUBTITLE());
					map.put("CONTENT_SUMMARY", ""+berita.getCONTENT_SUMMARY());
				    map.put("CONTENT_ISI", ""+berita.getCONTENT_ISI());
				    map.put("CHANNEL_NAME",""+berita.getCHANNEL_NAME());
				    map.put("CHANNEL_IMAGE","");
				    map.put("CONTENT_IMAGE", ""+berita.getCONTENT_IMAGE());
				    map.put("CONTENT_THUMBNAIL", ""+berita.getCONTENT_THUMBNAIL());
				    map.put("CONTENT_MOVIE",""+berita.getCONTENT_MOVIE());
				    map.put("DATE_PUBLISHED",""+berita.getDATE_PUBLISHED());
				    map.put("DATE_CREATED",""+berita.getDATE_CREATED());
				    // Only the first topic is kept: its id goes under TOPIC_NAME and its creation
				    // date under TOPIC_DATE, the keys DetailBeritaActivity reads to build its
				    // topic URL.
				    if (berita.getTOPICS().size() > 0){
				    	map.put("TOPIC_NAME",""+berita.getTOPICS().get(0).getTOPIC_ID());
				    	map.put("TOPIC_DATE",""+berita.getTOPICS().get(0).getDATE_CREATED());
				    } else {
				    	map.put("TOPIC_NAME","");
				    	map.put("TOPIC_DATE","");
				    }
				    // A story without a category or editor leaves its name empty.
				    map.put("CATEGORY_NAME",berita.getCATEGORIES().isEmpty() ? "" : ""+berita.getCATEGORIES().get(0).getCATEGORY_NAME());
				    map.put("EDITOR_NAME",berita.getEDITOR().isEmpty() ? "" : ""+berita.getEDITOR().get(0).getEDITOR_NAME());
				    
				    if (!berita.getREPORTER().isEmpty() && !TextUtils.isEmpty(berita.getREPORTER().get(0).getREPORTER_NAME())) {
				    	map.put("REPORTER_NAME",""+berita.getREPORTER().get(0).getREPORTER_NAME());
				    } else {
				    	// A missing or blank reporter name is replaced with a fixed byline.
				    	map.put("REPORTER_NAME","Redaksi Kanal");
				    }
				    
				    map.put("GEO_LAT",""+berita.getGEOLOCATION().getGEO_LAT());
				    map.put("GEO_LONG",""+berita.getGEOLOCATION().getGEO_LONG());
				    map.put("WEB_URL",""+berita.getwEB_URL());
				    arraylist.add(map);
		        }
				// The list is saved under the channel id, the key the delayed setup checks and the
				// pages are given, so a later visit starts from this copy.
				if(arraylist.size() > 0){
				tinyDB.putListHashMap(CHANNEL_ID, arraylist);					}
				// On a first load the views are appended as in setData: nine views with the ad at
				// index 4.
				if (isFirst) {
					views.add(new ViewBeritaHalamanPertama(ChannelActivity.this, CHANNEL_ID));
					for(int i=1; i<8; i++){
						views.add(new ViewBeritaHalamanNext(ChannelActivity.this, i, CHANNEL_ID));
					}
					views.add(views.size()/2,new ViewAds(ChannelActivity.this));
				} 
				else {
					// On a refresh the nine existing slots are overwritten in place: index 0 gets
					// a new first page and indices 1 to 8 get next pages 1 to 8, so the old ad at
					// index 4 is replaced by page 4. A new ad is then inserted at 9/2 = 4, leaving
					// ten views.
					views.set(0, new ViewBeritaHalamanPertama(ChannelActivity.this,CHANNEL_ID));
					int pageNumber = 1;
					for(int i=1; i<9; i++){
						views.set(i, new ViewBeritaHalamanNext(ChannelActivity.this, pageNumber , CHANNEL_ID));
						pageNumber++;
					}
					views.add(views.size()/2,new ViewAds(ChannelActivity.this));	
				}
				// One notify covers both branches.
				mAdapter.notifyDataSetChanged();
			}
			else{
				Toast.makeText(ChannelActivity.this, getResources().getString(R.string.tidak_dapat_update_berita), Toast.LENGTH_LONG).show();
			}
		}
		else{
			Toast.makeText(ChannelActivity.this, getResources().getString(R.string.tidak_dapat_update_berita), Toast.LENGTH_LONG).show();
		}
		
	}
	
	@Override
	public void setPage(View v) {
		// The clicked view's tag picks the target: home, streaming or setting; any other tag does
		// nothing.
		String page = (String)v.getTag();
		if(page.equals("home")){
			// Home resets the menu selection to 0 and the channel name, and the two flags start it
			// in a new task with the old one cleared, so back does not return here.
			tinyDB.putInt("MENU_SELECTED", 0);
			tinyDB.putString("CHANNEL_NAME_SELECTED", "BERITA PILIHAN");
			Intent intent = new Intent(this, HomeActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			overridePendingTransition(R.anim.open_next, R.anim.close_main);
		} else if (page.equals("streaming")){
			// Streaming is pushed on top of this activity, so back returns here.
			Intent intent = new Intent(this, StreamingActivity.class);
			startActivity(intent);
		} else if(page.equals("setting")){
			Intent intent = new Intent(this, SettingActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
		}
	}
	
	/**
	 * Shared by all pages: false hides and true shows each story page's menu view.
	 */
	private boolean menuToggle = false;
	
	private void setMenuToggle(int position){
		// Page 0 is cast to ViewBeritaHalamanPertama and every other page to
		// ViewBeritaHalamanNext; a page of another type fails the cast, and that exception, or a
		// null page or menu, ends the call for that page only.
		CustomView mainView = (CustomView) mFlipView.getAdapter().getItem(position);
		View view ;
		if(position == 0 ){
			try{
				ViewBeritaHalamanPertama itemv = (ViewBeritaHalamanPertama)mainView ;
				view = itemv.openMenu();
			}catch (ClassCastException cce){
				cce.printStackTrace();
				return;
			}catch (NullPointerException npe){
				npe.printStackTrace();
				return;
			}
		}else{
			try{
				ViewBeritaHalamanNext itemv = (ViewBeritaHalamanNext)mainView ;
				view = itemv.openMenu();
			}catch (ClassCastException cce){
				cce.printStackTrace();
				return;
			}catch (NullPointerException npe){
				npe.printStackTrace();
				return;
			}
		}
		
		try{
			if(!menuToggle){
				view.setVisibility(View.GONE);
			}else{
				view.setVisibility(View.VISIBLE);
			}
		}catch (ClassCastException cce){
			cce.printStackTrace();
		}catch (NullPointerException npe){
			npe.printStackTrace();
		}
	}

	@Override
	public void openMenu(View v) {
		// The state flips once per click and is then applied to every page, so the pages stay in
		// step; the first click sets it true and shows the menus.
		menuToggle = !menuToggle;
		for(int i = 0; i < mFlipView.getPageCount(); i++){
			setMenuToggle(i);
		}
	}

	
}
