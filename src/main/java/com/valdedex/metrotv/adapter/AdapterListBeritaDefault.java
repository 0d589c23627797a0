/*
 * Binds the latest-news list, where each row shows an HTML title, a publish time, a picture and an
 * optional video or photo badge. getView recycles rows through a ViewHolder kept in the view tag
 * and picks the thumbnail, falling back to the full image, then loads it with Picasso. It tries to
 * turn DATE_PUBLISHED into relative text through TimeAgo. Only the content area is clickable: a
 * tap stores the row's map in TinyDB under MAP_DETAIL_SELECTED, then opens
 * DetailBeritaTwoActivity. Rows whose index is above the last one bound slide in with an
 * animation, tracked by lastPosition.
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

public class AdapterListBeritaDefault extends BaseAdapter {
    LayoutInflater mInflater;
    /**
     * Index of the row bound most recently. It starts at -1 so the first row bound, index 0,
     * animates.
     */
    private int lastPosition = -1;

    /**
     * The constructor replaces this initial empty list with its argument.
     */
    ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
    Activity context;
    TinyDB tinyDB;

    Fonts fonts;

    TimeAgo timeAgo;
    SimpleDateFormat format;
    Date dateHeader;

    static class ViewHolder {
        TextView txtJudul;
        TextView txtIsi;
        TextView txtClock;
        ImageView imgBerita;
        ImageView btnAddFavorit;
        ImageView btnShare;
        ImageView btnComment;
        ImageView iconVideo;
        ImageView iconPhoto;
        RelativeLayout layoutContent;
    }

    public AdapterListBeritaDefault(Activity c, ArrayList<HashMap<String, String>> data) {
        context = c;
        this.data = data;
        mInflater = c.getLayoutInflater();
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        this.timeAgo = new TimeAgo(c);
        this.fonts = new Fonts(c);
        this.tinyDB = new TinyDB(c);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;

        if (view == null) {

            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.layout_list_berita_terbaru, viewGroup, false);

            holder.txtJudul = (TextView) view.findViewById(R.id.textview_judul_list_berita);
            holder.txtClock = (TextView) view.findViewById(R.id.textview_timestamp_list_berita);

            holder.imgBerita = (ImageView) view.findViewById(R.id.imageview_gambar_list_berita);
            holder.layoutContent = (RelativeLayout) view.findViewById(R.id.layout_content_list_berita);
            holder.iconVideo = (ImageView) view.findViewById(R.id.icon_video_list);
            holder.iconPhoto = (ImageView) view.findViewById(R.id.icon_photo_list);

            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }

        final HashMap<String, String> resultp;
        resultp = data.get(i);

        // get value of each key
        final String judul = resultp.get("CONTENT_TITLE");
        final String clock = resultp.get("DATE_PUBLISHED");
        String imageUrl = resultp.get("CONTENT_THUMBNAIL");
        String contentTypeId = resultp.get("CONTENT_TYPE_ID");
        String videoUrl = resultp.get("CONTENT_MOVIE");

        // Falls back to CONTENT_IMAGE when the thumbnail is missing or empty. The fallback may
        // itself be null or empty.
        if (imageUrl == null || imageUrl.equals("")) {
            imageUrl = resultp.get("CONTENT_IMAGE");
        }

        // send data to view.item
        holder.txtJudul.setText(Html.fromHtml(judul));
        // The raw timestamp is written first, so if parsing below fails the row still shows the
        // time as sent rather than a recycled row's old text.
        holder.txtClock.setText(clock);
        // Picasso throws IllegalArgumentException for an empty path string, and the catch retries
        // with the fixed string "empty" so the placeholder is still applied.
        try {
            Picasso.with(context).load(imageUrl).placeholder(R.drawable.ic_no_image).into(holder.imgBerita);
        } catch (IllegalArgumentException e) {
            Picasso.with(context).load("empty").placeholder(R.drawable.ic_no_image).into(holder.imgBerita);
        }

        // send clock format from Date to TimeAgo
        try{
            // The pattern uses 24-hour "HH", and the shared Date field is overwritten on every
            // bind.
            dateHeader = format.parse(clock);
            holder.txtClock.setText(timeAgo.timeAgo(dateHeader));
        }
        catch (ParseException e){
            e.printStackTrace();
        }

        holder.txtClock.setTypeface(fonts.robotoRegular());
        holder.txtJudul.setTypeface(fonts.robotoRegular());


        // action when the item content is clicked
        holder.layoutContent.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view){
                tinyDB.putHashMap("MAP_DETAIL_SELECTED", resultp);
                Intent intent = new Intent(context, DetailBeritaTwoActivity.class);
                context.startActivity(intent);
                context.overridePendingTransition(R.anim.open_next, R.anim.close_main);

            }
        });

        // show icon of content type
        if (contentTypeId != null) {
            if (contentTypeId.equals("2")) {
                holder.iconVideo.setVisibility(View.VISIBLE);
                holder.iconPhoto.setVisibility(View.GONE);
            }
            else if (contentTypeId.equals("3")) {
                holder.iconPhoto.setVisibility(View.VISIBLE);
                holder.iconVideo.setVisibility(View.GONE);
            }
            else {
                holder.iconVideo.setVisibility(View.GONE);
                holder.iconPhoto.setVisibility(View.GONE);
            }

        }
        else {
            // Without a type id, a CONTENT_MOVIE that is non-empty and not the literal text "null"
            // marks the row as video. A missing or empty value hides both badges.
            if (videoUrl != null) {
                if (videoUrl.isEmpty() || videoUrl.equalsIgnoreCase("null") || videoUrl.equalsIgnoreCase("")) {
                    holder.iconVideo.setVisibility(View.GONE);
                    holder.iconPhoto.setVisibility(View.GONE);
                }
                else {
                    holder.iconVideo.setVisibility(View.VISIBLE);
                    holder.iconPhoto.setVisibility(View.GONE);
                }
            }
            else {
                holder.iconVideo.setVisibility(View.GONE);
                holder.iconPhoto.setVisibility(View.GONE);
            }
        }

        // animation of list
        if (i > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.list_up_from_bottom);
            view.startAnimation(animation);
        }
        lastPosition = i;

        return view;
    }

}
