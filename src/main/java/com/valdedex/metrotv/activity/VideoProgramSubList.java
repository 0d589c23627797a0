/*
 * Shows the episodes of the channel chosen in VideoProgramList in a grid. The channel ID and title
 * come from the TinyDB keys written by the header fragment there. onCreate shows any list cached
 * under a key made from the channel's request URL, then requests fresh data; onFinish flattens
 * each VIDEO_CONTENT into a string map, stores the list under that same key and calls setData
 * again so the grid is rebuilt from the cache. Pull-to-refresh resends the request after one
 * second. Tapping an item saves its map as "MAP_DETAIL_SELECTED" and opens
 * DetailBeritaTwoActivity.
 */
package com.valdedex.metrotv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valdedex.lib.JSON.HttpRequest;
import com.valdedex.lib.JSON.RequesMode;
import com.valdedex.lib.JSON.RequestListener;
import com.valdedex.metrotv.R;
import com.valdedex.metrotv.adapter.AdapterListBeritaVideo;
import com.valdedex.metrotv.database.TinyDB;
import com.valdedex.metrotv.model.videoepisode.VIDEO_CONTENT;
import com.valdedex.metrotv.model.videoepisode.VideoEpisode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoProgramSubList extends MenuActivity implements RequestListener, SwipeRefreshLayout.OnRefreshListener {

    String channelID;
    ArrayList<HashMap<String, String>> arraylist;

    HttpRequest<VideoEpisode> httpRequest;
    AdapterListBeritaVideo adapterListBeritaVideo;
    GridView gridView;
    List<VIDEO_CONTENT> videoContents;
    VideoEpisode videoEpisode;

    LinearLayout loadingAlgo;

    SwipeRefreshLayout swipeContent;

    TinyDB tinyDB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_program_sub_list);

        loadingAlgo = (LinearLayout) findViewById(R.id.loadingAlgo);
        gridView = (GridView) findViewById(R.id.gridview_video_episode);
        swipeContent = (SwipeRefreshLayout) findViewById(R.id.swipe_container_video_episode);
        swipeContent.setOnRefreshListener(this);

        tinyDB = new TinyDB(this);

        setupActionBar();

        // Must be read before setData and getData, which both build the cache key and request URL
        // from it.
        channelID = tinyDB.getString("CHANNEL_EPISODE_SELECTED");

        // The cache is shown first so earlier episodes appear while the request is running.
        setData();
        getData();
    }

    /**
     * Sets up the custom title bar with a back button.
     */
    private void setupActionBar() {

        LinearLayout layoutTitleBar = (LinearLayout) findViewById(R.id.layoutTitleBar);
        TextView txtTitleBar = (TextView) findViewById(R.id.titleBar);
        ImageButton btnMenu = (ImageButton) findViewById(R.id.btnMenu);
        ImageView imgLogoKanan = (ImageView) findViewById(R.id.imgLogoKanan);

        // Moves the menu button to the left edge; passing 0 for ALIGN_PARENT_RIGHT removes that
        // rule, and the arrow icon turns it into a back button.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)btnMenu.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        btnMenu.setLayoutParams(params);
        btnMenu.setImageResource(R.drawable.ic_arrow_back_white_48dp);

        // The title is placed right of the back button and centred vertically in the bar.
        RelativeLayout.LayoutParams paramsLayoutTitle = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        paramsLayoutTitle.addRule(RelativeLayout.RIGHT_OF, btnMenu.getId());
        paramsLayoutTitle.addRule (RelativeLayout.CENTER_VERTICAL);
        layoutTitleBar.setLayoutParams(paramsLayoutTitle);
        layoutTitleBar.getChildAt(0).setVisibility(View.GONE);

        layoutTitleBar.setVisibility(View.VISIBLE);
        imgLogoKanan.setVisibility(View.INVISIBLE);
        txtTitleBar.setText(tinyDB.getString("CHANNEL_NAME_SELECTED"));

        btnMenu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Closing uses the reverse of the open_next/close_main pair used when this screen
                // was opened.
                finish();
                overridePendingTransition(R.anim.open_main, R.anim.close_next);
            }
        });
    }

    private void setData() {

        // The key is the request URL plus channel ID, so each channel keeps its own cached list;
        // the result is null when nothing was stored for it.
        arraylist = tinyDB.getListHashmap("http://api.newsportal.example/oauthserver/video_channel.json/" + channelID);
        // An adapter is built even for a null or empty list, but it is attached to the grid only
        // when the list has entries.
        adapterListBeritaVideo = new AdapterListBeritaVideo(this, arraylist);

        if (arraylist != null) {
            if (arraylist.size() > 0) {
                gridView.setAdapter(adapterListBeritaVideo);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The click reads the arraylist field, which setData reassigns together
                        // with the adapter, so positions match the grid.
                        tinyDB.putHashMap("MAP_DETAIL_SELECTED", arraylist.get(position));
                        Intent intent = new Intent(getApplicationContext(), DetailBeritaTwoActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.open_next, R.anim.close_main);
                    }
                });
            }
        }
    }

    private void getData() {

        loadingAlgo.setVisibility(View.VISIBLE);
        // Same URL string as the cache key used in setData and onFinish.
        httpRequest = new HttpRequest<VideoEpisode>("http://api.newsportal.example/oauthserver/video_channel.json/" + channelID, RequesMode.Get, this, new VideoEpisode());
        httpRequest.execute(this);
    }

    @Override
    public void onRefresh() {
        // The swipe spinner stops after 1000 ms and the request is resent; from then on the
        // loadingAlgo view shows progress.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // pull refresh
                swipeContent.setRefreshing(false);
                getData();
            }
        }, 1000);
    }

    @Override
    public void onFinish(Object object) {
        Log.d(getClass().getSimpleName(), "Object trends: " + object);

        loadingAlgo.setVisibility(View.GONE);
        if (object != null) {
            videoEpisode = (VideoEpisode) object;
            videoContents = videoEpisode.getVIDEO_CONTENT();

            // Local list; the field is reloaded from the cache by setData once this list is
            // stored.
            ArrayList<HashMap<String, String>> arraylist = new ArrayList<HashMap<String, String>>();

            if (videoContents.size() <= 0) {
                // No new episodes: the toast is shown and both cache and grid keep their previous
                // contents.
                Toast.makeText(VideoProgramSubList.this, "Tidak ada data baru", Toast.LENGTH_LONG).show();
            } else {

                for (VIDEO_CONTENT berita_object : videoContents) {

                    HashMap<String, String> hashMap = new HashMap<String, String>();
                    hashMap.put("CONTENT_ID", "" + berita_object.getCONTENT_ID());
                    hashMap.put("CONTENT_TITLE", "" + berita_object.getCONTENT_TITLE());
                    hashMap.put("CONTENT_SUBTITLE", "" + berita_object.getCONTENT_SUBTITLE());
                    hashMap.put("CONTENT_SUMMARY", "" + berita_object.getCONTENT_SUMMARY());
                    // CONTENT_ISI gets the summary as well, CONTENT_IMAGE gets the thumbnail, and
                    // CHANNEL_IMAGE is left empty.
                    hashMap.put("CONTENT_ISI", "" + berita_object.getCONTENT_SUMMARY());
                    hashMap.put("CHANNEL_NAME", "" + berita_object.getCHANNEL_NAME());
                    hashMap.put("CHANNEL_IMAGE", "");
                    hashMap.put("CONTENT_IMAGE", "" + berita_object.getCONTENT_THUMBNAIL());
                    hashMap.put("CONTENT_THUMBNAIL", "" + berita_object.getCONTENT_THUMBNAIL());
                    hashMap.put("CONTENT_MOVIE", "" + berita_object.getCONTENT_MOVIE());
                    hashMap.put("DATE_PUBLISHED", "" + berita_object.getDATE_PUBLISHED());
                    hashMap.put("DATE_CREATED", "" + berita_object.getDATE_CREATED());

                    // Only the first topic is used, and TOPIC_NAME stores that topic's ID rather
                    // than a name.
                    if (berita_object.getTOPICS().size() > 0) {
                        hashMap.put("TOPIC_NAME", "" + berita_object.getTOPICS().get(0).getTOPIC_ID());
                        hashMap.put("TOPIC_DATE", "" + berita_object.getTOPICS().get(0).getDATE_CREATED());
                    } else {
                        hashMap.put("TOPIC_NAME", "");
                        hashMap.put("TOPIC_DATE", "");
                    }

                    // The first category, editor and reporter are read; an empty list leaves the
                    // category or editor empty.
                    hashMap.put("CATEGORY_NAME", "" + (berita_object.getCATEGORIES().size() > 0 ? berita_object.getCATEGORIES().get(0).getCATEGORY_NAME() : ""));
                    hashMap.put("EDITOR_NAME", "" + (berita_object.getEDITOR().size() > 0 ? berita_object.getEDITOR().get(0).getEDITOR_NAME() : ""));
                    // A missing or empty reporter name is shown as "News Desk".
                    if (berita_object.getREPORTER().size() > 0 && !TextUtils.isEmpty(berita_object.getREPORTER().get(0).getREPORTER_NAME()))
                        hashMap.put("REPORTER_NAME", "" + berita_object.getREPORTER().get(0).getREPORTER_NAME());
                    else
                        hashMap.put("REPORTER_NAME", "News Desk");
                    // The geolocation object is read directly, with no size or emptiness check as
                    // for the lists above.
                    hashMap.put("GEO_LAT", "" + berita_object.getGEOLOCATION().getGEO_LAT());
                    hashMap.put("GEO_LONG", "" + berita_object.getGEOLOCATION().getGEO_LONG());
                    hashMap.put("WEB_URL", "" + berita_object.getwEB_URL());

                    arraylist.add(hashMap);
                }

                // For example, three contents give three maps; they are written under the
                // channel's key and setData reads them back into a new adapter.
                if (arraylist.size() > 0) {
                    tinyDB.putListHashMap("http://api.newsportal.example/oauthserver/video_channel.json/" + channelID, arraylist);
                    setData();
                }
            }
        } else {
            // A null object means the request produced no parsed result; the existing grid stays
            // and an error toast is shown.
            Log.i(getClass().getSimpleName(), "object trend is null");
            Toast.makeText(VideoProgramSubList.this, getResources().getString(R.string.loading_error), Toast.LENGTH_LONG).show();
        }
    }
}
