/*
 * Fills a list of channel categories, where each row shows a name, a round icon and a tick mark.
 * Rows are recycled through a ViewHolder stored as the view's tag, so child views are looked up
 * once per inflated row. getView reads the map at the position, builds the icon URL from
 * CHANNEL_ID and shows the tick whenever IS_CHECK is non-empty.
 */
package com.valdedex.metrotv.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdedex.lib.cachemanagement.ImageLoader;
import com.valdedex.metrotv.R;
import com.valdedex.metrotv.component.CircularImageView;
import com.valdedex.metrotv.component.Fonts;
import com.valdedex.metrotv.database.TinyDB;

import java.util.ArrayList;
import java.util.HashMap;

public class AdapterKategori extends BaseAdapter {

	/**
	 * This must be an Activity, because getView casts it to reach getLayoutInflater.
	 */
	Context context;
	ArrayList<HashMap<String, String>> data;
	LayoutInflater inflater;
	
	ImageLoader imageLoader;
	/**
	 * Overwritten on every getView call with the map of the row being bound.
	 */
	HashMap<String, String> resultp = new HashMap<String, String>();
	TinyDB tinyDB;
	boolean canCheck;
	Fonts fonts;
	
	String desc;
	
	static class ViewHolder {
		TextView txtKategori;
		ImageView imgThick;
		CircularImageView circularImageView;
	}
	
	public AdapterKategori(Context context, ArrayList<HashMap<String, String>> arraylist) {
		this.context = context;
		tinyDB = new TinyDB(this.context);
		this.data = arraylist;
		imageLoader = new ImageLoader(context);
		fonts = new Fonts(context);
	}
	
	@Override
	public int getCount() {
		// At most nine rows are reported: 5 entries give 5 rows and 12 give 9, so entries past
		// index 8 are never bound.
		if (data.size()<=9) {
			return data.size();
		}
		else {
			return 9;
		}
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
		
		 final ViewHolder holder;
		  if (convertView == null) {
		   convertView = ((Activity) context).getLayoutInflater().inflate(
				   R.layout.list_pilih_kategori, parent,false);
		   holder = new ViewHolder();
		   holder.circularImageView = (CircularImageView)convertView.findViewById(R.id.circularImageView);
		   holder.txtKategori = (TextView)convertView.findViewById(R.id.txtKategori);
		   holder.imgThick = (ImageView)convertView.findViewById(R.id.imgThick);
		   convertView.setTag(holder);
		  } 
		  else {
			   holder = (ViewHolder) convertView.getTag();
		  }
		  
		  String imageURL;
		  
		  holder.txtKategori.setTypeface(fonts.oxygenBold());
		  
		  resultp = data.get(position);
		  holder.txtKategori.setText(resultp.get("CHANNEL_NAME"));
		  
		  // The icon path is a fixed base followed by CHANNEL_ID and ".png", so an id of "7"
		  // yields a path ending in "7.png".
		  imageURL = "http://static.newsportal.example/mobile/apps/2014_2/images/"+resultp.get("CHANNEL_ID")+".png";
		  imageLoader.DisplayImage2(imageURL, holder.circularImageView);
		  
		  // Any non-empty IS_CHECK value, even "0", shows the tick, and only the empty string
		  // hides it. Both branches set visibility because a recycled row may still show the
		  // previous row's state.
		  if (!resultp.get("IS_CHECK").equals("")) {
			holder.imgThick.setVisibility(View.VISIBLE);
			canCheck = false;
		  } 
		  else {
			holder.imgThick.setVisibility(View.GONE);
			canCheck = true;
		  }
		  
		  return convertView;
	}

}
