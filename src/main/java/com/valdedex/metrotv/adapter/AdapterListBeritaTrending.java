/*
 * Shows a list of trending news rows in the same item layout as the latest-news list, using the
 * list given to the constructor. getView binds title, relative publish time, thumbnail and a video
 * icon from each row map. Tapping a row saves that map in TinyDB and opens the single-article
 * detail screen.
 */
package com.valdedex.metrotv.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdedex.metrotv.R;
import com.valdedex.metrotv.activity.DetailBeritaTwoActivity;
import com.valdedex.metrotv.component.Fonts;
import com.valdedex.metrotv.component.TimeAgo;
import com.valdedex.metrotv.database.TinyDB;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class AdapterListBeritaTrending extends BaseAdapter {

	ArrayList<HashMap<String, String>> data = new ArrayList<>();
	Activity context;
	LayoutInflater mInflater;
	SimpleDateFormat format;
	Date dateHeader;
	TimeAgo timeAgo;
	Fonts fonts;
	TinyDB tinyDB;
	private int lastPosition = -1;

	public AdapterListBeritaTrending(Activity context, ArrayList<HashMap<String, String>> data) {
		this.context = context;
		// The caller's list is kept by reference, so changes the caller makes later show up here
		// after notifyDataSetChanged.
		this.data = data;
		mInflater = context.getLayoutInflater();
		format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
		timeAgo = new TimeAgo(context);
		fonts = new Fonts(context);
		tinyDB = new TinyDB(context);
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
	 * Only one layout is used, so any recycled convertView carries a ViewHolder with every field
	 * filled.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		
		if (convertView == null) {
			holder = new ViewHolder();
			
			convertView = mInflater.inflate(R.layout.layout_list_berita_terbaru, parent, false);
			
			holder.imgBerita = (ImageView) convertView
					.findViewById(R.id.imageview_gambar_list_berita);
			
			holder.txtJudul = (TextView) convertView
					.findViewById(R.id.textview_judul_list_berita);
			holder.txtClock = (TextView) convertView
					.findViewById(R.id.textview_timestamp_list_berita);
			holder.layoutContent = (RelativeLayout) convertView
					.findViewById(R.id.layout_content_list_berita);
			holder.iconVideo = (ImageView) convertView
					.findViewById(R.id.icon_video_list);

			holder.iconPhoto = (ImageView) convertView
					.findViewById(R.id.icon_photo_list);

			convertView.setTag(holder);
			
		} else {
			holder = (ViewHolder) convertView.getTag();
			
		}

		final HashMap<String, String> resultp = data.get(position);
		
		String judul = resultp.get("CONTENT_TITLE");
		String clock = resultp.get("DATE_PUBLISHED");
		String imageUrl = resultp.get("CONTENT_THUMBNAIL");
		String contentTypeId = resultp.get("CONTENT_TYPE_ID");

		// An empty or missing thumbnail falls back to the full-size image URL.
		if (imageUrl == null || imageUrl.equals("")) {
			imageUrl = resultp.get("CONTENT_IMAGE");
		}

		// Judul berita
		holder.txtJudul.setText(Html.fromHtml(judul));
		// Waktu berita di publish
		holder.txtClock.setText(clock);

		// An empty path makes Picasso throw IllegalArgumentException. The retry uses a fixed
		// non-empty path so the placeholder is still set.
		try{
			Picasso.with(context).load(imageUrl).placeholder(R.drawable.ic_no_image).into(holder.imgBerita);
		}catch (IllegalArgumentException exc){
			Picasso.with(context).load("empty").placeholder(R.drawable.ic_no_image).into(holder.imgBerita);
		}



		// Date Publish Berita
		try {
			// The raw timestamp set above stays when parsing fails; otherwise it becomes relative
			// text.
			dateHeader = format.parse(clock);
			holder.txtClock.setText(timeAgo.timeAgo(dateHeader));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		holder.txtClock.setTypeface(fonts.robotoRegular());
		// Settingan tulisan judul
		holder.txtJudul.setTypeface(fonts.robotoRegular());

		// Show Berita
		holder.layoutContent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				tinyDB.putHashMap("MAP_DETAIL_SELECTED", resultp);
				Intent intent = new Intent(context, DetailBeritaTwoActivity.class);
				context.startActivity(intent);
				context.overridePendingTransition(R.anim.open_next, R.anim.close_main);
			}
		});

		// Tombol Video nya kalo kontent type id nya = 2 = video
		if (contentTypeId != null && contentTypeId.equals("2")) {
			holder.iconVideo.setVisibility(View.VISIBLE);
		} else {
			holder.iconVideo.setVisibility(View.GONE);
		}

		// Rows animate only when their position is past the last one bound, meaning while
		// scrolling down.
		if (position > lastPosition) {
			Animation anim = AnimationUtils.loadAnimation(context, R.anim.list_up_from_bottom);
			convertView.startAnimation(anim);

		}

		lastPosition = position;

		return convertView;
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
		
		RelativeLayout layoutContent;
	}
}
