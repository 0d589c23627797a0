/*
 * Shows a channel's home screen: a swipeable headline pager above a news list, filled first from
 * lists cached in TinyDB and then refreshed from the network. Loading is a chain of requests that
 * share one httpRequest field and one statusGet flag. The headline request runs first, its result
 * in onFinish starts the news request, and the news result may start an ad request. onFinish reads
 * statusGet to decide whether a response fills the header, the list or the stored ad string, so
 * statusGet must be set before each request starts. Each non-empty result is written back to
 * TinyDB for the next launch, and pull-to-refresh restarts the chain.
 */
package com.valdedex.metrotv.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valdedex.lib.GCM.GCMRegistrationServices;
import com.valdedex.lib.JSON.HttpRequest;
import com.valdedex.lib.JSON.RequesMode;
import com.valdedex.lib.JSON.RequestListener;
import com.valdedex.lib.pagedheadlistview.PagedHeadListView;
import com.valdedex.lib.pagedheadlistview.utils.PageTransformerTypes;
import com.valdedex.metrotv.R;
import com.valdedex.metrotv.adapter.AdapterListBeritaTerbaru;
import com.valdedex.metrotv.database.TinyDB;
import com.valdedex.metrotv.fragment.FragmentHeadlineChannel;
import com.valdedex.metrotv.model.berita.BERITA;
import com.valdedex.metrotv.model.berita.BeritaDetail;
import com.valdedex.metrotv.model.headline.Headline;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own RequestListener, so every HttpRequest started here reports back through
 * onFinish.
 */
public class HomeThreeActivity extends MenuActivity implements RequestListener, SwipeRefreshLayout.OnRefreshListener{
	private static final int GET_BERITA = 0;
	private static final int GET_HEADLINE_BERITA = 1;
	private static final int GET_ADS = 2;
	/**
	 * Tells onFinish which request is in flight; starts as GET_BERITA, but setData's chain
	 * switches it to GET_HEADLINE_BERITA before the first request is sent.
	 */
	private int statusGet = GET_BERITA;
	private String CHANNEL_ID;
	private TinyDB tinyDB;
	/*
	 * layout for loading. 
	 * */
	LinearLayout loadingAlgo;
	/**
	 * akses mendapatkan berita
	 * */
	public HttpRequest<BeritaDetail> httpRequest;
	private String URL;
	public BeritaDetail beritaDetail;
	public List<BERITA> beritas;
	/**
	 * Comma-separated favourite category IDs, sent as channel_id with the news request; an empty
	 * value selects the unfiltered news endpoint instead.
	 */
	public String KEY = "";
	AdapterListBeritaTerbaru mAdapterListBeritaTerbaru;
	/**
	 * Both lists are rebuilt on each non-ad response, and only one is filled per response:
	 * arraylist in news mode, arraylistHeadlineNonParcel (at most five rows) in headline mode.
	 */
	public ArrayList<HashMap<String, String>> arraylist;
	public ArrayList<HashMap<String, String>> arraylistHeadlineNonParcel;

	SwipeRefreshLayout swipeContent;
	PagedHeadListView mPagedHeadListView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_three);

		//registrasi GCM
		GCMRegistrationServices.startRegister(getApplicationContext());
		
		tinyDB = new TinyDB(HomeThreeActivity.this);
		//set channel default
		tinyDB.putString("CHANNEL_SELECTED", "1");
		CHANNEL_ID = tinyDB.getString("CHANNEL_SELECTED");
		Log.d(getClass().getSimpleName(), "Channel ID Selected: "+ CHANNEL_ID);

		URL = "http://api.lorridor.com/oauthserver/sub_channel.json/" + CHANNEL_ID;

		// Runs before any view lookup because it only touches TinyDB and may show the rating
		// dialog.
		startReminder();
		loadingAlgo = (LinearLayout) findViewById(R.id.loadingAlgo);
		mAdapterListBeritaTerbaru = new AdapterListBeritaTerbaru(this);

		swipeContent = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		swipeContent.setOnRefreshListener(this);

		mPagedHeadListView = (PagedHeadListView)findViewById(R.id.pagedHeadListView);
		// Keeps up to four header pages on each side of the current one alive, so swiping between
		// headlines does not rebuild their fragments.
		mPagedHeadListView.setHeaderOffScreenPageLimit(4);
		mPagedHeadListView.setHeaderPageTransformer(PageTransformerTypes.ZOOMOUT);
		reInitIndicatorColor();
		mPagedHeadListView.setAdapter(mAdapterListBeritaTerbaru);
		mPagedHeadListView.setButtonNavigation(true);
		mPagedHeadListView.setStateButtonNavigate(0);//starting position for button navigation headline
		mPagedHeadListView.setOnHeaderPageChangeListener(new ViewPager.OnPageChangeListener(){
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				Log.d(getClass().getSimpleName(),"position: "+position);
				// Keeps the headline navigation buttons in step with the page being scrolled.
				mPagedHeadListView.setStateButtonNavigate(position);
			}

			@Override
			public void onPageSelected(int position) {
				Log.d("HomeThree", "HomeThree OnPageSelected: " + position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		//initialize
		setupActionBar();
		setupMenu();
		setFooter();
		// Must come after the pager, adapter and swipe layout are set up, since it fills them from
		// the cache and then starts the network chain.
		setData();
	}

	private void setupActionBar(){
		ImageButton btnMenu = (ImageButton) findViewById(R.id.btnMenu);
		LinearLayout layoutTitleBar = (LinearLayout) findViewById(R.id.layoutTitleBar);
		TextView txtTitleBar = (TextView) findViewById(R.id.titleBar);
		ImageView imgLogoKanan = (ImageView) findViewById(R.id.imgLogoKanan);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imgLogoKanan.getLayoutParams();
		//for left
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		imgLogoKanan.setScaleType(ImageView.ScaleType.FIT_START);
		imgLogoKanan.setLayoutParams(params);

		//ubah judul icon
		if (tinyDB.getString("CHANNEL_NAME_SELECTED").equalsIgnoreCase("berita pilihan")) {
			layoutTitleBar.setVisibility(View.GONE);
			imgLogoKanan.setVisibility(View.VISIBLE);
		}else{
			layoutTitleBar.setVisibility(View.VISIBLE);
			txtTitleBar.setText(tinyDB.getString("CHANNEL_NAME_SELECTED"));
		}
		btnMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getMenu().toggle();
			}
		});
		imgLogoKanan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Tapping the logo scrolls the list back to its first row.
				mPagedHeadListView.smoothScrollToPosition(0);
			}
		});
	}

	/**
	 * Called again whenever header pages are added, as setData and onFinish do after building
	 * them.
	 */
	private void reInitIndicatorColor() {
		final int indicatorBgColor = getResources().getColor(R.color.metro_blue);
		final int indicatorColor = getResources().getColor(R.color.dark_blue_selected);
		mPagedHeadListView.setIndicatorBgColor(indicatorBgColor);
		mPagedHeadListView.setIndicatorColor(indicatorColor);
	}

	private void setData(){
		ArrayList<HashMap<String, String>> list;
		// With no favourite categories KEY stays empty, so getDataBerita uses the unfiltered
		// endpoint.
		if(tinyDB.getList("LIST_KATEGORI_FAVORIT").size()<=0){
			//kalau kategori ada empty berarti nanti controller akan mengambil berita tanpa ada filter kategori ID tertentu
			KEY = "";
		}else{
			ArrayList<String> temp = tinyDB.getList("LIST_KATEGORI_FAVORIT");
			for (int i = 0; i < temp.size(); i++) {
				// For favourites ["3","7"] this builds "3,7,", and the substring below drops the
				// trailing comma, giving "3,7".
				KEY += temp.get(i)+",";
			}
			final int lenghtKey = KEY.length() -1;
			KEY =KEY.substring(0, lenghtKey);
		}

		// Shows the last saved news for this channel at once, framed by a section header and a
		// trailing ads item, before any network call returns.
		list = tinyDB.getListHashmap(CHANNEL_ID);
		if (list != null && list.size() > 0) {
			Log.d(getClass().getSimpleName(), "channel news size: "+list.size());
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("CONTENT_TITLE", "BERITA PILIHAN");
			mAdapterListBeritaTerbaru.addSectionHeaderItem(map);
			for (int i = 0; i < list.size(); i++) {
				mAdapterListBeritaTerbaru.addItems(list.get(i));
			}
			mAdapterListBeritaTerbaru.notifyDataSetChanged();
			mAdapterListBeritaTerbaru.addSectionAdsItem(map);
		}

		// Cached headlines live under "CHANNEL_HEADLINE" plus the channel ID; each becomes its own
		// header fragment holding a one-item list, its index and the channel ID.
		ArrayList<HashMap<String, String>> headarraylist = tinyDB.getListHashmap("CHANNEL_HEADLINE"+ CHANNEL_ID);
		if (null != headarraylist) {
			if (headarraylist.size() > 0) {
				for (int i = 0; i < headarraylist.size(); i++) {
					HashMap<String, String> map = headarraylist.get(i);
					String judul = map.get("CONTENT_TITLE");
					String urlImage = map.get("CONTENT_IMAGE");
					String timestamp = map.get("DATE_PUBLISHED");
					Headline headline = new Headline();
					headline.setJudul(judul);
					headline.setImageContent(urlImage);
					headline.setTimestamp(timestamp);
					ArrayList<Headline> arraylistHeadline = new ArrayList<Headline>();
					arraylistHeadline.add(headline);
					Fragment f = new FragmentHeadlineChannel();
					Bundle data = new Bundle();
					data.putInt("position", i);
					data.putString("channel_id", CHANNEL_ID);
					data.putParcelableArrayList("data", arraylistHeadline);
					f.setArguments(data);
					mPagedHeadListView.addFragmentToHeader(f);
				}
			}
			reInitIndicatorColor();
		}
		// Starts the network chain whether or not any cache was found.
		getDataHeadline();
	}

		private void getDataHeadline() {
		// Set before the request starts, because onFinish reads it to decide how to use the
		// response.
		statusGet = GET_HEADLINE_BERITA;
		Log.d(getClass().getSimpleName(), "getDataHeadline()");
		// Posted to the layout's message queue, so the spinner turns on after pending layout work
		// instead of immediately.
		swipeContent.post(new Runnable() {
			@Override
			public void run() {
				swipeContent.setRefreshing(true);
			}
		});
		//pull headline
		httpRequest = new HttpRequest<BeritaDetail>("http://api.lorridor.com/oauthserver/channel_headline.json/1", RequesMode.Get, this, new BeritaDetail());
		httpRequest.execute(this);
	}

	private void getDataBerita() {
		statusGet = GET_BERITA;
		Log.d(getClass().getSimpleName(), "getDataBerita()");
		// Empty KEY posts to the general news endpoint; otherwise the favourite IDs are sent as
		// the channel_id parameter.
		if (KEY.equals("")) {
			httpRequest = new HttpRequest<BeritaDetail>("http://api.lorridor.com/oauthserver/wp_content", RequesMode.Post, this, new BeritaDetail());
			httpRequest.execute(this);
		}else{
			//pull berdasarkan kategori favorit
			httpRequest = new HttpRequest<BeritaDetail>("http://api.lorridor.com/oauthserver/channel_array", RequesMode.Post, this, new BeritaDetail());
			httpRequest.addParameter("channel_id", KEY);
			httpRequest.execute(this);
		}
	}

	private void getDataAds(){
		statusGet = GET_ADS;
		Log.d(getClass().getSimpleName(), "getDataAds");
		// Raw mode with no model, so onFinish receives this response as a String.
		httpRequest = new HttpRequest<BeritaDetail>("http://api.lorridor.com/oauthserver/native_ads_list_1.json", RequesMode.GetRaw, this, null);
		httpRequest.execute(this);
	}
	private void testHeader(){
		statusGet = 4848;
		httpRequest = new HttpRequest<BeritaDetail>("http://api.lorridor.com/oauthserver/check_header.json", RequesMode.GetRaw, this, null);
		httpRequest.execute(this);
	}

	@Override
	public void onRefresh() {
		// Waits one second on a Handler for the current thread, then restarts at the headline step
		// so the news request follows it.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				getDataHeadline();
			}
		}, 1000);
	}

	@Override
	public void onFinish(Object object) {
		// A null result from any request shows the update-failed toast, stops the spinner and ends
		// the chain.
		if (null != object) {
			Log.d(getClass().getSimpleName(), object.toString());
			if(statusGet==GET_ADS){
				Log.d(getClass().getSimpleName(), "ADS Iframe: "+object);
				String iframeAds = (String) object;
				// Stores the ad markup for other screens to read; nothing else in this screen
				// changes.
				tinyDB.putString("IFRAME_ADS_LIST_1", iframeAds);
			}else{
				beritaDetail = (BeritaDetail) object;
				beritas = beritaDetail.getBERITA();
				arraylist = new ArrayList<HashMap<String, String>>();
				arraylistHeadlineNonParcel = new ArrayList<HashMap<String,String>>();
				HashMap<String, String> map;
				// An empty list shows a no-data toast, stops the spinner and ends the chain,
				// because no follow-up request is started.
				if (beritas.size() <= 0) {
					Log.d(getClass().getSimpleName(), "berita size 0");
					Toast.makeText(this, getResources().getString(R.string.tidak_ada_data), Toast.LENGTH_LONG).show();
					swipeContent.setRefreshing(false);
				} else {
					int count = 0;
					for (BERITA berita : beritas) {
						map = new HashMap<String, String>();

						// Each value is concatenated onto "", so a null field is stored as the
						// text "null" and not as a null entry.
						map.put("CONTENT_ID", "" + berita.getCONTENT_ID());
						map.put("CONTENT_TITLE", "" + berita.getCONTENT_TITLE());
						map.put("CONTENT_SUBTITLE", "" + berita.getCONTENT_SUBTITLE());
						map.put("CONTENT_SUMMARY", "" + berita.getCONTENT_SUMMARY());
						map.put("CONTENT_ISI",  "" + berita.getCONTENT_ISI());
						map.put("CONTENT_TYPE_ID", "" + berita.getCONTENT_TYPE_ID());
						map.put("CHANNEL_NAME",  "" + berita.getCHANNEL_NAME());
						map.put("CHANNEL_IMAGE",  "");
						map.put("CONTENT_IMAGE",  "" + berita.getCONTENT_IMAGE());
						map.put("CONTENT_IMAGE_CAPTION",  "" + berita.getCONTENT_IMAGE_CAPTION());
						map.put("CONTENT_THUMBNAIL",  "" + berita.getCONTENT_THUMBNAIL());
						map.put("CONTENT_MOVIE",  "" + berita.getCONTENT_MOVIE());
						map.put("DATE_PUBLISHED", "" + berita.getDATE_PUBLISHED());
						map.put("DATE_CREATED",  "" + berita.getDATE_CREATED());
						map.put("CHANNEL_ID",  "" + berita.getCHANNEL_ID());


						if(berita.getTOPICS().size()>0) {
							// Only the first topic is kept, and TOPIC_NAME holds that topic's ID,
							// not its name.
							map.put("TOPIC_NAME", "" + berita.getTOPICS().get(0).getTOPIC_ID());
							map.put("TOPIC_DATE", "" + berita.getTOPICS().get(0).getDATE_CREATED());
						}else{
							map.put("TOPIC_NAME", "");
							map.put("TOPIC_DATE", "");
						}
						map.put("CATEGORY_NAME", berita.getCATEGORIES().isEmpty() ? "" : "" + berita.getCATEGORIES().get(0).getCATEGORY_NAME());
						map.put("EDITOR_NAME", berita.getEDITOR().isEmpty() ? "" : "" + berita.getEDITOR().get(0).getEDITOR_NAME());
						// A missing reporter, or one with an empty name, falls back to a fixed
						// channel name.
						if (!berita.getREPORTER().isEmpty() && !TextUtils.isEmpty(berita.getREPORTER().get(0).getREPORTER_NAME())) {
							map.put("REPORTER_NAME", "" + berita.getREPORTER().get(0).getREPORTER_NAME());
						}else{
							map.put("REPORTER_NAME", "Metro TV");
						}

						map.put("GEO_LAT",  "" + berita.getGEOLOCATION().getGEO_LAT());
						map.put("GEO_LONG",  "" + berita.getGEOLOCATION().getGEO_LONG());
						map.put("WEB_URL",  "" + berita.getwEB_URL());

						// Headline responses keep only the first five items (count 0 to 4); news
						// responses keep every item.
						if(statusGet==GET_HEADLINE_BERITA){
							if (count < 5) {
								arraylistHeadlineNonParcel.add(map);
							}
						}else if(statusGet==GET_BERITA){
							arraylist.add(map);
						}
						count = count + 1;

					}

					if (null != arraylistHeadlineNonParcel) {
						if (arraylistHeadlineNonParcel.size() > 0) {
							Log.d("ChannelTwoActivity", "save headline: " + arraylistHeadlineNonParcel.size());
							// Overwrites the cached headlines, then replaces every header page
							// with freshly built ones and returns the pager to its first page.
							tinyDB.putListHashMap("CHANNEL_HEADLINE" + CHANNEL_ID, arraylistHeadlineNonParcel);
							if (statusGet == GET_HEADLINE_BERITA) {
								mPagedHeadListView.deleteAllFragmentFromHeader();
								for (int i = 0; i < arraylistHeadlineNonParcel.size(); i++) {
									Headline headline = new Headline();
									headline.setJudul(arraylistHeadlineNonParcel.get(i).get("CONTENT_TITLE"));
									headline.setImageContent(arraylistHeadlineNonParcel.get(i).get("CONTENT_IMAGE"));
									headline.setTimestamp(arraylistHeadlineNonParcel.get(i).get("DATE_PUBLISHED"));
									ArrayList<Headline> arraylistHeadline = new ArrayList<Headline>();
									arraylistHeadline.add(headline);
									Fragment f = new FragmentHeadlineChannel();
									Bundle data = new Bundle();
									data.putInt("position", i);
									data.putString("channel_id", CHANNEL_ID);
									data.putParcelableArrayList("data", arraylistHeadline);
									f.setArguments(data);
									mPagedHeadListView.addFragmentToHeader(f);
								}
								reInitIndicatorColor();
								mPagedHeadListView.goToPage(0);
							}
						}
					}
					// Only news responses fill this list, so the spinner turned on by
					// getDataHeadline stays on through the headline step until the news arrives.
					if (null != arraylist) {
						if (arraylist.size() > 0) {
							swipeContent.setRefreshing(false);
							Log.d("ChannelTwoActivity", "save berita: " + arraylist.size());
							// Caches the news under the bare channel ID and rebuilds the adapter
							// in the same order setData uses: header, items, then the ads item.
							tinyDB.putListHashMap(CHANNEL_ID, arraylist);
							if(statusGet==GET_BERITA) {
								mAdapterListBeritaTerbaru.clearData();
								HashMap<String, String> tempsection = new HashMap<String, String>();
								tempsection.put("CONTENT_TITLE", "BERITA PILIHAN");
								mAdapterListBeritaTerbaru.addSectionHeaderItem(tempsection);
								for (int i = 0; i < arraylist.size(); i++) {
									mAdapterListBeritaTerbaru.addItems(arraylist.get(i));
								}
								mAdapterListBeritaTerbaru.notifyDataSetChanged();
								mAdapterListBeritaTerbaru.addSectionAdsItem(tempsection);
							}
						}
					}

					// Advances the chain: headlines lead to news, and news leads to counting
					// channel opens, which may fetch ads.
					if (null != object) {
						if(statusGet == GET_HEADLINE_BERITA){
							getDataBerita();
						}else if(statusGet == GET_BERITA){
							startCountBukaChannel();
						}
					}


				}
			}

		} else {
			Toast.makeText(this, getResources().getString(R.string.tidak_dapat_update_berita), Toast.LENGTH_LONG).show();
			swipeContent.setRefreshing(false);
		}

	}

	@Override
	public void onDestroy(){
		super.onDestroy();
		// Only the most recent request can be cancelled, since each new request replaces this
		// field.
		if (httpRequest != null) {
			httpRequest.cancelRequest();
		}
	}

	/*
	 * Shared Preference jumlah buka aplikasi
	 * */
	int jumlahBuka = 0;
	int jumlahBukaChannel = 0;
	/**
	 * Counts app opens in TinyDB and shows the rating dialog when the count reaches exactly 5.
	 * "Nanti" resets it to 0, so the dialog returns after five more opens; rating leaves it at 5,
	 * so the next open makes it 6 and the dialog does not appear again.
	 */
	void startReminder() {
		jumlahBuka = tinyDB.getInt("JUMLAH_BUKA");
		jumlahBuka += 1;
		tinyDB.putInt("JUMLAH_BUKA", jumlahBuka);
		if (jumlahBuka == 5) {
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle("Berikan Rating");
			alert.setMessage("Terimakasih telah menggunakan aplikasi Metro TV untuk android.");
			alert.setIcon(R.drawable.ic_launcher);
			alert.setPositiveButton("Berikan Rating",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							// Action for 'Yes' Button
							final String appPackageName = getPackageName(); // getPackageName()
							// from
							// Context
							// or
							// Activity
							// object
							try {
								// The market scheme opens the store app; if no activity handles
								// it, the catch opens the store's web page instead.
								Intent intent = new Intent(Intent.ACTION_VIEW, Uri
										.parse("market://details?id="
												+ appPackageName));
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(intent);
							} catch (ActivityNotFoundException anfe) {
								Intent intent = new Intent(Intent.ACTION_VIEW, Uri
										.parse("http://play.google.com/store/apps/details?id="
												+ appPackageName));
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(intent);
							}
							Toast.makeText(
									HomeThreeActivity.this,                                    
									getResources().getString(R.string.trims),
									Toast.LENGTH_LONG).show();
						}
					});

			alert.setNegativeButton("Nanti",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							// Action for 'NO' Button
							jumlahBuka = 0;
							tinyDB.putInt("JUMLAH_BUKA", jumlahBuka);
						}
					}).setCancelable(false);

			alert.show();
		}
	}

    private void startCountBukaChannel(){
		jumlahBukaChannel = tinyDB.getInt("JUMLAH_BUKA_CHANNEL");
		jumlahBukaChannel += 1;
		Log.d(getClass().getSimpleName(), "jumlahBukaChannel: "+jumlahBukaChannel);
		tinyDB.putInt("JUMLAH_BUKA_CHANNEL", jumlahBukaChannel);
		// Fetches ads on the first counted channel open and on every fifth one after that: opens
		// 1, 5, 10 and 15 fetch, while 2, 3 and 4 do not.
		if(jumlahBukaChannel == 1 || jumlahBukaChannel%5==0){
			Log.d(getClass().getSimpleName(), "ads previus: "+tinyDB.getStringAds("IFRAME_ADS_LIST_1"));
			getDataAds();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Only shows a toast naming the new orientation; the layout itself is not rebuilt here.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			Toast.makeText(this, "landscape", Toast.LENGTH_SHORT).show();


		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			Toast.makeText(this, "portrait", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public Object onRetainCustomNonConfigurationInstance() {
		return super.onRetainCustomNonConfigurationInstance();
	}
}
