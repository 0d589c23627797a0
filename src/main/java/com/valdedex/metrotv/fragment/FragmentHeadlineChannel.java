/*
 * Shows one headline card for a channel: its title, its time since publication and its image, all
 * taken from the first Headline in the parcelled list in the arguments. Tapping the card reads the
 * TinyDB list stored under "CHANNEL_HEADLINE" plus the channel id and stores its entry at the
 * given position as MAP_DETAIL_SELECTED. It then opens the pager detail screen at that position.
 * The arguments must hold a channel id, a position and the data list, and the cached list must
 * have an entry at that position, or get throws.
 */
package com.valdedex.metrotv.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdedex.metrotv.R;
import com.valdedex.metrotv.activity.DetailBeritaPagerActivity;
import com.valdedex.metrotv.component.Fonts;
import com.valdedex.metrotv.component.TimeAgo;
import com.valdedex.metrotv.database.TinyDB;
import com.valdedex.metrotv.model.headline.Headline;
import com.valdedex.metrotv.ui.AutoResizeTextViewTwo;
import com.androidquery.AQuery;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class FragmentHeadlineChannel extends Fragment {
    /**
     * Argument keys read in onCreateView; the creator must fill all three.
     */
    public static final String ARG_CHANNEL_ID = "channel_id";
    public static final String ARG_POSITION = "position";
    public static final String ARG_DATA = "data";
    AQuery aQuery;
    SimpleDateFormat format;
    Date dateHeader;
    TimeAgo timeAgo;
    Fonts fonts;
    String channelId;
    TinyDB tinyDB;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_fragment_headline, container, false);
        Bundle args = getArguments();
        channelId = args.getString(ARG_CHANNEL_ID);

        fonts = new Fonts(getActivity());
        aQuery = new AQuery(getActivity());
        timeAgo = new TimeAgo(getActivity());
        // "HH" is the 24-hour field, so afternoon timestamps such as "14:00:00" are read as sent.
        format = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        tinyDB = new TinyDB(getActivity());

        AutoResizeTextViewTwo textViewJudul = (AutoResizeTextViewTwo) rootView.findViewById(R.id.textview_judul_headline);
        final TextView textViewClock = (TextView) rootView.findViewById(R.id.textview_timestamp_header_berita);
        final int position = args.getInt(ARG_POSITION);
        final ArrayList<Headline> headlines = args.getParcelableArrayList(ARG_DATA);
        // Always the first headline; position only picks the cached entry opened on tap.
        final Headline headline = headlines.get(0);
        final String title = headline.getJudul();
        textViewJudul.setTypeface(fonts.robotoBold());
        textViewJudul.setText(Html.fromHtml(title));
        String timestamp = headline.getTimestamp();
        // On a ParseException the clock keeps its inflated text and font.
        try {
            dateHeader = format.parse(timestamp);
            textViewClock.setText(timeAgo.timeAgo(dateHeader));
            textViewClock.setTypeface(fonts.robotoRegular());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        ImageView imageViewHeader = (ImageView) rootView.findViewById(R.id.imageview_gambar_headline);

        // Picasso rejects an empty path with IllegalArgumentException; the retry uses a fixed
        // non-empty path so the no-image placeholder is still set.
        try {
            Picasso.with(getActivity())
                    .load(headline.getImageContent())
                    .placeholder(R.drawable.ic_no_image)
                    .into(imageViewHeader);
        } catch (IllegalArgumentException e) {
            Picasso.with(getActivity())
                    .load("empty")
                    .placeholder(R.drawable.ic_no_image)
                    .into(imageViewHeader);
        }

        RelativeLayout layoutParent = (RelativeLayout) rootView.findViewById(R.id.layout_parent_headline);
        layoutParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cache is read at tap time, so it reflects whatever was last stored for this
                // channel.
                ArrayList<HashMap<String, String>> arraylist = tinyDB.getListHashmap("CHANNEL_HEADLINE" + channelId);
                HashMap<String, String> map = arraylist.get(position);

                tinyDB.putHashMap("MAP_DETAIL_SELECTED", map);
                Intent intent = new Intent(getActivity(), DetailBeritaPagerActivity.class);
                // The detail screen receives type 0 and the position, while the article itself
                // travels through TinyDB rather than the intent.
                intent.putExtra("type", 0);
                intent.putExtra("position", position);
                getActivity().startActivity(intent);
                // Custom open and close animations replace the default activity transition.
                getActivity().overridePendingTransition(R.anim.open_next, R.anim.close_main);
            }

        });
        return rootView;
    }
}
