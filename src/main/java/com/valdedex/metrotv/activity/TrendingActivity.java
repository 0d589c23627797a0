/*
 * Shows the trending topics list. On creation it first shows any list cached in TinyDB under
 * ARRAYLIST_TRENDING. It then requests fresh data; when the response arrives, each playlist entry
 * is flattened into a string map and saved back to TinyDB, and the list is redrawn from that
 * cache. Tapping a topic opens TrendingResult with the topic's ID, title and creation date as
 * extras. Pull-to-refresh repeats the request after a one-second delay, and the pending request is
 * cancelled when the activity is destroyed.
 */
package com.valdedex.metrotv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valdedex.lib.JSON.HttpRequest;
import com.valdedex.lib.JSON.RequesMode;
import com.valdedex.lib.JSON.RequestListener;
import com.valdedex.metrotv.R;
import com.valdedex.metrotv.adapter.AdapterTrending;
import com.valdedex.metrotv.database.TinyDB;
import com.valdedex.metrotv.model.trending.PLAYLIST_MAPS;
import com.valdedex.metrotv.model.trending.Trending;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TrendingActivity extends MenuActivity implements RequestListener, SwipeRefreshLayout.OnRefreshListener {

    AdapterTrending adapterTrending;
    LinearLayout loadingAlgo;
    SwipeRefreshLayout swipeContent;
    HttpRequest<Trending> httpRequest;
    Trending trending;
    List<PLAYLIST_MAPS> listTrending;
    ListView listViewTrending;
    /**
     * Always the list last read from TinyDB by setData; item clicks index into it, so it matches
     * what the adapter was built with.
     */
    ArrayList<HashMap<String, String>> arrayListTrends;
    private TinyDB tinyDB;
    private Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trending);

        loadingAlgo = (LinearLayout) findViewById(R.id.loadingAlgo);
        swipeContent = (SwipeRefreshLayout) findViewById(R.id.swipe_container_trending);
        swipeContent.setOnRefreshListener(this);
        listViewTrending = (ListView) findViewById(R.id.listview_trending);

        tinyDB = new TinyDB(this);

        setupMenu();
        setFooter();

        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();

        LinearLayout layoutTitleBar = (LinearLayout) findViewById(R.id.layoutTitleBar);
        TextView txtTitleBar = (TextView) findViewById(R.id.titleBar);
        ImageButton btnMenu = (ImageButton) findViewById(R.id.btnMenu);
        ImageView imgLogoKanan = (ImageView) findViewById(R.id.imgLogoKanan);

        // Reuses the shared title bar: the title text is shown and the right-hand logo is hidden.
        layoutTitleBar.setVisibility(View.VISIBLE);
        imgLogoKanan.setVisibility(View.INVISIBLE);

        txtTitleBar.setText("TRENDING TOPICS");
        btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMenu().toggle();
            }
        });

        // setData runs first so a cached list from an earlier visit appears at once; getData then
        // replaces it when the response arrives.
        setData();
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        String screenName = "TRENDING TOPICS";
        Log.i(this.getClass().getSimpleName(), "screen name: " + screenName);
        // Sent as "Category~TRENDING TOPICS" on every resume.
        mTracker.setScreenName("Category~" + screenName);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    private void setData() {
        // Null when nothing has been stored under this key yet.
        arrayListTrends = tinyDB.getListHashmap("ARRAYLIST_TRENDING");

        // The adapter is built even for a null list but attached only when the list is non-empty,
        // so on a first visit with no cache the list stays blank until onFinish stores data.
        adapterTrending = new AdapterTrending(this, arrayListTrends);
        if (arrayListTrends != null) {
            if (arrayListTrends.size() > 0) {
                listViewTrending.setAdapter(adapterTrending);
                listViewTrending.setOnItemClickListener(new ListView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        //get selected
                        String topicId = arrayListTrends.get(position).get("TOPIC_ID");
                        String topicTitle = arrayListTrends.get(position).get("TOPIC_TITLE");
                        String topicDate = arrayListTrends.get(position).get("DATE_CREATED");
                        // TrendingResult builds its request URL from TOPIC_ID and the first ten
                        // characters of DATE_CREATED.
                        Intent i = new Intent(TrendingActivity.this, TrendingResult.class);
                        i.putExtra("TOPIC_ID", topicId);
                        i.putExtra("TOPIC_TITLE", topicTitle);
                        i.putExtra("DATE_CREATED", topicDate);
                        startActivity(i);

                        overridePendingTransition(R.anim.open_next, R.anim.close_main);
                    }
                });
            }
        }
    }

    private void getData() {
        // Shown for each request, including refreshes; onFinish hides it on both the success and
        // the null path.
        loadingAlgo.setVisibility(View.VISIBLE);
        String URL = "http://api.newsportal.example/oauthserver/trending.json";
        httpRequest = new HttpRequest(URL, RequesMode.Get, this, new Trending());
        httpRequest.execute(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against the request never having been created.
        if (httpRequest != null) {
            httpRequest.cancelRequest();
        }
    }

    @Override
    public void onRefresh() {
        // Waits one second, then stops the swipe spinner before refetching; from then on the
        // loading panel shows the progress instead.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeContent.setRefreshing(false);
                getData();
            }
        }, 1000);
    }

    @Override
    public void onFinish(Object object) {
        Log.d(this.getClass().getSimpleName(), "Object trends: " + object);
        loadingAlgo.setVisibility(View.GONE);
        // A null object means no usable response; the cached list stays on screen and a loading
        // error is shown.
        if (object != null) {
            trending = (Trending) object;
            listTrending = trending.getpLAYLIST_MAPS();

            // This local list shadows the field; the field is updated only when setData reads the
            // list back from TinyDB.
            ArrayList<HashMap<String, String>> arrayListTrends = new ArrayList<>();
            // An empty playlist leaves both the stored cache and the visible list unchanged and
            // only shows a notice.
            if (listTrending.size() <= 0) {
                Toast.makeText(this, "Tidak ada data baru", Toast.LENGTH_LONG).show();
            } else {
                for (PLAYLIST_MAPS trends : listTrending) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    // Appending "" turns a null value into the text "null", so every key always
                    // holds a non-null string.
                    map.put("TOPIC_ID", trends.gettOPIC_ID() + "");
                    map.put("TOPIC_SORT", trends.gettOPIC_SORT() + "");
                    map.put("TOPIC_TITLE", trends.gettOPIC_TITLE() + "");
                    map.put("CHANNEL_ID", trends.getcHANNEL_ID() + "");
                    map.put("DATE_CREATED", trends.getdATE_CREATED() + "");
                    map.put("SUMMARY", trends.getsUMMARY() + "");
                    map.put("THUMBNAIL", trends.gettHUMBNAIL() + "");
                    //add to list
                    arrayListTrends.add(map);
                }
                if (arrayListTrends.size() > 0) {
                    // Stores the list first, then setData re-reads it and attaches a new adapter
                    // and click listener bound to the fresh list.
                    tinyDB.putListHashMap("ARRAYLIST_TRENDING", arrayListTrends);
                    setData();
                }
            }
        } else {
            Log.i(this.getClass().getSimpleName(), "object trend is null");
            Toast.makeText(this, getResources().getString(R.string.loading_error), Toast.LENGTH_LONG).show();
        }
    }
}
