/*
 * Builds each row of a related-articles list from a list of string maps, one map per article.
 * getView reads the title, movie and image keys of the map at the given position and fills a newly
 * inflated row. It then loads the picture with Picasso. Tapping a row stores that same map in
 * TinyDB under MAP_DETAIL_SELECTED and then starts DetailBeritaTwoActivity with a transition
 * animation.
 */
package com.valdedex.metrotv.adapter;

import android.app.Activity;
import android.content.Context;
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
import com.valdedex.metrotv.activity.DetailBeritaTwoActivity;
import com.valdedex.metrotv.component.Fonts;
import com.valdedex.metrotv.database.TinyDB;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class AdapterArtikelTerkait extends BaseAdapter{

	View itemView;
	Activity context;
	LayoutInflater inflater;
	TinyDB tinyDB;
	ArrayList<HashMap<String, String>> data;
	Fonts font;
	
	ImageLoader imageLoader;
	
	public AdapterArtikelTerkait(Activity context, ArrayList<HashMap<String, String>> data) {
		this.context = context;
		this.data = data;
		imageLoader = new ImageLoader(context);
		tinyDB = new TinyDB(context);
		font = new Fonts(context);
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
		
		final HashMap<String, String> resultp;
		
		resultp = data.get(position);
		
		// Every call inflates a new row and ignores convertView, so no view state from an earlier
		// position carries into this one.
		inflater = (LayoutInflater)context.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
        itemView = inflater.inflate(R.layout.layout_list_terkait_two, parent, false);

        TextView txtJudulTerkait = (TextView) itemView.findViewById(R.id.txtJudulTerkait);
        ImageView imgTerkait = (ImageView) itemView.findViewById(R.id.imgTerkait);
        ImageView btnMovie = (ImageView) itemView.findViewById(R.id.btnMovie);

        txtJudulTerkait.setTypeface(font.robotoBold());
        
        // The title may carry HTML markup or entities, and fromHtml turns them into plain text: "A
        // &amp; B" becomes "A & B".
        String judul = Html.fromHtml(resultp.get("CONTENT_TITLE")).toString();
		String imageUrl;
		String videoUrl = resultp.get("CONTENT_MOVIE");
		
		// A CONTENT_MOVIE value that is non-empty and not the literal text "null" shows the play
		// badge and uses the thumbnail. Otherwise the full content image is used. When the key is
		// absent, the badge keeps its inflated visibility.
		if (videoUrl != null) {
			if (videoUrl.isEmpty() || videoUrl.equalsIgnoreCase("null") || videoUrl.equalsIgnoreCase("")) {
				btnMovie.setVisibility(View.GONE);
				imageUrl = resultp.get("CONTENT_IMAGE");
			}
			else {
				imageUrl = resultp.get("CONTENT_THUMBNAIL");
				btnMovie.setVisibility(View.VISIBLE);
			}	
		}
		else {
			imageUrl = resultp.get("CONTENT_IMAGE");
		}
		
        txtJudulTerkait.setText(judul);
        
        // A missing or empty image URL is replaced by the non-empty string "empty", because
        // Picasso rejects an empty path. The placeholder is applied before any load result.
        String temImageUrl = "empty";
        if (imageUrl != null) {
        	if (!imageUrl.isEmpty()) {
            	temImageUrl = imageUrl;
            }
		}
        
        Picasso.with(context)
		.load(temImageUrl)
		.placeholder(R.drawable.ic_no_image)
		.into(imgTerkait);
        
        itemView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// resultp is final and captured per row, so each listener stores the article of
				// its own row, and it is written before the activity starts.
				tinyDB.putHashMap("MAP_DETAIL_SELECTED", resultp);
				Intent intent = new Intent(context, DetailBeritaTwoActivity.class);
            	context.startActivity(intent);
                context.overridePendingTransition(R.anim.open_next, R.anim.close_main);
			}
		});
        
        return itemView;
	}

}
