/*
 * Shows trending topic titles in a bold typeface, one map per row, recycling row views through a
 * tag-held holder.
 */
package com.valdedex.metrotv.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valdedex.metrotv.R;
import com.valdedex.metrotv.component.Fonts;
import com.valdedex.metrotv.database.TinyDB;

import java.util.ArrayList;
import java.util.HashMap;

public class AdapterTrending extends BaseAdapter{

	ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
	Activity context;
	LayoutInflater mInflater;
    Fonts fonts;
    TinyDB tinyDB;

	public AdapterTrending(Activity context,
			ArrayList<HashMap<String, String>> arraylist) {
		this.context = context;
		data = arraylist;
		mInflater = context.getLayoutInflater();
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		// Only a new row inflates and looks up its TextView; recycled rows reuse the holder.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.layout_list_trending, parent, false);
			
			holder.txtJudul = (TextView) convertView.findViewById(R.id.textview_title_trending);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
				
		// Reads TOPIC_TITLE from the row's map as plain text, with no HTML rendering.
		String judul = data.get(position).get("TOPIC_TITLE");		
		holder.txtJudul.setText(judul);
		holder.txtJudul.setTypeface(fonts.oxygenBold());

		return convertView;
	}
	
	static class ViewHolder {
		TextView txtJudul;
	}
}
