/*
 * Shows one list of news rows, section headers and ad banners, where each row is a string map and
 * its kind is set by which position set holds its index. Callers add rows with addItems and
 * addSectionHeaderItem, then call addSectionAdsItem to insert ad rows at every tenth position and
 * move header positions to match. clearData resets all of it. getView inflates one of three
 * layouts per kind and binds title, relative time, thumbnail and media icons. It tints headers by
 * the channel saved in TinyDB, and tapping a news row saves its map and opens the detail pager at
 * that row's index among news rows only.
 */
package com.valdedex.metrotv.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdedex.metrotv.R;
import com.valdedex.metrotv.activity.DetailBeritaPagerActivity;
import com.valdedex.metrotv.component.Fonts;
import com.valdedex.metrotv.component.TimeAgo;
import com.valdedex.metrotv.database.TinyDB;
import com.androidquery.AQuery;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

public class AdapterListBeritaTerbaru extends BaseAdapter {

	/**
	 * All rows in display order; header and ad positions index into this list.
	 */
	ArrayList<HashMap<String, String>> data = new ArrayList<>();
	/**
	 * Only rows added through addItems, in the order they were added. The detail pager is opened
	 * with an index into this list, so header and ad rows never shift it.
	 */
	ArrayList<HashMap<String, String>> dataNewsOnly = new ArrayList<>();

	Activity context;
	LayoutInflater mInflater;
	AQuery aQuery;
	SimpleDateFormat format;
	Date dateHeader;
	TimeAgo timeAgo;
	Fonts fonts;
	TinyDB tinyDB;

	private static final int TYPE_ITEM = 0;
	private static final int TYPE_SEPARATOR = 1;
	private static final int TYPE_ADS = 2;
	/**
	 * Positions in data that render as headers or ads; every other position renders as a news
	 * item.
	 */
	private TreeSet<Integer> sectionHeader = new TreeSet<>();
	private TreeSet<Integer> sectionAds = new TreeSet<>();
	private TreeSet<Integer> sectionNews = new TreeSet<>();
	/**
	 * Highest position bound by the previous getView call; used to animate only rows that come in
	 * while scrolling down.
	 */
	private int lastPosition = -1;

	/**
	 * The ad markup is wrapped between css and this tag so images and iframes scale down to the
	 * WebView width.
	 */
	private String closeTagHtml = "</body></html>";
	private String css = "<html><head><style type=\"text/css\">iframe {display: inline;height: auto;max-width: 100%;}"
							+ "img {display: inline;height: auto;max-width: 100%;} </style></head><body>";

	List<Integer> newsIds;
	List<Integer> intlIds;
	List<Integer> ecoIds;
	List<Integer> soccerIds;
	List<Integer> sportIds;
	List<Integer> techIds;
	List<Integer> entIds;
	List<Integer> otoIds;
	List<Integer> ronaIds;

	
	public AdapterListBeritaTerbaru(Activity context) {
		this.context = context;
		mInflater = context.getLayoutInflater();
		aQuery = new AQuery(context);
		format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
		timeAgo = new TimeAgo(context);
		fonts = new Fonts(context);
		tinyDB = new TinyDB(context);

		initChannelIds();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * The recycled convertView always has the same view type as position, because getViewTypeCount
	 * and getItemViewType tell the list which layout each row uses. Because of that, the
	 * ViewHolder fields filled for that type can be read again without checking.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		int rowType = getItemViewType(position);
		Log.d(getClass().getSimpleName(), "rowType: "+rowType+" | position: "+position);

		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			
			switch (rowType) {
				case TYPE_ITEM:
					convertView = mInflater.inflate(R.layout.layout_list_berita_terbaru, parent, false);
					holder.txtJudul = (TextView) convertView.findViewById(R.id.textview_judul_list_berita);
					holder.txtClock = (TextView) convertView.findViewById(R.id.textview_timestamp_list_berita);
					holder.imgBerita = (ImageView) convertView.findViewById(R.id.imageview_gambar_list_berita);
					holder.layoutContent = (RelativeLayout) convertView.findViewById(R.id.layout_content_list_berita);
					holder.iconVideo = (ImageView) convertView.findViewById(R.id.icon_video_list);
					holder.iconPhoto = (ImageView) convertView.findViewById(R.id.icon_photo_list);
					break;

				case TYPE_SEPARATOR:
					convertView = mInflater.inflate(R.layout.layout_header_list_berita_terbaru, parent, false);
					holder.txtJudul = (TextView) convertView.findViewById(R.id.textSeparator);
					holder.layoutSeparator = (LinearLayout) convertView.findViewById(R.id.layoutSeparator);
					break;

				case TYPE_ADS:
					convertView = mInflater.inflate(R.layout.layout_list_ads, parent, false);
					holder.webView = (WebView) convertView.findViewById(R.id.webview_ads_list);
					holder.webView.getSettings().setJavaScriptEnabled(true);
					break;
			}

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
			
		}

		// All three row kinds read the same keys, so a header row's title also comes from
		// CONTENT_TITLE.
		final HashMap<String, String> resultp = data.get(position);
		
		String judul = resultp.get("CONTENT_TITLE");
		String clock = resultp.get("DATE_PUBLISHED");
		String imageUrl = resultp.get("CONTENT_THUMBNAIL");
		String contentTypeId = resultp.get("CONTENT_TYPE_ID");
		String videoUrl = resultp.get("CONTENT_MOVIE");

		// A missing or empty thumbnail falls back to the full-size image URL.
		if (imageUrl == null || imageUrl.equals("")) {
			imageUrl = resultp.get("CONTENT_IMAGE");
		}

		if (rowType == TYPE_SEPARATOR){

			holder.txtJudul.setText(judul);
			holder.layoutSeparator.setBackgroundColor(getChannelColor());
			holder.txtJudul.setTypeface(fonts.robotoRegular());

		}else if (rowType == TYPE_ADS){

			String iFrameTagHtml = "<iframe id='a3bdffbb' name='a3bdffbb' src='http://ads.example/newrevive/www/delivery/afr.php?zoneid=360&amp;cb=INSERT_RANDOM_NUMBER_HERE' " +
					"frameborder='0' scrolling='no' width='468' height='60'><a href='http://ads.example/newrevive/www/delivery/ck.php?n=a52fdf41&amp;cb=INSERT_RANDOM_NUMBER_HERE' " +
					"target='_blank'><img src='http://ads.example/newrevive/www/delivery/avw.php?zoneid=360&amp;cb=INSERT_RANDOM_NUMBER_HERE&amp;n=a52fdf41' border='0' alt='' /></a></iframe>";

			// An ad markup string saved under IFRAME_ADS_LIST_1 replaces the built-in iframe, with
			// its double quotes removed first. With nothing saved, the built-in iframe is used.
			if (!tinyDB.getStringAds("IFRAME_ADS_LIST_1").equals("")){
				iFrameTagHtml = tinyDB.getStringAds("IFRAME_ADS_LIST_1");
				iFrameTagHtml = iFrameTagHtml.replaceAll("\"", "");
			}

			holder.webView.setWebViewClient(new CustomWebViewClient());
			holder.webView.loadData(css+iFrameTagHtml+closeTagHtml, "text/html", "UTF-8");

		}else{
			// Judul berita
			holder.txtJudul.setText(Html.fromHtml(judul));

			// Waktu berita di publish
			holder.txtClock.setText(clock);

			// Gambar Thumbnail Berita
			try{
				// Picasso throws IllegalArgumentException for an empty path. The retry loads a
				// fixed non-empty path so the placeholder is still set on the view.
				Picasso.with(context).load(imageUrl).placeholder(R.drawable.ic_no_image).into(holder.imgBerita);
			}catch (IllegalArgumentException exc){
				Picasso.with(context).load("empty").placeholder(R.drawable.ic_no_image).into(holder.imgBerita);
			}

			// Date Publish Berita
			try {
				// The raw timestamp is shown first. It is replaced by relative text only when it
				// parses as yyyy-MM-dd HH:mm:ss, and on a ParseException the raw text stays.
				dateHeader = format.parse(clock);
				holder.txtClock.setText(timeAgo.timeAgo(dateHeader));
			} catch (ParseException e) {
				e.printStackTrace();
			}

			holder.txtClock.setTypeface(fonts.robotoRegular());

			// Show Berita
			holder.layoutContent.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The row is read again from data when the tap happens, not when the row was
					// bound, so the click follows the list's current contents.
					HashMap<String, String> resultp = data.get(position);
					tinyDB.putHashMap("MAP_DETAIL_SELECTED", resultp);

					// The index is the row's place in dataNewsOnly, found by CONTENT_ID, so
					// headers and ads in front of it do not count.
					int foundIndexNews = findTheIndexOfNews(resultp);
					Log.d(getClass().getSimpleName(), "findTheIndexOfNews: "+position);
					
					Intent intent = new Intent(context, DetailBeritaPagerActivity.class);
					intent.putExtra("type", 1);
					intent.putExtra("position", foundIndexNews);
					context.startActivity(intent);
					context.overridePendingTransition(R.anim.open_next, R.anim.close_main);
				}
			});

			// Settingan tulisan judul
			holder.txtJudul.setTypeface(fonts.robotoRegular());

			// Icon video kalo kontent type id nya = 2 atau ada url video, icon foto kalo = 3
			if (contentTypeId != null) {
				// The video icon wins when the type is 2 or when any video URL is present, even if
				// the type is 3. A non-empty value other than the literal text "null" counts as
				// present.
				if (contentTypeId.equals("2") || (videoUrl != null && !videoUrl.isEmpty() && !videoUrl.equalsIgnoreCase("null") && !videoUrl.equalsIgnoreCase("")) ) {
					holder.iconVideo.setVisibility(View.VISIBLE);
					holder.iconPhoto.setVisibility(View.GONE);
				}else if(contentTypeId.equals("3")){
					holder.iconPhoto.setVisibility(View.VISIBLE);
					holder.iconVideo.setVisibility(View.GONE);
				}else{
					holder.iconVideo.setVisibility(View.GONE);
					holder.iconPhoto.setVisibility(View.GONE);
				}
			}
		}

		// Header rows never animate. lastPosition is still set for them, so the row after a header
		// compares against the header's position.
		if (position > lastPosition && rowType != TYPE_SEPARATOR) {
			Animation anim = AnimationUtils.loadAnimation(context, R.anim.list_up_from_bottom);
			convertView.startAnimation(anim);

		}

		lastPosition = position;

		return convertView;
	}

	/**
	 * Linear scan over dataNewsOnly for the first row with the same CONTENT_ID. When none matches,
	 * it returns 0, the same as a match on the first news row.
	 */
	private int findTheIndexOfNews(HashMap<String, String> result){
		int newsIndex = 0;
		for (int i = 0; i < dataNewsOnly.size(); i++) {
			HashMap<String, String> news = dataNewsOnly.get(i);

			String contentId = news.get("CONTENT_ID");
			String contentIdCompare = result.get("CONTENT_ID");
			Log.d(getClass().getSimpleName(), "contentId: "+contentId+" vs " + contentIdCompare);

			if (contentId.equals(contentIdCompare)){
				newsIndex = i;
				break;

			}
		}
		Log.d(getClass().getSimpleName(), "TheIndexOfNews: "+newsIndex);
		return newsIndex;
	}

	private class CustomWebViewClient extends WebViewClient {

		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
			Log.d("URI", "onLoadResource url: " + url );

			// When a load happens while the user taps a linked image and the URL goes to the
			// ck.php click handler, the banner is stopped and reloaded in place. The link then
			// opens in an outside app through ACTION_VIEW.
			if (view.getHitTestResult() != null){
				Log.d("WEBVIEW", "getHitTestResult!: " + view.getHitTestResult().getType() );

				// Tapped ad banner: open the click-through link outside the app
				if (view.getHitTestResult().getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE
						&& url.contains("ck.php")
						&& URLUtil.isValidUrl(url)){
					view.stopLoading();
					view.reload();
					view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				}
			}
		}
	}
	
	
	static class ViewHolder {
		ImageView imgBerita;
		TextView txtJudul;
		TextView txtIsi;
		ImageView iconVideo;
		ImageView iconPhoto;
		TextView txtClock;
		ImageView btnComment;
		ImageView btnShare;
		ImageView btnAddFavorit;
		WebView webView;
		RelativeLayout layoutContent;
		LinearLayout layoutSeparator;
	}
	
	@Override
	public int getItemViewType(int position){
		// Header membership is checked before ads, so a position in both sets renders as a header.
		return sectionHeader.contains(position) ? TYPE_SEPARATOR : sectionAds.contains(position) ? TYPE_ADS : TYPE_ITEM;
	}

	@Override
	public int getViewTypeCount(){
		// Must cover TYPE_ITEM, TYPE_SEPARATOR and TYPE_ADS, the values 0 to 2, which
		// getItemViewType returns.
		return 3;
	}
	
	/**
	 * Appends a news row to both the display list and the news-only list, keeping their relative
	 * order the same.
	 */
	public void addItems(final HashMap<String, String> items) {
		data.add(items);
		sectionNews.add(data.size() - 1);
		dataNewsOnly.add(items);
	}

	public void addSectionHeaderItem(final HashMap<String, String> items){
		data.add(items);
		sectionHeader.add(data.size() - 1);
	}

	/**
	 * The one items map is inserted at every ad position. Example: with 25 rows, div is 2, so ads
	 * go in at positions 10 and 20. With 9 rows, div is 0 and nothing is inserted or notified.
	 */
	public void addSectionAdsItem(final HashMap<String, String> items){
		int dataSize = data.size();
		int div = dataSize/10;

		// Insert an ad row at every tenth position
		if (div >= 1) {
			for (int i = 1; i <= div; i++) {

				// Each insert shifts every later row down by one before the next ad position is
				// used, and the header positions from there on move with them.
				TreeSet<Integer> movedHeaders = new TreeSet<>(sectionHeader.tailSet(10*i));
				sectionHeader.removeAll(movedHeaders);
				for (Integer header : movedHeaders) {
					sectionHeader.add(header + 1);
				}
				// The later ad position 10*(i+1) is counted after this insert has shifted rows, so
				// the ads stay exactly ten apart.
				data.add((10*i), items);
				sectionAds.add((10*i));
				Log.d(getClass().getSimpleName(), "data.add: "+(10*i));
			}

			notifyDataSetChanged();
		}

		Log.d(getClass().getSimpleName(), "dataSize: "+data.size()+" | div: "+div);

	}
	
	/**
	 * Empties rows and all position sets together, so no stale position points past the new data.
	 */
	public void clearData() {
		// clear the data
		data.clear();
		dataNewsOnly.clear();
		sectionHeader.clear();
		sectionNews.clear();
		sectionAds.clear();
		notifyDataSetChanged();
	}

	/**
	 * Channel ids grouped per color. An id found in more than one list, such as 40 or 52, takes
	 * the color of the first list checked in getChannelColor.
	 */
	private void initChannelIds(){
		newsIds = new ArrayList<>(Arrays.asList(6,36,37,38,39,40,41,91,97));
		intlIds = new ArrayList<>(Arrays.asList(40,136,137,138,139,140,152));
		ecoIds = new ArrayList<>(Arrays.asList(7,33,34,35));
		soccerIds = new ArrayList<>(Arrays.asList(8,20,21,22,23,24,25,26));
		sportIds = new ArrayList<>(Arrays.asList(9,42,43,44,45,46));
		techIds = new ArrayList<>(Arrays.asList(52,141,142,143,144));
		entIds = new ArrayList<>(Arrays.asList(10,47,48,49,50,168,52));
		otoIds = new ArrayList<>(Arrays.asList(11,28,29,30,31));
		ronaIds = new ArrayList<>(Arrays.asList(160,161,162,163,164,165,166,167));
	}
	
	/**
	 * Returns the header color for the channel id saved under CHANNEL_SELECTED. Lists are checked
	 * in a fixed order, and an id found in none of them keeps metro_blue.
	 */
	private int getChannelColor(){
		int layoutColor = context.getResources().getColor(R.color.metro_blue);
		
		//load channel yang dipilih
		String CHANNEL_ID = tinyDB.getString("CHANNEL_SELECTED");
		// The saved value must be a decimal integer string; Integer.valueOf throws
		// NumberFormatException otherwise.
		int channelId = Integer.valueOf(CHANNEL_ID);
		
		if (newsIds.contains(channelId)) {
			layoutColor = context.getResources().getColor(R.color.news_color_bar_dark);
			
		}else if(intlIds.contains(channelId)){
			layoutColor = context.getResources().getColor(R.color.internasional_color_bar_dark);
			
		}else if(ecoIds.contains(channelId)){
			layoutColor = context.getResources().getColor(R.color.ekonomi_color_bar_dark);
			
		}else if(soccerIds.contains(channelId)){
			layoutColor = context.getResources().getColor(R.color.bola_color_bar_dark);
			
		}else if(sportIds.contains(channelId)){
			layoutColor = context.getResources().getColor(R.color.olahraga_color_bar_dark);
			
		}else if(techIds.contains(channelId)){
			layoutColor = context.getResources().getColor(R.color.teknologi_color_bar_dark);
			
		}else if(entIds.contains(channelId)){
			layoutColor = context.getResources().getColor(R.color.hiburan_color_bar_dark);
			
		}else if(otoIds.contains(channelId)){
			layoutColor = context.getResources().getColor(R.color.otomotif_color_bar_dark);
			
		}else if(ronaIds.contains(channelId)){
			layoutColor = context.getResources().getColor(R.color.rona_color_bar_dark);
			
		}
		
		return layoutColor;
	}
}
