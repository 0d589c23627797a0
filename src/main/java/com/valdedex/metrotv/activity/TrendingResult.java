/*
 * Shows the news items for one trending topic, chosen by the TOPIC_ID, TOPIC_TITLE and
 * DATE_CREATED extras that TrendingActivity passes in. The request URL is built once in onCreate
 * from the topic ID and the date. Items are cached per topic in TinyDB under
 * "ARRAYLIST_TRENDING_NEWS" plus the topic ID, so the grid shows cached items first and fresh ones
 * after the response is stored. Tapping an item saves its map under MAP_DETAIL_SELECTED before
 * opening DetailBeritaTwoActivity. The title bar is rearranged so its menu button acts as a back
 * button.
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
import com.valdedex.metrotv.adapter.AdapterListBeritaTrending;
import com.valdedex.metrotv.database.TinyDB;
import com.valdedex.metrotv.model.topicContent.TOPIC_CONTENT;
import com.valdedex.metrotv.model.topicContent.Topic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TrendingResult extends MenuActivity implements RequestListener, SwipeRefreshLayout.OnRefreshListener {

    AdapterListBeritaTrending adapterListBeritaTrending;
    GridView gridView;
    SwipeRefreshLayout swipeContent;
    HttpRequest<Topic> httpRequest;
    private Topic topic;
    LinearLayout loadingAlgo;
    private List<TOPIC_CONTENT> topic_CONTENTs;
    ArrayList<HashMap<String, String>> arrayListTrends;
    /**
     * Keeps its initial value when the DATE_CREATED extra is missing; getData uses whatever value
     * is here.
     */
    String URL = "";
    TinyDB tinyDB;
    /**
     * Read from the launching intent's extras; any of them may be null if the caller did not set
     * it.
     */
    String topicId, topicTitle, topicDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trending_result);

        Intent i = getIntent();
        topicId = i.getStringExtra("TOPIC_ID");
        topicTitle = i.getStringExtra("TOPIC_TITLE");
        topicDate = i.getStringExtra("DATE_CREATED");

        loadingAlgo = (LinearLayout) findViewById(R.id.loadingAlgo);
        gridView = (GridView) findViewById(R.id.gridview_trending_news);
        swipeContent = (SwipeRefreshLayout) findViewById(R.id.swipe_container_trending_news);

        swipeContent.setOnRefreshListener(this);

        if (topicDate != null) {
            // For example, a date of nineteen characters keeps only its first ten, and topic ID
            // "42" then gives topic.json/<those ten characters>/42. Dates of ten characters or
            // fewer fall back to the bare endpoint with no topic path.
            if (topicDate.length() > 10) {
                URL = "http://api.newsportal.example/oauthserver/topic.json/" + topicDate.substring(0, 10) + "/"  + topicId;
            } else {
                URL = "http://api.newsportal.example/oauthserver/topic.json";
            }
        }

        tinyDB = new TinyDB(this);

        setupActionBar();
        setData();
        getData();
    }

    private void setupActionBar() {
        LinearLayout layoutTitleBar = (LinearLayout) findViewById(R.id.layoutTitleBar);
        TextView titleBar = (TextView) findViewById(R.id.titleBar);
        ImageButton btnMenu = (ImageButton) findViewById(R.id.btnMenu);
        ImageView imgLogoKanan = (ImageView) findViewById(R.id.imgLogoKanan);

        // Moves the shared menu button from the right edge to the left edge; passing 0 for
        // ALIGN_PARENT_RIGHT clears that earlier rule.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) btnMenu.getLayoutParams();
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        btnMenu.setLayoutParams(lp);
        btnMenu.setImageResource(R.drawable.ic_arrow_back_white_48dp);

        // These new params replace the title block's old ones, placing it to the right of the
        // button and centred vertically.
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rlp.addRule(RelativeLayout.RIGHT_OF, btnMenu.getId());
        rlp.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutTitleBar.setLayoutParams(rlp);

        // Hides the first child of the title block, so the layout must have at least one child or
        // getChildAt returns null.
        View childView = layoutTitleBar.getChildAt(0);
        childView.setVisibility(View.GONE);
        layoutTitleBar.setVisibility(View.VISIBLE);
        imgLogoKanan.setVisibility(View.INVISIBLE);
        titleBar.setText(topicTitle);
        btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button now works as back: it finishes this screen with the reverse of the
                // opening transition pair.
                finish();
                overridePendingTransition(R.anim.open_main, R.anim.close_next);
            }
        });
    }

    private void setData() {
        // The cache is keyed per topic, so topic ID "42" reads "ARRAYLIST_TRENDING_NEWS42"; a null
        // topic ID gives the suffix "null".
        arrayListTrends = tinyDB.getListHashmap("ARRAYLIST_TRENDING_NEWS" + topicId);

        adapterListBeritaTrending = new AdapterListBeritaTrending(this, arrayListTrends);
        if (arrayListTrends != null) {
            if (arrayListTrends.size() > 0) {
                gridView.setAdapter(adapterListBeritaTrending);

                gridView.setOnItemClickListener(new GridView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The tapped item's whole map is handed over through TinyDB under
                        // MAP_DETAIL_SELECTED; the intent carries no extras.
                        tinyDB.putHashMap("MAP_DETAIL_SELECTED", arrayListTrends.get(position));
                        Intent i = new Intent(getApplicationContext(), DetailBeritaTwoActivity.class);
                        startActivity(i);
                        overridePendingTransition(R.anim.open_next, R.anim.close_main);
                    }
                });
            }
        }
    }

    private void getData() {
        loadingAlgo.setVisibility(View.VISIBLE);
        // Uses the URL computed once in onCreate, so every refresh requests the same address.
        httpRequest = new HttpRequest(URL, RequesMode.Get, this, new Topic());
        httpRequest.execute(this);
    }

    @Override
    public void onFinish(Object object) {
        Log.d(this.getClass().getSimpleName(), "Object trends: " + object);
        loadingAlgo.setVisibility(View.GONE);
        if (object != null) {
            topic = (Topic) object;
            topic_CONTENTs = topic.getTOPIC_CONTENT();

            // This local list shadows the field; the field changes only when setData reads the
            // stored list back.
            ArrayList<HashMap<String, String>> arrayListTrends = new ArrayList<>();
            // An empty result leaves the cached grid and the stored list untouched and only shows
            // a notice.
            if (topic_CONTENTs.size() <= 0) {
                Toast.makeText(this, R.string.tidak_ada_data, Toast.LENGTH_LONG
                ).show();
            } else {
                for (TOPIC_CONTENT berita : topic_CONTENTs) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    // Appending "" turns a null value into the text "null", so every key always
                    // holds a non-null string.
                    map.put("CONTENT_ID", berita.getCONTENT_ID() + "");
                    map.put("CONTENT_TITLE", berita.getCONTENT_TITLE() + "");
                    map.put("CONTENT_SUBTITLE", berita.getCONTENT_SUBTITLE() + "");
                    map.put("CONTENT_SUMMARY", berita.getCONTENT_SUMMARY() + "");
                    map.put("CONTENT_ISI", berita.getCONTENT_ISI() + "");
                    map.put("CONTENT_TYPE_ID", berita.getCONTENT_TYPE_ID() + "");
                    map.put("CHANNEL_NAME", berita.getCHANNEL_NAME() + "");
                    map.put("CONTENT_IMAGE", berita.getCONTENT_IMAGE() + "");
                    map.put("CONTENT_IMAGE_CAPTION", berita.getCONTENT_IMAGE_CAPTION() + "");
                    map.put("DATE_PUBLISHED", berita.getDATE_PUBLISHED() + "");
                    map.put("CONTENT_MOVIE", berita.getCONTENT_MOVIE() + "");
                    // The first reporter's name is used when it is present and not empty;
                    // otherwise the item is credited to "Newsroom".
                    if (berita.getREPORTER().size() > 0 && !TextUtils.isEmpty(berita.getREPORTER().get(0).getREPORTER_NAME())) {
                        map.put("REPORTER_NAME", berita.getREPORTER().get(0).getREPORTER_NAME() + "");
                    } else {
                        map.put("REPORTER_NAME", "Newsroom");
                    }

                    map.put("WEB_URL", berita.getWEB_URL() + "");
                    // TOPIC_NAME and TOPIC_DATE are always stored as empty strings for items from
                    // this screen.
                    map.put("TOPIC_NAME", "");
                    map.put("TOPIC_DATE", "");
                    //add to list
                    arrayListTrends.add(map);
                }
                if (arrayListTrends.size() > 0) {
                    // Stores the list under this topic's own key, then setData re-reads it and
                    // rebinds the grid and its click listener.
                    tinyDB.putListHashMap("ARRAYLIST_TRENDING_NEWS" + topicId, arrayListTrends);
                    setData();
                }
            }
        } else {
            Log.i(this.getClass().getSimpleName(), "object trend is null");
            Toast.makeText(this, getResources().getString(R.string.loading_error), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onRefresh() {
        // Waits one second, then stops the swipe spinner before refetching; the loading panel then
        // shows the request's progress.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeContent.setRefreshing(false);
                getData();
            }
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against the request never having been created.
        if (httpRequest != null) {
            httpRequest.cancelRequest();
        }
    }
}
