/*
 * Shows the home screen: a swipeable headline pager above a sectioned news list. Both are filled
 * first from lists cached in TinyDB and then from two network requests. onCreate wires the views
 * and calls setData, which builds the channel_id key, draws the cached rows and headlines, and
 * starts the headline request. Both responses arrive in onFinish, which tells them apart by
 * isHeadlineRequest, rebuilds the matching adapter data and writes it back to the cache. Only a
 * non-null, non-empty headline response starts the news list request, so the news list is always
 * fetched after the headlines, and a swipe refresh repeats that chain after a one-second delay.
 */
package com.valdedex.metrotv.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.valdedex.lib.GCM.GCMRegistrationServices;
import com.valdedex.lib.JSON.HttpRequest;
import com.valdedex.lib.JSON.RequesMode;
import com.valdedex.lib.JSON.RequestListener;
import com.valdedex.metrotv.R;
import com.valdedex.metrotv.adapter.AdapterListBeritaTerbaru;
import com.valdedex.metrotv.adapter.HeadlineViewPagerFragmentAdapter;
import com.valdedex.metrotv.component.viewpagerindicator.CirclePageIndicator;
import com.valdedex.metrotv.database.TinyDB;
import com.valdedex.metrotv.model.berita.BERITA;
import com.valdedex.metrotv.model.berita.BeritaDetail;
import com.valdedex.metrotv.model.headline.Headline;
import com.valdedex.metrotv.ui.MyListLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @category Berita Pilihan
 */
public class HomeTwoActivity extends MenuActivity implements RequestListener,
		SwipeRefreshLayout.OnRefreshListener {

	// ANDROID UI
	public RelativeLayout layoutHeadline;
	ScrollView scrollView;
	public MyListLayout listViewBeritaTerbaru;
	HeadlineViewPagerFragmentAdapter mAdapterHeadline;
	AdapterListBeritaTerbaru mAdapterListBeritaTerbaru;

	ViewPager mPager;
	LinearLayout loadingAlgo;

	// Swipe Layout
	SwipeRefreshLayout swipeContent, swipeEmpty;

	// JSON
	public HttpRequest<BeritaDetail> httpRequest;
	/**
	 * Passed to mAdapterHeadline once in onCreate; afterwards it is only cleared and added to,
	 * never replaced, and each change is followed by notifyDataSetChanged.
	 */
	public ArrayList<Headline> arraylistHeadline;
	/**
	 * Both are rebuilt on every response: arraylist holds the news maps saved under HOME, and
	 * arraylistHeadlineNonParcel holds the headline maps saved under CHANNEL_HEADLINE plus the
	 * channel ID.
	 */
	public ArrayList<HashMap<String, String>> arraylist,
			arraylistHeadlineNonParcel;

	public BeritaDetail beritaDetail;
	public List<BERITA> beritas;

	/**
	 * Comma-separated category IDs sent as channel_id with the news list request; setData fills it
	 * by appending.
	 */
	public String KEY = "";

	// TinyDB
	private TinyDB tinyDB;

	// Channel ID
	String CHANNEL_ID;

	// Whether the request in flight is the headline one; the news list request follows it
	private boolean isHeadlineRequest = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		tinyDB = new TinyDB(this);
		setContentView(R.layout.activity_home_two);

		GCMRegistrationServices.startRegister(getApplicationContext());

		setFooter();

		// The selected channel is stored as 1 on every start, and CHANNEL_ID is read back from
		// that value, so the headline cache key is CHANNEL_HEADLINE1.
		tinyDB.putString("CHANNEL_SELECTED", "1");
		CHANNEL_ID = tinyDB.getString("CHANNEL_SELECTED");

		loadingAlgo = (LinearLayout) findViewById(R.id.loadingAlgo);

		// ANDROID UI
		arraylistHeadline = new ArrayList<Headline>();
		mAdapterHeadline = new HeadlineViewPagerFragmentAdapter(
				getSupportFragmentManager(), arraylistHeadline);
		mPager = (ViewPager) findViewById(R.id.pager);
		mPager.setAdapter(mAdapterHeadline);
		// Keeps up to five headline pages on each side of the current one alive, so swiping back
		// and forth does not destroy and rebuild them.
		mPager.setOffscreenPageLimit(5);

		CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(mPager);
		indicator.setSnap(true);

		scrollView = (ScrollView) findViewById(R.id.scrollview_home);
		listViewBeritaTerbaru = (MyListLayout) findViewById(R.id.listview_berita_terbaru);

		// setup Adapter
		mAdapterListBeritaTerbaru = new AdapterListBeritaTerbaru(this);

		layoutHeadline = (RelativeLayout) findViewById(R.id.layout_headline);

		// Swipe Listener
		swipeContent = (SwipeRefreshLayout) findViewById(R.id.swipe_container_home);
		swipeContent.setOnRefreshListener(this);

		// setupActionBar looks up views from the layout set above, and setData comes last because
		// it uses loadingAlgo, both adapters and the list view created before it.
		setupMenu();
		setupActionBar();
		setData();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_home_two, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();

		// The settings item is consumed without any action; other items fall through to
		// MenuActivity.
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	// Setup ActionBar
	private void setupActionBar() {

		ImageButton btnMenu = (ImageButton) findViewById(R.id.btnMenu);
		LinearLayout layoutTitleBar = (LinearLayout) findViewById(R.id.layoutTitleBar);
		TextView txtTitleBar = (TextView) findViewById(R.id.titleBar);
		final ImageView imgLogoKanan = (ImageView) findViewById(R.id.imgLogoKanan);

		// Moves the logo from the right edge to the left. Passing 0 for ALIGN_PARENT_RIGHT removes
		// that rule, because keeping both edge rules would stretch the image across the bar.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imgLogoKanan
				.getLayoutParams();
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
		imgLogoKanan.setLayoutParams(params);
		imgLogoKanan.setScaleType(ImageView.ScaleType.FIT_START);

		// A channel named berita pilihan, compared case-insensitively, hides the title bar and
		// shows the logo. Any other name is shown as the title text, and the logo keeps its layout
		// visibility.
		if (tinyDB.getString("CHANNEL_NAME_SELECTED").equalsIgnoreCase(
				"berita pilihan")) {
			layoutTitleBar.setVisibility(View.GONE);
			imgLogoKanan.setVisibility(View.VISIBLE);
		} else {
			layoutTitleBar.setVisibility(View.VISIBLE);
			txtTitleBar.setText(tinyDB.getString("CHANNEL_NAME_SELECTED"));
		}
		// Klik Menu
		btnMenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				getMenu().toggle();

			}
		});

		imgLogoKanan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Tapping the logo scrolls the whole home screen back to the top.
				scrollView.smoothScrollTo(0, 0);
			}
		});
	}

	private void setData() {

		// Generate List Key
		if (tinyDB.getList("LIST_KATEGORI_FAVORIT").size() <= 0) {
			KEY = "1,6,7";
		} else {
			ArrayList<String> temp = tinyDB.getList("LIST_KATEGORI_FAVORIT");

			for (int i = 0; i < temp.size(); i++) {
				KEY += temp.get(i) + ",";
			}

			int lenghtKey = KEY.length() - 1;
			KEY = KEY.substring(0, lenghtKey);
		}

		// The cached list is drawn before the network call, so the screen has content while
		// loading. The later news list response clears it.
		if (tinyDB.getListHashmap("HOME") != null) {

			Log.d(this.getClass().getSimpleName(), "load list berita cache");

			// Cached rows go after a BERITA PILIHAN section header, matching the layout onFinish
			// builds for the news list.
			if (tinyDB.getListHashmap("HOME").size() > 0) {

				ArrayList<HashMap<String, String>> arrayList = tinyDB
						.getListHashmap("HOME");
				HashMap<String, String> map = new HashMap<String, String>();

				map.put("CONTENT_TITLE", "BERITA PILIHAN");
				mAdapterListBeritaTerbaru.addSectionHeaderItem(map);

				for (int i = 0; i < arrayList.size(); i++) {
					mAdapterListBeritaTerbaru.addItems(arrayList.get(i));
				}

				mAdapterListBeritaTerbaru.notifyDataSetChanged();

			}

		}

		// Headlines are rebuilt from the three keys that onFinish stores for each headline map:
		// CONTENT_TITLE, CONTENT_IMAGE and DATE_PUBLISHED.
		if (tinyDB.getListHashmap("CHANNEL_HEADLINE" + CHANNEL_ID) != null) {

			Log.d("HomeTwoActivity", "load cache headline");

			if (tinyDB.getListHashmap("CHANNEL_HEADLINE" + CHANNEL_ID).size() > 0) {
				ArrayList<HashMap<String, String>> arrayList = tinyDB
						.getListHashmap("CHANNEL_HEADLINE" + CHANNEL_ID);

				Log.d("HomeTwoActivity",
						"size cache headline: "
								+ tinyDB.getListHashmap(
										"CHANNEL_HEADLINE" + CHANNEL_ID).size());

				for (int i = 0; i < arrayList.size(); i++) {
					HashMap<String, String> map = arrayList.get(i);

					String judul = map.get("CONTENT_TITLE");
					String urlImage = map.get("CONTENT_IMAGE");
					String timestamp = map.get("DATE_PUBLISHED");

					Headline headline = new Headline();
					headline.setJudul(judul);
					headline.setImageContent(urlImage);
					headline.setTimestamp(timestamp);

					arraylistHeadline.add(headline);
				}

				mAdapterHeadline.notifyDataSetChanged();
			}
		}

		// Hands the adapter to the list view, with any cached rows already added.
		listViewBeritaTerbaru.setList(mAdapterListBeritaTerbaru);
		// Only the headline request starts here. The news list request follows from onFinish once
		// the headline response arrives.
		getDataHeadline();
	}

	// Operation () -----------------------------------------------------------
	/**
	 * @category GetData
	 */
	private void getDataHeadline() {

		Log.d(getClass().getSimpleName(), "getDataHeadline()");

		loadingAlgo.setVisibility(View.VISIBLE);
		// Set before the request starts so onFinish knows which answer it is receiving. Only one
		// request is tracked, because httpRequest is replaced on each call.
		isHeadlineRequest = true;

		httpRequest = new HttpRequest<BeritaDetail>(
				"http://api.newsportal.example/oauthserver/channel_headline.json/1",
				RequesMode.Get, this, new BeritaDetail());
		httpRequest.execute(this);
	}

	private void getDataBerita() {

		Log.d(getClass().getSimpleName(), "getDataBerita()");

		loadingAlgo.setVisibility(View.VISIBLE);
		isHeadlineRequest = false;

		httpRequest = new HttpRequest<BeritaDetail>(
				"http://api.newsportal.example/oauthserver/channel_array",
				RequesMode.Post, this, new BeritaDetail());
		// KEY from setData selects the categories, for example 1,6,7.
		httpRequest.addParameter("channel_id", KEY);
		httpRequest.execute(this);
	}

	@Override
	public void onFinish(Object object) {
		// Stops the swipe spinner for every outcome, including the empty and null cases below.
		swipeContent.setRefreshing(false);

		Log.d("HomeTwoActivity", "Object Home: " + object);

		if (object != null) {

			Log.d("HomeTwoActivity", "Object: " + object.toString());

			beritaDetail = (BeritaDetail) object;
			beritas = beritaDetail.getBERITA();
			arraylist = new ArrayList<HashMap<String, String>>();
			arraylistHeadlineNonParcel = new ArrayList<HashMap<String, String>>();

			Log.d("HomeTwoActivity", "beritas: " + beritas.toString());

			// An empty result keeps the current screen and cache. It hides the loading view itself
			// because the return skips the later hide, and it also skips the news list chain, so
			// an empty headline answer leaves the news list on its cached rows.
			if (beritas.size() <= 0) {
				Log.d(this.getClass().getSimpleName(), "berita size 0");

				Toast.makeText(this,
						getResources().getString(R.string.tidak_dapat_update_berita),
						Toast.LENGTH_LONG).show();
				loadingAlgo.setVisibility(View.GONE);

				return;
			}

			// The answer to the headline request is the headline set; the other is the news list
			if (!isHeadlineRequest) {
				// The news list replaces the cached rows drawn in setData: the adapter and the
				// list are cleared, and the section header is added again before the new rows.
				mAdapterListBeritaTerbaru.clearData();
				listViewBeritaTerbaru.clearList();

				HashMap<String, String> map = new HashMap<String, String>();
				map.put("CONTENT_TITLE", "BERITA PILIHAN");
				mAdapterListBeritaTerbaru.addSectionHeaderItem(map);
			} else {
				// Headlines are refilled below from this response.
				arraylistHeadline.clear();
			}

			for (BERITA berita : beritas) {
				HashMap<String, String> map = new HashMap<String, String>();
				// Each value is joined to an empty string, so a null field is stored as the text
				// null rather than as a null entry.
				map.put("CONTENT_ID", "" + berita.getCONTENT_ID());
				map.put("CONTENT_TITLE", "" + berita.getCONTENT_TITLE());
				map.put("CONTENT_SUBTITLE", "" + berita.getCONTENT_SUBTITLE());
				map.put("CONTENT_SUMMARY", "" + berita.getCONTENT_SUMMARY());
				map.put("CONTENT_ISI", "" + berita.getCONTENT_ISI());
				map.put("CHANNEL_NAME", "" + berita.getCHANNEL_NAME());
				map.put("CHANNEL_IMAGE", "");
				map.put("CONTENT_IMAGE", "" + berita.getCONTENT_IMAGE());
				map.put("CONTENT_THUMBNAIL", "" + berita.getCONTENT_THUMBNAIL());
				map.put("CONTENT_MOVIE", "" + berita.getCONTENT_MOVIE());
				map.put("DATE_PUBLISHED", "" + berita.getDATE_PUBLISHED());
				map.put("DATE_CREATED", "" + berita.getDATE_CREATED());

				// TOPIC_NAME takes getTOPIC_ID of the first topic and TOPIC_DATE its creation
				// date; with no topics both are empty.
				if (berita.getTOPICS().size() > 0) {
					map.put("TOPIC_NAME", ""
							+ berita.getTOPICS().get(0).getTOPIC_ID());
					map.put("TOPIC_DATE", ""
							+ berita.getTOPICS().get(0).getDATE_CREATED());
				} else {
					map.put("TOPIC_NAME", "");
					map.put("TOPIC_DATE", "");
				}

				// An empty category or editor list leaves its name empty.
				map.put("CATEGORY_NAME", berita.getCATEGORIES().isEmpty() ? "" : ""
						+ berita.getCATEGORIES().get(0).getCATEGORY_NAME());
				map.put("EDITOR_NAME", berita.getEDITOR().isEmpty() ? "" : ""
						+ berita.getEDITOR().get(0).getEDITOR_NAME());

				// Falls back to Newsroom when there is no reporter or the first reporter's name is
				// empty.
				if (!berita.getREPORTER().isEmpty() && !TextUtils.isEmpty(berita.getREPORTER().get(0).getREPORTER_NAME())) {
					map.put("REPORTER_NAME",
							""
									+ berita.getREPORTER().get(0)
											.getREPORTER_NAME());
				} else {
					map.put("REPORTER_NAME", "Newsroom");
				}

				map.put("GEO_LAT", ""
						+ berita.getGEOLOCATION().getGEO_LAT());
				map.put("GEO_LONG", ""
						+ berita.getGEOLOCATION().getGEO_LONG());
				map.put("WEB_URL", "" + berita.getwEB_URL());

				// Headline maps go only to the cache list, and the pager shows a Headline built
				// from the same title, image and date. News maps go both to the cache list and to
				// the list adapter.
				if (isHeadlineRequest) {
					arraylistHeadlineNonParcel.add(map);

					Headline headline = new Headline();

					headline.setJudul(berita.getCONTENT_TITLE());
					headline.setImageContent(berita.getCONTENT_IMAGE());
					headline.setTimestamp(berita.getDATE_PUBLISHED());

					arraylistHeadline.add(headline);
				} else {

					arraylist.add(map);
					mAdapterListBeritaTerbaru.addItems(map);
				}
			}

			// Both adapters are refreshed whichever response arrived.
			mAdapterHeadline.notifyDataSetChanged();
			mAdapterListBeritaTerbaru.notifyDataSetChanged();

			// Each cache is written only from a non-empty list, so the headline response never
			// overwrites HOME and the news response never overwrites the headline key.
			if (arraylistHeadlineNonParcel.size() > 0) {
				Log.d("HomeTwoActivity",
						"save headline: " + arraylistHeadlineNonParcel.size());
				tinyDB.putListHashMap("CHANNEL_HEADLINE" + CHANNEL_ID,
						arraylistHeadlineNonParcel);
			}

			if (arraylist.size() > 0) {
				Log.d("HomeTwoActivity", "save berita: " + arraylist.size());

				tinyDB.putListHashMap("HOME", arraylist);
			}

			if (arraylist.size() > 0) {
				listViewBeritaTerbaru.setList(mAdapterListBeritaTerbaru);
			}

			// Set after any response that carries at least one item.
			tinyDB.putBoolean("IS_OPENED", true);
		} else {
			Log.d(this.getClass().getSimpleName(), "object null");

			Toast.makeText(this,
					getResources().getString(R.string.tidak_dapat_update_berita),
					Toast.LENGTH_LONG).show();
		}

		// Reached on the null path and after a non-empty response; the empty case hid the loading
		// view before returning.
		loadingAlgo.setVisibility(View.GONE);

		// The empty case already returned above. The news list is chained after headlines here.
		if (object != null && isHeadlineRequest) {
			getDataBerita();
		}

	}

	@Override
	public void onRefresh() {
		// The refresh waits one second, then restarts the headline request; onFinish stops the
		// spinner.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {

				getDataHeadline();

			}
		}, 1000);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels only the latest request, the one held in httpRequest.
		if (httpRequest != null) {
			httpRequest.cancelRequest();
		}
	}

	@Override
	public Object onRetainCustomNonConfigurationInstance() {

		return super.onRetainCustomNonConfigurationInstance();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Toasts the new orientation when the activity receives the configuration change itself.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			Toast.makeText(this, "landscape", Toast.LENGTH_SHORT).show();
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			Toast.makeText(this, "portrait", Toast.LENGTH_SHORT).show();
		}
	}

}
