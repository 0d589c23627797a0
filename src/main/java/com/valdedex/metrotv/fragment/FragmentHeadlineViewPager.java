/*
 * Shows the headline at the given position of a parcelled list as one pager page, with its title,
 * time since publication and image. The channel id comes from the CHANNEL_SELECTED value in
 * TinyDB. On tap, the code reads the cached list stored under "CHANNEL_HEADLINE" plus that id and
 * stores the entry at the same position as MAP_DETAIL_SELECTED. It then opens the second detail
 * screen with that index. The arguments must carry an object number, a position and the data list.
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
import com.valdedex.metrotv.activity.DetailBeritaTwoActivity;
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

public class FragmentHeadlineViewPager extends Fragment {
    public static final String ARG_OBJECT = "object";
    public static final String ARG_CHANNEL_ID = "channel_id";
    public static final String ARG_POSITION = "position";
    public static final String ARG_DATA = "data";
    public static final String[] TITLE_DUMMY = {"Ingin Jadi Presiden AS, Clinton Mulai Tayangkan Iklan Kampanye",
    "Puing Diduga MH370 Akan Diperiksa Rabu",
            "Serangan Udara AS di Suriah dan Irak Tewaskan 459 Warga Sipil. Besok, DPR dan Presiden Rapat Konsultasi di Bogor.",
            "Fakta dan Misteri Penerbangan MH370",
            "Calon Tunggal Lawan Bumbung Kosong tak Selesaikan Masalah. Mobil Listrik Hibah untuk UGM Disita Kejagung. Razman: Lulung Yakin Ahok Jadi Tersangka UPS"};

    public static final String[] IMAGES_DUMMY = {"image_headline_1",
            "image_headline_2",
            "image_headline_3",
            "image_headline_4",
            "image_headline_5"};

    /**
     * U+3000 is the full-width ideographic space character.
     */
    final String DOUBLE_BYTE_SPACE = "\u3000";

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
        // The layout must contain android.R.id.text1, which receives the ARG_OBJECT number as
        // text.
        Bundle args = getArguments();
        ((TextView) rootView.findViewById(android.R.id.text1)).setText(
                Integer.toString(args.getInt(ARG_OBJECT)));

        fonts = new Fonts(getActivity());
        aQuery = new AQuery(getActivity());
        timeAgo = new TimeAgo(getActivity());
        format = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        tinyDB = new TinyDB(getActivity());
        // Read once at creation, so a later change to CHANNEL_SELECTED does not change this page's
        // tap target.
        channelId = tinyDB.getString("CHANNEL_SELECTED");

        AutoResizeTextViewTwo textViewJudul = (AutoResizeTextViewTwo) rootView.findViewById(R.id.textview_judul_headline);
        final TextView textViewClock = (TextView) rootView.findViewById(R.id.textview_timestamp_header_berita);
        final int position = args.getInt(ARG_POSITION);
        final ArrayList<Headline> headlines = args.getParcelableArrayList(ARG_DATA);
        // The headline shown and the cached entry opened on tap both use position, so they refer
        // to the same article only if both lists share one order.
        final Headline headline = headlines.get(position);
        final String title = headline.getJudul();
        textViewJudul.setTypeface(fonts.robotoBold());
        textViewJudul.setText(Html.fromHtml(title));
        String timestamp = headline.getTimestamp();
        try {
            // The pattern uses the 24-hour HH field. An unparsable timestamp leaves the clock text
            // and font unchanged.
            dateHeader = format.parse(timestamp);
            textViewClock.setText(timeAgo.timeAgo(dateHeader));
            textViewClock.setTypeface(fonts.robotoRegular());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        ImageView imageViewHeader = (ImageView) rootView.findViewById(R.id.imageview_gambar_headline);

        // Picasso rejects an empty path with IllegalArgumentException; the retry uses a fixed
        // non-empty path so the placeholder is still set.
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
                ArrayList<HashMap<String, String>> arraylist = tinyDB.getListHashmap("CHANNEL_HEADLINE" + channelId);
                // Throws if the cached list for this channel is shorter than position + 1.
                HashMap<String, String> map = arraylist.get(position);

                tinyDB.putHashMap("MAP_DETAIL_SELECTED", map);
                Intent intent = new Intent(getActivity(), DetailBeritaTwoActivity.class);
                // The article passes through MAP_DETAIL_SELECTED, and the intent carries only its
                // index.
                intent.putExtra("index", position);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.open_next, R.anim.close_main);
            }

        });
        return rootView;
    }
}
