/*
 * Builds a sectioned list of video program channels. Maps are appended through addItems or
 * addSectionHeaderItem, and the second also records the new index in a sorted set of header
 * positions. getItemViewType checks that set to pick the header or the item layout. Item rows show
 * the channel name and image; tapping one writes the program selection to TinyDB and opens
 * VideoProgramSubList. The add methods do not notify, so new rows appear only after
 * notifyDataSetChanged, which clearData calls itself.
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
import com.valdedex.metrotv.activity.VideoProgramSubList;
import com.valdedex.metrotv.component.Fonts;
import com.valdedex.metrotv.component.TimeAgo;
import com.valdedex.metrotv.database.TinyDB;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.TreeSet;

public class AdapterVideoProgramTwo extends BaseAdapter {

    ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
    /**
     * Reassigned on each bind; the click listener uses final locals instead of this shared field.
     */
    HashMap<String, String> resultp = new HashMap<String, String>();
    Activity context;
    ImageLoader imageLoader;
    LayoutInflater mInflater;
    TimeAgo timeAgo;
    TinyDB tinyDB;
    Fonts fonts;
    View itemView;

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 1;
    /**
     * Indexes into data that hold headers, kept in step with data because each header append
     * records data.size()-1.
     */
    private TreeSet<Integer> sectionHeader = new TreeSet<Integer>();

    public AdapterVideoProgramTwo(Activity context){
        this.context = context;
        mInflater = context.getLayoutInflater();
        imageLoader = new ImageLoader(context);
        timeAgo = new TimeAgo(context);
        tinyDB = new TinyDB(context);
        fonts = new Fonts(context);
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The type is worked out before inflating, so a recycled convertView already has the
        // layout for this type.
        int rowType = getItemViewType(position);

        if(convertView == null){
            holder = new ViewHolder();
            switch (rowType) {
                case TYPE_ITEM:
                    convertView = mInflater.inflate(R.layout.layout_list_videoprogram_two, parent, false);
                    holder.txtJudul = (TextView) convertView.findViewById(R.id.txtJudul);
                    holder.imgPhoto = (ImageView) convertView.findViewById(R.id.imgPhoto);
                    holder.viewSelector = convertView.findViewById(R.id.selector_list_videoprogram);
                    break;
                case TYPE_HEADER:
                    convertView = mInflater.inflate(R.layout.layout_header_list_video_program, parent, false);
                    holder.txtJudul = (TextView) convertView.findViewById(R.id.txtJudul);
                    break;
            }
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        resultp = data.get(position);

        // Both row kinds take their text from CHANNEL_NAME.
        final String judul = resultp.get("CHANNEL_NAME");

        switch (rowType) {
            case TYPE_ITEM:
                // Item titles are rendered from HTML to plain text, while header titles are set as
                // they are.
                holder.txtJudul.setText(Html.fromHtml(judul).toString());
                holder.txtJudul.setTypeface(fonts.robotoSlabReg());

                final String channelId = resultp.get("CHANNEL_ID");
                // Picasso gets this non-empty string instead of an empty path; CHANNEL_IMAGE must
                // be present, or isEmpty throws on null.
                String imageURL = "empty";

                if(!resultp.get("CHANNEL_IMAGE").isEmpty()){
                    imageURL = resultp.get("CHANNEL_IMAGE");
                }

                Picasso.with(context).load(imageURL).placeholder(R.drawable.ic_no_image).into(holder.imgPhoto);

                // Set again on every bind, replacing the listener a recycled row had for its
                // previous channel.
                holder.viewSelector.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The selection is saved before the activity starts, so
                        // VideoProgramSubList can read it when it opens.
                        tinyDB.putBoolean("IS_VIDEO_PROGRAM", true);
                        tinyDB.putString("CHANNEL_NAME_SELECTED", judul.toUpperCase(Locale.ENGLISH));
                        tinyDB.putString("CHANNEL_EPISODE_SELECTED", channelId);
                        Intent intent = new Intent(context,VideoProgramSubList.class);
                        context.startActivity(intent);
                        context.overridePendingTransition(R.anim.open_next,R.anim.close_main);
                    }
                });
                break;
            case TYPE_HEADER:
                holder.txtJudul.setText(judul);
                holder.txtJudul.setTypeface(fonts.robotoBold());
                break;
        }

        return convertView;

    }

    @Override
    public int getItemViewType(int position) {
        // With headers added at indexes 0 and 4, position 4 gives TYPE_HEADER and position 3 gives
        // TYPE_ITEM.
        return sectionHeader.contains(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two constants, 0 and 1, that getItemViewType returns.
        return 2;
    }

    public void addItems(final HashMap<String,String> items) {
        data.add(items);
    }

    public void addSectionHeaderItem(final HashMap<String,String> items) {
        data.add(items);
        // If data held 3 maps, the header becomes index 3, and that index is recorded.
        sectionHeader.add(data.size() - 1);
    }

    /**
     * Both collections are cleared together, so stale header indexes cannot mark new item rows as
     * headers.
     */
    public void clearData(){
        data.clear();
        sectionHeader.clear();
        notifyDataSetChanged();
    }

    static class ViewHolder {
        TextView txtJudul;
        ImageView imgPhoto;
        View viewSelector;
    }
}
