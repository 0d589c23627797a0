/*
 * Shows the most-viewed articles in a grid, cached in TinyDB and refreshed from the network.
 * onCreate shows the cache through setData and starts a download through getData, whose result
 * comes back in onFinish. onFinish copies each article's fields into a string map, saves the list
 * under the cache key and rebinds the grid by calling setData. A swipe-down reloads after a
 * one-second delay, and pausing or destroying the activity cancels the request that getData
 * started most recently.
 */
package com.valdedex.metrotv.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valdedex.lib.JSON.HttpRequest;
import com.valdedex.lib.JSON.RequesMode;
import com.valdedex.lib.JSON.RequestListener;
import com.valdedex.metrotv.R;
import com.valdedex.metrotv.adapter.AdapterListBeritaDefault;
import com.valdedex.metrotv.database.TinyDB;
import com.valdedex.metrotv.model.mostview.CONTENT_DETAIL;
import com.valdedex.metrotv.model.mostview.Mostview;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MostViewActivity extends MenuActivity implements RequestListener, SwipeRefreshLayout.OnRefreshListener {

    GridView gridView;
    AdapterListBeritaDefault adapter;
    SwipeRefreshLayout swipeContent;
    /**
     * Set only by setData from the cached copy; onFinish builds its rows in a local variable with
     * the same name.
     */
    public ArrayList<HashMap<String,String>> arraylist;
    public Mostview mostView;
    public List<CONTENT_DETAIL> content_DETAILs;
    /**
     * Shown while a request runs and hidden as soon as onFinish is called, on success or failure.
     */
    LinearLayout loadingAlgo;
    /**
     * Overwritten by each getData call, so the cancel calls in onPause and onDestroy reach only
     * the newest request.
     */
    private HttpRequest<Mostview> httpRequest;
    private Tracker mTracker;

    private TinyDB db;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_layout_berita_default);

        db = new TinyDB(MostViewActivity.this);

        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();

        LinearLayout layoutTitleBar = (LinearLayout) findViewById(R.id.layoutTitleBar);
        TextView txtTitleBar = (TextView) findViewById(R.id.titleBar);
        ImageButton btnMenu = (ImageButton) findViewById(R.id.btnMenu);
        ImageView imgLogoKanan = (ImageView) findViewById(R.id.imgLogoKanan);

        layoutTitleBar.setVisibility(View.VISIBLE);
        imgLogoKanan.setVisibility(View.INVISIBLE);
        // The stored CHANNEL_NAME_SELECTED value sets the title text; this class reads that key
        // but never writes it.
        txtTitleBar.setText(db.getString("CHANNEL_NAME_SELECTED"));

        btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMenu().toggle();
            }
        });

        setupMenu();
        setFooter();

        loadingAlgo = (LinearLayout) findViewById(R.id.loadingAlgo);
        gridView = (GridView) findViewById(R.id.gridview_news);

        // Set the OnRefreshListener on the SwipeRefreshLayout
        swipeContent = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeContent.setOnRefreshListener(this);

        // The cached rows are shown before the download starts. With nothing cached, the grid
        // stays empty until a load returns at least one article.
        setData();
        getData();
    }


    @Override
    protected void onResume() {
        super.onResume();

        String screenName = db.getString("CHANNEL_NAME_SELECTED");

        Log.i(getClass().getSimpleName(), "screen name: " + screenName);
        // Sent on every resume, so each return to the screen counts as a view: a stored name of
        // Economy is sent as Category~Economy.
        mTracker.setScreenName("Category~" + screenName);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Each call builds a new adapter over the cached list but attaches it only when the list has
     * rows, so an empty cache leaves the grid as it was.
     */
    private void setData() {
        arraylist = db.getListHashmap("ARRAYLIST_MOST_VIEW");
        adapter = new AdapterListBeritaDefault(MostViewActivity.this, arraylist);

        if (arraylist != null && arraylist.size() > 0) {
            gridView.setAdapter(adapter);
        }
    }

    private void getData() {
        loadingAlgo.setVisibility(View.VISIBLE);
        // Each load makes a new request with an empty Mostview for the library to fill, and this
        // activity as the listener that onFinish belongs to.
        httpRequest = new HttpRequest<Mostview>("http://api.newsportal.example/oauthserver/most_view.json",
                RequesMode.Get, MostViewActivity.this, new Mostview());
        httpRequest.execute(MostViewActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Skips the cancel when no request has been created yet.
        if (httpRequest != null)
            httpRequest.cancelRequest();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (httpRequest != null)
            httpRequest.cancelRequest();

    }

    @Override
    public void onFinish(Object object) {
        // Hidden before the null check so that a failed load also clears the loading view.
        loadingAlgo.setVisibility(View.GONE);
        if (object != null) {
            mostView = (Mostview) object;
            content_DETAILs = mostView.getCONTENT_DETAIL();

            // Container arraylist untuk penampung row
            ArrayList<HashMap<String, String>> arraylist = new ArrayList<HashMap<String,String>>();

            // With no articles a toast appears and the cache is not overwritten.
            if (content_DETAILs.size() <= 0) {
                Toast.makeText(MostViewActivity.this, "Tidak ada data baru", Toast.LENGTH_LONG).show();
            } else {
                for (CONTENT_DETAIL berita : content_DETAILs) {
                    HashMap<String, String> arrayListAtauRow = new HashMap<String, String>();
                    // Unlike the other two most-lists, this feed supplies its own title, subtitle,
                    // summary, body, type and channel name, so each is copied from the article.
                    arrayListAtauRow.put("CONTENT_ID", "" + berita.getCONTENT_ID());
                    arrayListAtauRow.put("CONTENT_TITLE", "" + berita.getCONTENT_TITLE());
                    arrayListAtauRow.put("CONTENT_SUBTITLE", "" + berita.getCONTENT_SUBTITLE());
                    arrayListAtauRow.put("CONTENT_SUMMARY", "" + berita.getCONTENT_SUMMARY());
                    arrayListAtauRow.put("CONTENT_THUMBNAIL", "" + berita.getCONTENT_IMAGE());
                    arrayListAtauRow.put("CONTENT_IMAGE", "" + berita.getCONTENT_IMAGE());
                    arrayListAtauRow.put("CONTENT_IMAGE_CAPTION", "" + berita.getCONTENT_IMAGE_CAPTION());
                    arrayListAtauRow.put("CONTENT_MOVIE", "" + berita.getCONTENT_MOVIE());
                    arrayListAtauRow.put("DATE_PUBLISHED", "" + berita.getDATE_PUBLISHED());
                    arrayListAtauRow.put("CONTENT_ISI", "" + berita.getCONTENT_ISI());
                    arrayListAtauRow.put("CONTENT_TYPE_ID", "" + berita.getCONTENT_TYPE_ID());
                    // The channel label comes from each article, so rows in one list can carry
                    // different channels.
                    arrayListAtauRow.put("CHANNEL_NAME", "" + berita.getCHANNEL_NAME());
                    // This feed has no topic, so both topic keys are set to empty strings for
                    // every row.
                    arrayListAtauRow.put("TOPIC_NAME", "");
                    arrayListAtauRow.put("TOPIC_DATE", "");

                    // Uses only the first reporter's name. A null list, an empty list or a blank
                    // first name falls back to the default label.
                    if (berita.getREPORTER() != null && !berita.getREPORTER().isEmpty()
                            && !TextUtils.isEmpty(berita.getREPORTER().get(0).getREPORTER_NAME()))
                        arrayListAtauRow.put("REPORTER_NAME", "" + berita
                                .getREPORTER().get(0).getREPORTER_NAME());
                    else
                        arrayListAtauRow.put("REPORTER_NAME", "Kanal Berita");

                    // No web link is copied for this feed, so WEB_URL is always empty here.
                    arrayListAtauRow.put("WEB_URL", "");

                    arraylist.add(arrayListAtauRow);
                }

                if (arraylist.size() > 0) {
                    // The saved list replaces the old one under this key, and setData reads it
                    // back to refresh the grid.
                    db.putListHashMap("ARRAYLIST_MOST_VIEW", arraylist);

                    // Update adapter data
                    setData();
                }
            }
        } else {
            // When the result is null, the error toast appears and the cached rows stay visible.
            Toast.makeText(MostViewActivity.this, getResources().getString(R.string.loading_error), Toast.LENGTH_LONG).show();
        }
    }

    /***
     * Method to refresh the items in the GridView
     */
    @Override
    public void onRefresh() {
        /**
         * Kode untuk menyetting waktu pada saat swipe refresh
         */
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Stop refresh animation
                swipeContent.setRefreshing(false);
                // The load starts only after the spinner is turned off, one second after the
                // swipe, so the loading view shows progress from then on.
                getData();
            }
        }, 1000);
    }

}
