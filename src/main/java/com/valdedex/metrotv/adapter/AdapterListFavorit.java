/*
 * Builds rows for the favorites list, inflating a fresh row on every call instead of recycling.
 * Each row shows the title, the summary (or the body when the summary is empty), a thumbnail
 * through ImageLoader and a relative publish time. Its comment, share and delete buttons call
 * ActionButtonClass with the row's URL, title or content id. Tapping the row stores its map in
 * TinyDB under MAP_DETAIL_SELECTED and then opens DetailBeritaActivity. The constructor casts its
 * Activity to FavoritActivity, so it must be given that activity.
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
import com.valdedex.metrotv.activity.DetailBeritaActivity;
import com.valdedex.metrotv.activity.FavoritActivity;
import com.valdedex.metrotv.component.Fonts;
import com.valdedex.metrotv.component.TimeAgo;
import com.valdedex.metrotv.database.TinyDB;
import com.valdedex.metrotv.staticpackage.ActionButtonClass;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class AdapterListFavorit extends BaseAdapter {
    
    Activity context;
    LayoutInflater inflater;
    /**
     * Shared field overwritten on each getView call; the returned row is the one just inflated.
     */
    View itemView;
    ArrayList<HashMap<String, String>> data;
    ImageLoader imageLoader;
    ActionButtonClass actionButtonClass;
    TinyDB tinyDB;
    TimeAgo timeAgo;
    Fonts fonts;
    FavoritActivity activity;
    
    public AdapterListFavorit(Activity a,ArrayList<HashMap<String, String>> arraylist) {
        actionButtonClass = new ActionButtonClass(a);
        context = a;
        data=arraylist;
        imageLoader = new ImageLoader(context);
        timeAgo = new TimeAgo(context);
        tinyDB = new TinyDB(context);
        fonts = new Fonts(context);
        // Throws ClassCastException when the adapter is built from any activity other than
        // FavoritActivity.
        activity = (FavoritActivity) a;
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

        // A new formatter is built per row, with the same 24-hour HH pattern as the other adapters.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Declared final so the row's click listener captures this row's own map.
        final HashMap<String, String> resultp = data.get(position);

        // Html.fromHtml strips the markup before display; an empty summary falls back to
        // CONTENT_ISI.
        String isi = Html.fromHtml(resultp.get("CONTENT_SUMMARY")).toString();
        if(isi.isEmpty()){
            isi = Html.fromHtml(resultp.get("CONTENT_ISI")).toString();
        }

        // These values are final because the button listeners below close over them.
        final String judul = Html.fromHtml(resultp.get("CONTENT_TITLE")).toString();
        final String url = resultp.get("WEB_URL");
        final String contentId = resultp.get("CONTENT_ID"); 
       
        // convertView is ignored, so every bind inflates a new row and attaches new listeners.
        itemView = inflater.inflate(R.layout.layout_list_berita, parent, false);

        // Locate the views in layout_list_berita.xml
        TextView txtJudul = (TextView) itemView.findViewById(R.id.txtJudul);
        TextView txtIsi = (TextView) itemView.findViewById(R.id.txtIsi);
        TextView txtClock = (TextView) itemView.findViewById(R.id.txtClock);
        ImageView imgBerita = (ImageView) itemView.findViewById(R.id.imgBerita);
        ImageView btnComment = (ImageView) itemView.findViewById(R.id.btnComment);
        ImageView btnAddFavorit = (ImageView) itemView.findViewById(R.id.btnAddFavorit);
        ImageView btnShare = (ImageView) itemView.findViewById(R.id.btnShare);
        // In this list the favorite button shows a delete icon, and its click removes the entry by
        // content id.
        btnAddFavorit.setImageResource(R.drawable.ic_delete);
        
        txtJudul.setText(judul);
        txtIsi.setText(isi);
        
    	String imageUrl = resultp.get("CONTENT_THUMBNAIL");
    	// Only the thumbnail is used here; there is no fallback to CONTENT_IMAGE.
    	imageLoader.DisplayImage(imageUrl, imgBerita);

		// On a parse failure txtClock keeps whatever text the layout gives it.
		try {
			Date dateHeader = format.parse(resultp.get("DATE_PUBLISHED"));
	        txtClock.setText(timeAgo.timeAgo(dateHeader));
		} catch (ParseException e) {
			e.printStackTrace();
		}
        
        btnComment.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				actionButtonClass.showComment(url);
			}
		});
        
        btnAddFavorit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				actionButtonClass.deleteFavorit(contentId);
				// Redraws the list from the data list this adapter holds.
				notifyDataSetChanged();
			}
		});
        
        btnShare.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				actionButtonClass.showShare(url, judul);
			}
		});

        // Capture ListView item click
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The map is stored before the activity starts, so it is already saved when
                // DetailBeritaActivity opens.
                tinyDB.putHashMap("MAP_DETAIL_SELECTED", resultp);
                Intent intent = new Intent(context, DetailBeritaActivity.class);
                context.startActivity(intent);
                // Called right after startActivity so the custom enter and exit animations apply
                // to this transition.
                context.overridePendingTransition(R.anim.open_next, R.anim.close_main);
            }
        });
        return itemView;
    }

    static class ViewHolder {
        ImageView btnAddFavorit;
        ImageView btnComment;
        ImageView btnShare;
        ImageView imgBerita;
        TextView txtClock;
        TextView txtIsi;
        TextView txtJudul;
    }
}
