/*
 * Searches news content through a remote API and lists the matches. A query from the keyboard
 * search action or from the search icon goes to onSearch, which builds the request URL and, after
 * a short delay, shows the loading bar and starts an HttpRequest with this activity as listener.
 * onFinish hides the loading bar, turns each returned article into a map of strings in arrayList,
 * and refreshes SearchResultAdapter, which renders those rows. Tapping a row stores its map in
 * TinyDB and opens the detail screen.
 */
package com.valdedex.metrotv.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valdedex.lib.JSON.HttpRequest;
import com.valdedex.lib.JSON.RequesMode;
import com.valdedex.lib.JSON.RequestListener;
import com.valdedex.metrotv.R;
import com.valdedex.metrotv.component.Fonts;
import com.valdedex.metrotv.component.TimeAgo;
import com.valdedex.metrotv.database.TinyDB;
import com.valdedex.metrotv.model.berita.BERITA2;
import com.valdedex.metrotv.model.berita.BeritaSekitar;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class SearchActivity extends MenuActivity implements RequestListener {

    EditText searchTV;
    LinearLayout loadingAlgo;
    SearchResultAdapter adapter;

    public HttpRequest<BeritaSekitar> httpRequest;
    BeritaSekitar beritaSearch;
    /**
     * Raw articles from the last response. arrayList below holds their string maps, which the
     * adapter reads, and onFinish replaces it with a new list on each result.
     */
    List<BERITA2> hasilSearch = new ArrayList<BERITA2>();

    InputMethodManager imm;
    private TinyDB tinyDB;
    ArrayList<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();
    private Tracker mTracker;
    /**
     * Delay in milliseconds that onSearch waits before it shows the loading bar and sends the
     * request.
     */
    private int SHOW_DELAY = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        tinyDB = new TinyDB(SearchActivity.this);

        /***
         * Get Google Analytics
         */
        //Get a Tracker
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();

        setupMenu();

        // Stores toggle = false in the "menu" preferences with commit, which writes synchronously,
        // before setFooter and the rest of the setup run.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("menu", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("toggle", false);
        editor.commit();
        setFooter();

        LinearLayout layoutTitleBar = (LinearLayout) findViewById(R.id.layoutTitleBar);
        TextView txtTitleBar = (TextView) findViewById(R.id.titleBar);
        ImageButton btnMenu = (ImageButton)findViewById(R.id.btnMenu);
        ImageView imgLogoKanan = (ImageView) findViewById(R.id.imgLogoKanan);
        layoutTitleBar.setVisibility(View.VISIBLE);
        imgLogoKanan.setVisibility(View.INVISIBLE);
        txtTitleBar.setText("SEARCH");
        btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMenu().toggle();
            }
        });

        ListView listHasilSearch = (ListView) findViewById(R.id.listHasilSearch);

        adapter = new SearchResultAdapter();

        listHasilSearch.setAdapter(adapter);

        loadingAlgo = (LinearLayout) findViewById(R.id.loadingAlgo);

        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        searchTV = (EditText) findViewById(R.id.searchTV);
        searchTV.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action runs a query, yet true is returned for every action, so
                // the editor never falls back to its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH)
                {
                    // Only a completely empty field is rejected; a query made only of spaces
                    // passes and is sent as encoded spaces.
                    if (searchTV.getText().toString().equals(""))
                    {
                        Toast.makeText(getApplicationContext(), "Isi kata kunci pencarian !", Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        imm.hideSoftInputFromWindow(searchTV.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        onSearch(searchTV.getText().toString());
                    }
                }
                return true;
            }
        });
        // The search icon runs the same check and search as the keyboard's search action.
        ImageView searchIcon = (ImageView) findViewById(R.id.searchIcon);
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (searchTV.getText().toString().equals(""))
                {
                    Toast.makeText(getApplicationContext(), "Isi kata kunci pencarian !", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    imm.hideSoftInputFromWindow(searchTV.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    onSearch(searchTV.getText().toString());
                }
            }
        });
    }

    public void onSearch(String parKey) {
        String key = "";
        // Encodes only spaces, each as %20, and copies every other character unchanged. For
        // example "harga beras" becomes "harga%20beras".
        for (int i = 0; i < parKey.length(); i++) {
            char x = parKey.charAt(i);
            if (x == ' ') {
                key = key + "%20";
            } else {
                key = key + x;
            }
        }
        final String search_url = "http://api.news-channel.example/oauthserver/search_content.json/" + key;
        Log.e("url", search_url);
        // new Handler() binds to the calling thread's looper. Both callers are UI listeners, so
        // the loading bar is shown and the request started on the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingAlgo.setVisibility(View.VISIBLE);

                // This activity is passed as the RequestListener and receives the outcome in
                // onFinish; httpRequest keeps a reference to the latest request.
                httpRequest = new HttpRequest<BeritaSekitar>(search_url, RequesMode.Get, SearchActivity.this, new BeritaSekitar());
                httpRequest.execute(SearchActivity.this);
            }
        }, SHOW_DELAY);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Set screen name.
        String name = "SEARCH";

        Log.i(getClass().getSimpleName() , "screen name: " + name);
        mTracker.setScreenName("Menu~" + name);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        // Hides the soft keyboard each time the screen returns to the front.
        if (searchTV != null)
            imm.hideSoftInputFromWindow(searchTV.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onFinish(Object object) {
        // The loading bar is hidden for a failed result as well as a successful one.
        loadingAlgo.setVisibility(View.GONE);
        // A null result is treated as a failed request: a toast is shown and the previous results
        // stay listed.
        if (object != null) {
            beritaSearch = (BeritaSekitar) object;
            hasilSearch = beritaSearch.getBERITA();

            // A fresh list replaces the old results. When nothing is found the adapter is still
            // notified, so the previous rows are cleared.
            arrayList = new ArrayList<HashMap<String, String>>();
            HashMap<String, String> map;
            if (hasilSearch.size() <= 0) {
                Toast.makeText(this, getResources().getString(R.string.tidak_ada_data), Toast.LENGTH_LONG).show();
                adapter.notifyDataSetChanged();
            } else {
                for (BERITA2 berita : hasilSearch) {
                    map = new HashMap<String, String>();
                    // Each value is built with "" +, so a null field becomes the text "null"
                    // rather than null, and the adapter's isEmpty checks never meet a null value.
                    map.put("CONTENT_ID", "" + berita.getId());
                    map.put("CONTENT_TITLE", "" + berita.getTitle());
                    map.put("CONTENT_SUBTITLE", "" + berita.getSubitle());
                    map.put("CONTENT_SUMMARY", "" + berita.getSummary());
                    map.put("CONTENT_ISI", "" + berita.getIsi());
                    map.put("CONTENT_IMAGE", "" + berita.getImage());
                    map.put("CONTENT_IMAGE_CAPTION", "" + berita.getImage_caption());
                    map.put("CONTENT_THUMBNAIL", "" + berita.getThumbnail());
                    map.put("CONTENT_MOVIE", "" + berita.getMovie());
                    map.put("DATE_PUBLISHED", "" + berita.getDatePublished());
                    map.put("DATE_CREATED", "" + berita.getDateCreated());
                    try {
                        // A null reporter name raises the NullPointerException caught below; both
                        // it and an empty name fall back to "Channel News".
                        if (!berita.getReporterName().isEmpty()) {
                            map.put("REPORTER_NAME", "" + berita.getReporterName());
                        } else {
                            map.put("REPORTER_NAME", "Channel News");
                        }
                    } catch (NullPointerException e) {
                        map.put("REPORTER_NAME", "Channel News");
                    }
                    // Search results carry no channel, so CHANNEL_NAME is always empty for these
                    // rows.
                    map.put("CHANNEL_NAME", "");
                    map.put("GEO_LAT", "" + berita.getLatitude());
                    map.put("GEO_LONG", "" + berita.getLongitude());
                    map.put("WEB_URL", "" + berita.getUrl());

                    arrayList.add(map);
                }
                adapter.notifyDataSetChanged();
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.tidak_dapat_update_berita), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Renders arrayList rows with the layout_list_berita_terbaru layout and opens the detail
     * screen on tap. Each call reads the activity's field afresh, so the list that onFinish puts
     * in its place is shown at the next notifyDataSetChanged.
     */
    class SearchResultAdapter extends BaseAdapter {

        Fonts fonts = new Fonts(getApplicationContext());
        private TimeAgo timeAgo = new TimeAgo(getApplicationContext());
        /**
         * Uses HH, the 24-hour hour field the server sends; dates that fail to parse leave the time
         * text as it was.
         */
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

        public SearchResultAdapter() {
        }

        @Override
        public int getCount() {
            return arrayList.size();
        }

        @Override
        public Object getItem(int i) {
            return arrayList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new view is inflated only when no recycled one is passed in; the child views are
            // looked up again on every bind.
            if (view == null) {
                view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_list_berita_terbaru, viewGroup, false);
            }
            ImageView img = (ImageView) view.findViewById(R.id.imageview_gambar_list_berita);
            TextView txtJudul = (TextView) view.findViewById(R.id.textview_judul_list_berita);
            TextView txtJam = (TextView) view.findViewById(R.id.textview_timestamp_list_berita);

            final HashMap<String, String> berita = arrayList.get(i);
            txtJudul.setText(Html.fromHtml(berita.get("CONTENT_TITLE")));
            txtJudul.setTypeface(fonts.robotoRegular());
            // Uses the thumbnail when present, else the full image, else the literal "empty"; the
            // placeholder drawable is shown while Picasso loads.
            String imageURL = "empty";
            if (!berita.get("CONTENT_THUMBNAIL").isEmpty()) {
                imageURL = berita.get("CONTENT_THUMBNAIL");
            } else if (!berita.get("CONTENT_IMAGE").isEmpty()) {
                imageURL = berita.get("CONTENT_IMAGE");
            }

            Picasso.with(getApplicationContext()).load(imageURL).placeholder(R.drawable.ic_no_image).into(img);
            try {
                // All rows share one format instance, and TimeAgo turns the parsed publish time
                // into relative text.
                Date dateHeader = format.parse(berita.get("DATE_PUBLISHED"));
                txtJam.setText(timeAgo.timeAgo(dateHeader));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            txtJam.setTypeface(fonts.robotoRegular());

            RelativeLayout layoutContent = (RelativeLayout) view.findViewById(R.id.layout_content_list_berita);
            // A new listener is set on every bind, so it always holds the map of the row the
            // recycled view shows now.
            layoutContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The intent carries no extras; the row reaches the detail screen only through
                    // the MAP_DETAIL_SELECTED key, so the map must be stored before startActivity.
                    tinyDB.putHashMap("MAP_DETAIL_SELECTED", berita);
                    Intent intent = new Intent(SearchActivity.this, DetailBeritaTwoActivity.class);
                    startActivity(intent);
                    // Sets the enter and exit animations for the switch to the detail screen.
                    overridePendingTransition(R.anim.open_next, R.anim.close_main);
                }
            });

            return view;
        }
    }
}
