/*
 * Shows a news list where each row has a title, a plain-text summary, a thumbnail and a relative
 * publish time. getView recycles rows through a ViewHolder kept in the view tag and turns the HTML
 * title and summary into plain text. It derives a smaller thumbnail URL, loads it with AQuery and
 * converts DATE_PUBLISHED into elapsed-time text through TimeAgo. Tapping a row stores its map in
 * TinyDB under MAP_DETAIL_SELECTED, then starts DetailBeritaActivity.
 */
package com.valdedex.metrotv.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdedex.lib.cachemanagement.ImageLoader;
import com.valdedex.metrotv.R;
import com.valdedex.metrotv.activity.DetailBeritaActivity;
import com.valdedex.metrotv.component.Fonts;
import com.valdedex.metrotv.component.TimeAgo;
import com.valdedex.metrotv.database.TinyDB;
import com.valdedex.metrotv.staticpackage.ActionButtonClass;
import com.androidquery.AQuery;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class AdapterListBerita extends BaseAdapter {

	Activity context;
	LayoutInflater inflater;
	ArrayList<HashMap<String, String>> data;
	
	TimeAgo timeAgo;
	ImageLoader imageLoader;
	AQuery aQuery;
	View itemView;
	TinyDB tinyDB;
	
	Date dateHeader;
	SimpleDateFormat format;
	
	/**
	 * These text and URL fields are scratch values overwritten on every bind, so they hold only
	 * the values of the last row bound.
	 */
	String judul;
	String isi;
	String imageUrl;
	Fonts fonts;
	
	ActionButtonClass actionButtonClass;
	
	static class ViewHolder {
		TextView txtJudul;
		TextView txtIsi;
		TextView txtClock;
		ImageView imgBerita;
		ImageView btnAddFavorit;
		ImageView btnShare;
		ImageView btnComment;
	}
	
	public AdapterListBerita(Activity context, ArrayList<HashMap<String, String>> data) {
		actionButtonClass = new ActionButtonClass(context);
		this.context = context;
		this.data = data;
		imageLoader = new ImageLoader(context);
		timeAgo = new TimeAgo(context);
		tinyDB = new TinyDB(context);
		fonts = new Fonts(context);
		// "HH" is the 24-hour field, as DATE_PUBLISHED times are sent.
		format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
		aQuery = new AQuery(context);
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
				
		if (convertView == null) {
			
			convertView = context.getLayoutInflater().inflate(
		    R.layout.layout_list_berita, parent, false);
			
			holder = new ViewHolder();
			
			holder.txtJudul = (TextView) convertView
			     .findViewById(R.id.txtJudul);
		
			holder.txtIsi = (TextView) convertView
			     .findViewById(R.id.txtIsi);
			
			holder.txtClock = (TextView) convertView
		     .findViewById(R.id.txtClock);
			
			holder.imgBerita = (ImageView) convertView.findViewById(R.id.imgBerita);
			
			convertView.setTag(holder);
	
			
		}
		else {
			holder = (ViewHolder) convertView.getTag();
			
		}
		
		final HashMap<String, String> resultp;
		
		resultp = data.get(position);
		
		// When the summary is empty or the literal text "null", the body from CONTENT_ISI is shown
		// instead.
		isi = Html.fromHtml(resultp.get("CONTENT_SUMMARY")).toString();
		if (isi.isEmpty() || isi.equals("null")) {
			isi = Html.fromHtml(resultp.get("CONTENT_ISI")).toString();
		}
		
		judul = Html.fromHtml(resultp.get("CONTENT_TITLE")).toString();
		
		holder.txtJudul.setTypeface(fonts.oxygenBold());
		
		holder.txtJudul.setText(judul);
		holder.txtIsi.setText(isi);
		
		imageUrl = resultp.get("CONTENT_THUMBNAIL");
		
		// The last three characters of the thumbnail URL are replaced by "150": a 20-character URL
		// keeps its first 17 characters and gains "150". A URL of three characters or fewer leaves
		// nothing to keep and becomes "empty".
		String tempImageURL;
		int panjang = imageUrl.length() - 3;
		if (panjang>0) {
			tempImageURL = imageUrl.substring(0, panjang)+"150";
		}
		else {
			tempImageURL = "empty";
		}
		
		// AQuery loads with memory and file caching enabled and a target width taken from the
		// ImageView, using ic_no_image as the fallback. It shows progress_circular while loading
		// and flips the image in when it arrives.
		aQuery.id(holder.imgBerita).image(tempImageURL, true, true, holder.imgBerita.getWidth(), R.drawable.ic_no_image).progress(R.id.progress_circular).animate(R.anim.flip_horizontal_in);
		
		// On a ParseException the clock text is not touched, so a recycled row keeps the text from
		// its earlier bind.
		try{
			dateHeader = format.parse(resultp.get("DATE_PUBLISHED"));
			holder.txtClock.setText(timeAgo.timeAgo(dateHeader));
			
		} 
		catch (ParseException e){
			e.printStackTrace();
		}
			
		
		// The listener is replaced on every bind, so a recycled row opens the article it currently
		// shows. The map is stored before the activity starts.
		convertView.setOnClickListener(new View.OnClickListener(){
           
            @Override
            public void onClick(View view){ 
            	tinyDB.putHashMap("MAP_DETAIL_SELECTED", resultp);
				Intent intent = new Intent(context, DetailBeritaActivity.class);
            	context.startActivity(intent);
                context.overridePendingTransition(R.anim.open_next, R.anim.close_main);
       
            }
        });
		
		return convertView;
	}

}
