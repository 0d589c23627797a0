/*
 * Shows a list of video programs under a paged header of featured channels. On create it first
 * renders any channel list cached in TinyDB under "ARRAYLIST_VIDEO_PROGRAM", then starts an HTTP
 * request whose parsed result arrives in onFinish. setData and onFinish split channels the same
 * way: a channel whose ID matches one of five fixed IDs becomes a HeaderVideoFragment page in the
 * header, and every other channel is added to the adapter below a "VIDEO PROGRAM LAINNYA" section
 * header. onFinish rebuilds header and list from the response and writes the full channel list
 * back to the cache for the next launch. Tapping a header page stores the channel's name and ID in
 * TinyDB and opens VideoProgramSubList, which reads them back.
 */
package com.valdedex.metrotv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valdedex.lib.JSON.HttpRequest;
import com.valdedex.lib.JSON.RequesMode;
import com.valdedex.lib.JSON.RequestListener;
import com.valdedex.lib.pagedheadlistview.PagedHeadListView;
import com.valdedex.lib.pagedheadlistview.utils.PageTransformerTypes;
import com.valdedex.metrotv.R;
import com.valdedex.metrotv.adapter.AdapterVideoProgramTwo;
import com.valdedex.metrotv.component.Fonts;
import com.valdedex.metrotv.database.TinyDB;
import com.valdedex.metrotv.model.videochannel.MAIN_CHANNEL;
import com.valdedex.metrotv.model.videochannel.VideoChannel;
import com.valdedex.metrotv.ui.AutoResizeTextViewTwo;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class VideoProgramList extends MenuActivity implements RequestListener {

    /**
     * Holds the cached list read in setData; onFinish builds and caches its own local list instead
     * of updating this field.
     */
    ArrayList<HashMap<String, String>> arraylist;

    VideoChannel videoChannel;

    private HttpRequest<VideoChannel> httpRequest;

    PagedHeadListView mPagedHeadListView;
    AdapterVideoProgramTwo adapterVideoProgram;

    LinearLayout loadingAlgo;

    TinyDB tinyDB;

    private Tracker mTracker;

    /**
     * Channels from the latest successful response, set in onFinish.
     */
    public List<MAIN_CHANNEL> mainChannels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_program_list);

        mPagedHeadListView = (PagedHeadListView) findViewById(R.id.pagedHeadListView);
        // This page is only shown until a list is available, because setData (with a cached list)
        // and onFinish (with a non-empty response) delete every header fragment before adding the
        // featured ones.
        mPagedHeadListView.addFragmentToHeader(new FirstHeaderFragment());
        mPagedHeadListView.setHeaderOffScreenPageLimit(4);
        mPagedHeadListView.setHeaderPageTransformer(PageTransformerTypes.ZOOMOUT);
        // Called again after each header rebuild so the page indicator keeps the blue colours.
        reInitIndicatorColor();

        // Obtain the shared Tracker instance.
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();

        setupMenu();
        setFooter();

        LinearLayout layoutTitleBar = (LinearLayout) findViewById(R.id.layoutTitleBar);
        TextView txtTitleBar = (TextView) findViewById(R.id.titleBar);
        ImageButton btnMenu = (ImageButton) findViewById(R.id.btnMenu);
        ImageView imgLogoKanan = (ImageView) findViewById(R.id.imgLogoKanan);

        layoutTitleBar.setVisibility(View.VISIBLE);
        imgLogoKanan.setVisibility(View.INVISIBLE);
        txtTitleBar.setText("VIDEO PROGRAM");

        btnMenu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                getMenu().toggle();

            }
        });

        // Must exist before setData, which reads the cached channel list from it.
        tinyDB = new TinyDB(this);

        loadingAlgo = (LinearLayout) findViewById(R.id.loadingAlgo);

        // The adapter is attached before setData because setData adds the section header and items
        // to it directly.
        adapterVideoProgram = new AdapterVideoProgramTwo(this);
        mPagedHeadListView.setAdapter(adapterVideoProgram);

        setData();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Sent on every resume, so each return to this screen counts as a screen view named
        // "Category~VIDEO PROGRAM".
        String screenName = "VIDEO PROGRAM";
        Log.i(getClass().getSimpleName(), "screen name: " + screenName);
        // Set screen name.
        mTracker.setScreenName("Category~" + screenName);
        // Send a screen view.
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    private void setData() {
        // Null when nothing has been cached yet; then nothing is drawn here and only the network
        // request runs.
        if (tinyDB.getListHashmap("ARRAYLIST_VIDEO_PROGRAM") != null) {
            arraylist = tinyDB.getListHashmap("ARRAYLIST_VIDEO_PROGRAM");

            // The section header is added before the loop so every non-featured channel appears
            // after it.
            HashMap<String, String> mapLainnya = new HashMap<String, String>();
            mapLainnya.put("CHANNEL_NAME", "VIDEO PROGRAM LAINNYA");
            adapterVideoProgram.addSectionHeaderItem(mapLainnya);
            boolean isPilihan = false;

            // The fixed IDs are compared as strings against each map's CHANNEL_ID value.
            final String[] idsVideoPilihan = new String[]{"56", "67", "73", "88", "101"};
            // Removes FirstHeaderFragment and any earlier pages so only featured channels remain
            // in the header.
            mPagedHeadListView.deleteAllFragmentFromHeader();
            for (int i = 0; i < arraylist.size(); i++) {

                // The inner loop stops at the first match, so each channel gives at most one
                // header page; for example CHANNEL_ID "73" matches at z = 2 and goes to the
                // header, while "74" matches nothing and goes to the list.
                for (int z = 0; z < idsVideoPilihan.length; z++) {
                    if (arraylist.get(i).get("CHANNEL_ID").equals(idsVideoPilihan[z])) {

                        Log.d(getClass().getSimpleName(), "Id: " + arraylist.get(i).get("CHANNEL_ID") + " = " + idsVideoPilihan[z]);
                        isPilihan = true;
                        HeaderVideoFragment headerFragment = new HeaderVideoFragment();
                        // Supply index input as an argument.
                        Bundle args = new Bundle();
                        // These arguments are read back in HeaderVideoFragment.onCreate, which has
                        // no fallback if they are absent.
                        args.putString(HeaderVideoFragment.ARG_CHANNEL_ID, arraylist.get(i).get("CHANNEL_ID"));
                        args.putString(HeaderVideoFragment.ARG_CHANNEL_NAME, arraylist.get(i).get("CHANNEL_NAME"));
                        args.putString(HeaderVideoFragment.ARG_CHANNEL_IMAGE, arraylist.get(i).get("CHANNEL_IMAGE"));

                        headerFragment.setArguments(args);
                        mPagedHeadListView.addFragmentToHeader(headerFragment);

                        break;
                    }
                }

                // Untuk item video pilihan, semuanya dilepas
                if (!isPilihan)
                {
                    Log.d(getClass().getSimpleName(), "add Item Lainnya: " + isPilihan + " - " + i);
                    adapterVideoProgram.addItems(arraylist.get(i));
                }

                // Re-initialize
                isPilihan = false;
            }

            adapterVideoProgram.notifyDataSetChanged();
            reInitIndicatorColor();
        }

        // Runs whether or not a cache existed, so the cached view is always followed by a refresh.
        getData();
    }

    private void getData() {
        // Stays visible until onFinish hides it, on success and on failure alike.
        loadingAlgo.setVisibility(View.VISIBLE);
        // The VideoChannel instance tells the request what type to parse into; passing this as
        // listener routes the result to onFinish.
        httpRequest = new HttpRequest<VideoChannel>("http://api.newsportal.example/oauthserver/channel_video.json", RequesMode.Get, this, new VideoChannel());
        httpRequest.execute(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_video_program_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onFinish(Object object) {
        // Hidden first so the loading view disappears even when the response is null or empty.
        loadingAlgo.setVisibility(View.INVISIBLE);
        if (object != null) {
            Log.d(getClass().getSimpleName(), "Object: " + object);
            videoChannel = (VideoChannel) object;
            mainChannels = videoChannel.getMAIN_CHANNELS();
            // Local list, separate from the field, that collects every channel (featured or not)
            // for the cache.
            ArrayList<HashMap<String, String>> arraylist = new ArrayList<HashMap<String, String>>();

            // An empty response leaves the current header, list and cache as they are and only
            // shows a toast.
            if (mainChannels.size() <= 0) {
                Toast.makeText(VideoProgramList.this, getResources().getString(R.string.tidak_dapat_update_berita), Toast.LENGTH_LONG).show();
            } else {
                // Clears what setData added from the cache so the rebuild does not duplicate
                // entries or the section header.
                adapterVideoProgram.clearData();
                HashMap<String, String> mapLainnya = new HashMap<String, String>();
                mapLainnya.put("CHANNEL_NAME", "VIDEO PROGRAM LAINNYA");
                adapterVideoProgram.addSectionHeaderItem(mapLainnya);
                boolean isPilihan = false;
                mPagedHeadListView.deleteAllFragmentFromHeader();
                // The adapter is attached again after the header fragments are removed, before the
                // new featured pages are added.
                mPagedHeadListView.setAdapter(adapterVideoProgram);
                reInitIndicatorColor();
                final String[] idsVideoPilihan = new String[]{"56", "67", "73", "88", "101"};
                for (MAIN_CHANNEL main_channel_object : mainChannels) {

                    HashMap<String, String> hashMap = new HashMap<String, String>();
                    // Concatenating with "" turns each value into a String; a null value becomes
                    // the text "null".
                    hashMap.put("CHANNEL_ID", "" + main_channel_object.getCHANNEL_ID());
                    hashMap.put("CHANNEL_NAME", "" + main_channel_object.getCHANNEL_NAME());
                    hashMap.put("CHANNEL_SORT", "" + main_channel_object.getCHANNEL_SORT());
                    hashMap.put("CHANNEL_IMAGE", "" + main_channel_object.getCHANNEL_IMAGE());

                    // Every channel is cached, including featured ones, so setData can split the
                    // cached list the same way on the next launch.
                    arraylist.add(hashMap);

                    /* Pisahkan list langsung per bagian berdasarkan channel id */
                    for (int z = 0; z < idsVideoPilihan.length; z++) {
                        // String.valueOf lets the channel ID be compared with the string IDs in
                        // idsVideoPilihan.
                        if (String.valueOf(main_channel_object.getCHANNEL_ID()).equals(idsVideoPilihan[z])) {
                            isPilihan = true;

                            HeaderVideoFragment headerFragment = new HeaderVideoFragment();
                            // Supply index input as an argument.
                            Bundle args = new Bundle();
                            args.putString(HeaderVideoFragment.ARG_CHANNEL_ID, String.valueOf(main_channel_object.getCHANNEL_ID()));
                            args.putString(HeaderVideoFragment.ARG_CHANNEL_NAME, String.valueOf(main_channel_object.getCHANNEL_NAME()));
                            args.putString(HeaderVideoFragment.ARG_CHANNEL_IMAGE, String.valueOf(main_channel_object.getCHANNEL_IMAGE()));

                            headerFragment.setArguments(args);
                            mPagedHeadListView.addFragmentToHeader(headerFragment);

                            break;
                        }
                    }
                    // Untuk item video pilihan, semuanya dilepas
                    if (!isPilihan)
                        adapterVideoProgram.addItems(hashMap);

                    // Re-initialize
                    isPilihan = false;
                }

                // One notification after all items are added, rather than per item.
                adapterVideoProgram.notifyDataSetChanged();

                // In this branch mainChannels is non-empty and each channel adds one map, so the
                // cache is always rewritten with the full new list.
                if (arraylist.size() > 0)
                    tinyDB.putListHashMap("ARRAYLIST_VIDEO_PROGRAM", arraylist);
            }
        } else
            Toast.makeText(VideoProgramList.this, getResources().getString(R.string.tidak_dapat_update_berita), Toast.LENGTH_LONG).show();
    }

    /**
     * Sets the indicator's background and selected colours from the metro_blue resources.
     */
    private void reInitIndicatorColor() {
        mPagedHeadListView.setIndicatorBgColor(getResources().getColor(R.color.metro_blue));
        mPagedHeadListView.setIndicatorColor(getResources().getColor(R.color.metro_blue_selected));
    }

    /**
     * One header page per featured channel; it must be created with arguments set, as setData and
     * onFinish do, because onCreate reads them without a null check.
     */
    public static class HeaderVideoFragment extends Fragment {

        public static final String ARG_CHANNEL_ID = "channel_id";
        public static final String ARG_CHANNEL_NAME = "channel_name";
        public static final String ARG_CHANNEL_IMAGE = "channel_image";
        private View rootView;
        private String channelId;
        private String channelName;
        private String channelImage;
        Fonts fonts;
        TinyDB tinyDB;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            Bundle bundle = this.getArguments();
            channelId = bundle.getString(ARG_CHANNEL_ID);
            channelName = bundle.getString(ARG_CHANNEL_NAME);
            channelImage = bundle.getString(ARG_CHANNEL_IMAGE);
            fonts = new Fonts(getActivity());
            // Used by the click handler to pass the selection to VideoProgramSubList.
            tinyDB = new TinyDB(getActivity());
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            Log.d(getClass().getSimpleName(), "channel image: " + channelImage);
            rootView = inflater.inflate(R.layout.layout_fragment_headline_video, container, false);

            AutoResizeTextViewTwo txtJudul = (AutoResizeTextViewTwo) rootView.findViewById(R.id.textview_judul_headline);
            ImageView imageView = (ImageView) rootView.findViewById(R.id.imageview_gambar_headline);

            txtJudul.setText(channelName);
            txtJudul.setTypeface(fonts.robotoSlabBold());

            String imageURL = "empty";
            // Picasso rejects an empty path string, so an empty channel image is replaced by a
            // non-empty value and ic_no_image is the placeholder.
            if (!channelImage.isEmpty())
                imageURL = channelImage;

            Picasso.with(getActivity())
                    .load(imageURL)
                    .placeholder(R.drawable.ic_no_image)
                    .into(imageView);

            View layoutParent = rootView.findViewById(R.id.layout_parent_headline);
            layoutParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // These keys are what VideoProgramSubList reads: the ID selects which episode
                    // list to load and the upper-cased name becomes its title.
                    tinyDB.putBoolean("IS_VIDEO_PROGRAM", true);
                    tinyDB.putString("CHANNEL_NAME_SELECTED", channelName.toUpperCase(Locale.ENGLISH));
                    tinyDB.putString("CHANNEL_EPISODE_SELECTED", channelId);

                    Intent intent = new Intent(getActivity(), VideoProgramSubList.class);
                    getActivity().startActivity(intent);

                    // open_next/close_main is the forward transition; VideoProgramSubList reverses
                    // it with open_main/close_next when going back.
                    getActivity().overridePendingTransition(R.anim.open_next, R.anim.close_main);
                }
            });

            return rootView;
        }
    }

    /**
     * The first header fragment for the view pager
     */
    public static class FirstHeaderFragment extends Fragment {

        private View rootView;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            rootView = inflater.inflate(R.layout.fragment_header_first, container, false);
            return rootView;
        }
    }
}
