/*
 * Fills a news list from maps of strings, one map per row, reusing inflated row views through a
 * holder stored in each view's tag. Each bind shows the title rendered from HTML and loads a
 * picture with Picasso, using the thumbnail or else the full image. It then rewrites the published
 * time as relative text. The date formatter and the last parsed date are fields shared by every
 * bind.
 */
package com.valdedex.metrotv.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdedex.metrotv.R;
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

public class AdapterListBeritaVideo extends BaseAdapter{

	/**
	 * The constructor replaces this with the caller's list reference, so rows read that same list
	 * object.
	 */
	ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
	Activity context;
	LayoutInflater mInflater;
	/**
	 * Overwritten on every bind; it only carries the most recently parsed date between the parse
	 * and the setText call.
	 */
	Date dateHeader;
	SimpleDateFormat format;
	TimeAgo timeAgo;
    Fonts fonts;
    TinyDB tinyDB;

	public AdapterListBeritaVideo(Activity context,
			ArrayList<HashMap<String, String>> arraylist) {
		this.context = context;
		data = arraylist;
		mInflater = context.getLayoutInflater();
		// The pattern uses HH, the 0-23 hour field the stored times are written in.
		format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
		timeAgo = new TimeAgo(context);
        fonts = new Fonts(context);
        tinyDB = new TinyDB(context);
	}

	@Override
	public int getCount() {
		// One row per map, so the count is simply the list size.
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
        HashMap<String, String> resultp;
		
		// Views are looked up once, when a row is first inflated, and then cached in the holder;
		// recycled rows get the holder back from their tag.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.layout_list_berita_terbaru, parent, false);
			
			holder.txtJudul = (TextView) convertView.findViewById(R.id.textview_judul_list_berita);
			holder.txtClock = (TextView) convertView.findViewById(R.id.textview_timestamp_list_berita);
			holder.imgBerita = (ImageView) convertView.findViewById(R.id.imageview_gambar_list_berita);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
				
		resultp = data.get(position);
		
		String judul = resultp.get("CONTENT_TITLE");
		String clock = resultp.get("DATE_PUBLISHED");	
		String imageUrl = resultp.get("CONTENT_THUMBNAIL");

		// fall back to the full image when there is no thumbnail
		if (imageUrl == null || imageUrl.equals("")){
			imageUrl = resultp.get("CONTENT_IMAGE");
		}
		holder.txtJudul.setText(Html.fromHtml(judul));
		// The raw DATE_PUBLISHED text is shown first, so it stays visible if the parse below
		// fails.
		holder.txtClock.setText(clock);
		
		// Picasso rejects an empty path with IllegalArgumentException, which happens when both
		// image fields are empty strings. The catch still loads into the view, so a recycled row
		// gets the placeholder instead of keeping the previous row's picture.
		try {
			Picasso.with(context).load(imageUrl).placeholder(R.drawable.ic_no_image).into(holder.imgBerita);
		} catch (IllegalArgumentException e) {
			Picasso.with(context).load("empty").placeholder(R.drawable.ic_no_image).into(holder.imgBerita);
		}

		// This only succeeds for text like yyyy-MM-dd HH:mm:ss; on a ParseException the raw text
		// set above remains.
		try {
			dateHeader = format.parse(clock);
			holder.txtClock.setText(timeAgo.timeAgo(dateHeader));
		} catch (ParseException e) {
			e.printStackTrace();
		}

        // The typeface is applied on every bind, recycled rows included.
        holder.txtJudul.setTypeface(fonts.robotoRegular());

		return convertView;
	}
	
	static class ViewHolder {
		TextView txtJudul;
		TextView txtIsi;
		TextView txtClock;
		ImageView imgBerita;
		ImageView btnComment;
		ImageView btnShare;
		ImageView btnAddFavorit;
	}
}
