/*
 * Shows news stories near the device's last known location in a pull-to-refresh list. onCreate
 * builds the location client and the list, and onStart connects the client only when isConnected
 * finds a Wi-Fi or mobile network and an enabled location provider. onConnected and onRefresh
 * build URL from the fix's latitude and longitude, then setData runs getData after a short delay
 * to send the HTTP request. onFinish turns each returned story into a map of strings in arrayList,
 * which is the list the adapter reads, saves the rows through TinyDB and redraws. Tapping a row
 * stores its map in TinyDB and opens DetailBeritaTwoActivity.
 */
package com.valdedex.metrotv.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Acts as its own listener for the HTTP result, the location client's callbacks and the
 * pull-to-refresh gesture, so each of these events comes back to a method of this class.
 */
public class BeritaSekitarActivity extends MenuActivity implements RequestListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Each instance holds its own client, so onStart and onStop of one screen never act on
     * another's.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * Request address ending in /latitude/longitude of the last fix. It stays null until the first
     * fix arrives.
     */
    private String URL;

    /**
     * Static, so every instance of this activity shares these flags. isConnected overwrites both
     * each time it runs, and at most one is true because the active network has a single type.
     */
    public static boolean sWifiConnected = false;
    public static boolean sMobileConnected = false;

    private TinyDB tinyDB;

    /**
     * Rows the adapter shows, one string map per story. It starts empty rather than null because
     * getCount reads its size directly, and onFinish swaps in a new list before calling
     * notifyDataSetChanged.
     */
    ArrayList<HashMap<String, String>> arrayList = new ArrayList<>();
    /**
     * Kept so onDestroy can cancel a request still in flight. Each getData call replaces it.
     */
    public HttpRequest<BeritaSekitar> httpRequest;
    LinearLayout loadingAlgo;
    SwipeRefreshLayout swipeContent;

    BeritaSekitar beritaSekitar;
    List<BERITA2> listBerita;

    ListBeritaSekitarAdapter adapter;

    private Tracker mTracker;

    private LocationManager locationManager;

    Location mLastLocation;

    /**
     * Milliseconds that setData waits before getData runs.
     */
    private int SHOW_DELAY = 100;

    @Override
    protected void onStart() {
        // Connecting only after isConnected passes means that when the device is offline or
        // location is off, onConnected never fires from here and nothing loads until a swipe
        // connects the client. The check may also show the location-settings dialog.
        super.onStart();
        if (isConnected(getApplicationContext())) {
            mGoogleApiClient.connect();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Guarded because onStart may have skipped connect.
        if (mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }

    /**
     * Registers this activity for both the connected and the failed callbacks. The client is only
     * built here; onStart connects it.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before onStart, which calls connect on this client; the activity lifecycle
        // always calls onCreate first.
        buildGoogleApiClient();

        tinyDB = new TinyDB(BeritaSekitarActivity.this);

        // The cast throws ClassCastException unless the running application object is an
        // AnalyticsApplication.
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();

        setContentView(R.layout.activity_berita_sekitar);
        setupMenu();
        setFooter();
        LinearLayout layoutTitleBar = (LinearLayout) findViewById(R.id.layoutTitleBar);
        TextView txtTitleBar = (TextView) findViewById(R.id.titleBar);
        ImageButton btnMenu = (ImageButton) findViewById(R.id.btnMenu);
        ImageView imgLogoKanan = (ImageView) findViewById(R.id.imgLogoKanan);

        layoutTitleBar.setVisibility(LinearLayout.VISIBLE);
        imgLogoKanan.setVisibility(ImageView.INVISIBLE);
        txtTitleBar.setText("BERITA SEKITAR");

        btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMenu().toggle();
            }
        });

        TextView textDaerah = (TextView) findViewById(R.id.textDaerah);
        Typeface tfLight = new Fonts(getApplicationContext()).robotoRegular();
        textDaerah.setTypeface(tfLight);

        ListView listBerita = (ListView) findViewById(R.id.listBerita);
        // The adapter reads arrayList on every call, so a list that onFinish replaces later is
        // picked up after notifyDataSetChanged.
        adapter = new ListBeritaSekitarAdapter();
        listBerita.setAdapter(adapter);

        loadingAlgo = (LinearLayout) findViewById(R.id.loadingAlgo);

        swipeContent = (SwipeRefreshLayout) findViewById(R.id.swipe_container_home);
        swipeContent.setOnRefreshListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        String screenName = "BERITA SEKITAR";
        Log.i(getClass().getSimpleName(), "screen name: " + screenName);

        mTracker.setScreenName("Category~" + screenName);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when no request was ever started, for example when no location fix was found.
        if (httpRequest != null) {
            httpRequest.cancelRequest();
        }
    }

    /**
     * Returns true only when the active network is connected, is Wi-Fi or mobile, and a location
     * provider is enabled. Example: with Wi-Fi connected but GPS and network location both off,
     * the result is false and checkLocationService shows the settings dialog. Any other network
     * type leaves both flags false, so the result is false without a location check.
     */
    public boolean isConnected(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            sWifiConnected = activeNetwork.getType() == ConnectivityManager.TYPE_WIFI;
            sMobileConnected = activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE;
        } else {
            sWifiConnected = false;
            sMobileConnected = false;
        }

        boolean result = false;
        if (sWifiConnected || sMobileConnected) {
            result = true;
        }

        // The location check runs only after a network was found, so the dialog never appears
        // while offline.
        if (result == true) {
            if (checkLocationService()) {
                result = true;
            } else {
                result = false;
            }
        }

        return result;
    }

    /**
     * Returns true if either the GPS or the network provider is enabled. An exception from a
     * provider query is shown as a toast, and that provider counts as disabled. When both are off,
     * it shows a dialog and returns false at once without waiting for the user's choice.
     */
    private boolean checkLocationService() {
        // Fetched on first use and reused on later calls.
        if (locationManager == null) {
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        }
        boolean gps_enabled = false;
        boolean network_enabled = false;
        try {
            gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
            Toast.makeText(getApplicationContext(), "GPS Error: " + ex.toString(), Toast.LENGTH_LONG).show();
        }
        try {
            network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
            Toast.makeText(getApplicationContext(), "Network Error: " + ex.toString(), Toast.LENGTH_LONG).show();
        }
        if (!gps_enabled && !network_enabled) {
            // notify user
            AlertDialog.Builder dialog = new AlertDialog.Builder(BeritaSekitarActivity.this);
            dialog.setIcon(R.drawable.ic_launcher);
            dialog.setMessage("Mohon nyalakan servis lokasi / GPS perangkat Anda!");
            dialog.setPositiveButton("Pengaturan", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(myIntent);
                }
            });
            dialog.setNegativeButton("Batal", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    // Cancelling hands the homeBlock view to the inherited setPage.
                    setPage(findViewById(R.id.homeBlock));
                }
            });
            dialog.show();

            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        try {
            // A null location throws here and the catch leaves URL unchanged, so setData still
            // runs with the previous URL; on first connect URL is null and getData asks nothing.
            URL = "http://api.news-portal.example/oauthserver/berita_sekitar.json/" + mLastLocation.getLatitude() + "/" + mLastLocation.getLongitude();
        } catch (NullPointerException e) {

        }
        setData();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Nothing is done here. After a failure the client is not connected, so the next swipe takes
     * onRefresh's connect path.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    private void setData() {
        // new Handler() binds to the looper of the calling thread, and getData runs on that thread
        // after SHOW_DELAY milliseconds.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getData();
            }
        }, SHOW_DELAY);
    }

    private void getData() {
        // Without a location fix no URL has been built yet, so there is nothing to request.
        if (URL == null) {
            swipeContent.setRefreshing(false);
            return;
        }
        loadingAlgo.setVisibility(View.VISIBLE);
        // onFinish later casts the result to BeritaSekitar, the same type passed here, and this
        // activity is the listener that receives it.
        httpRequest = new HttpRequest<>(URL, RequesMode.Get, this, new BeritaSekitar());
        httpRequest.execute(this);
    }

    @Override
    public void onFinish(Object result) {
        // Both loading indicators are cleared before the result is checked, so they stop on
        // success and on failure alike.
        loadingAlgo.setVisibility(View.GONE);
        swipeContent.setRefreshing(false);
        // A null result or an empty story list keeps the old rows and shows only a toast.
        if (result != null) {
            beritaSekitar = (BeritaSekitar) result;
            listBerita = beritaSekitar.getBERITA();
            if (listBerita.size() > 0) {
                arrayList = new ArrayList<>();
                for (BERITA2 berita : listBerita) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    // Each field is joined with an empty string, so a null field is stored as the
                    // text null rather than as a null value.
                    map.put("CONTENT_ID", berita.getId() + "");
                    map.put("CONTENT_TITLE", berita.getTitle() + "");
                    map.put("CONTENT_SUBTITLE", berita.getSubitle() + "");
                    map.put("CONTENT_SUMMARY", berita.getSummary() + "");
                    map.put("CONTENT_ISI", berita.getIsi() + "");
                    map.put("CONTENT_IMAGE", berita.getImage() + "");
                    map.put("CONTENT_IMAGE_CAPTION", berita.getImage_caption() + "");
                    map.put("CONTENT_THUMBNAIL", berita.getThumbnail() + "");
                    map.put("CONTENT_MOVIE", berita.getMovie() + "");
                    map.put("DATE_PUBLISHED", berita.getDatePublished() + "");
                    map.put("DATE_CREATED", berita.getDateCreated() + "");
                    // A null or empty reporter name becomes Kanal Warta. The catch handles
                    // getReporterName returning null, where isEmpty throws.
                    try {
                        if (!berita.getReporterName().isEmpty()) {
                            map.put("REPORTER_NAME", berita.getReporterName() + "");
                        } else {
                            map.put("REPORTER_NAME", "Kanal Warta");
                        }
                    } catch (NullPointerException e) {
                        map.put("REPORTER_NAME", "Kanal Warta");
                    }

                    // The channel name is always stored empty for these stories.
                    map.put("CHANNEL_NAME", "");
                    map.put("GEO_LAT", berita.getLatitude() + "");
                    map.put("GEO_LONG", berita.getLongitude() + "");
                    map.put("WEB_URL", berita.getUrl() + "");
                    arrayList.add(map);
                }
                if (arrayList.size() > 0) {
                    // The fresh rows are also saved through TinyDB before the list view is told to
                    // redraw.
                    tinyDB.putListBeritaSekitar("", arrayList);
                }
                adapter.notifyDataSetChanged();
            } else {
                Toast.makeText(BeritaSekitarActivity.this, getResources().getString(R.string.tidak_dapat_update_berita), Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(BeritaSekitarActivity.this, getResources().getString(R.string.tidak_dapat_update_berita), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Repeats onConnected's lookup. If onStart skipped connect (offline or location off), the
     * client is connected now instead, when the check passes, and onConnected does the lookup.
     */
    @Override
    public void onRefresh() {
        if (!mGoogleApiClient.isConnected()) {
            if (isConnected(getApplicationContext())) {
                mGoogleApiClient.connect();
            } else {
                // No request will be made, so the spinner is stopped here.
                swipeContent.setRefreshing(false);
            }
            return;
        }
        // Same URL rule as onConnected: without a fix, URL keeps its previous value and that
        // address is fetched again.
        mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        try {
            URL = "http://api.news-portal.example/oauthserver/berita_sekitar.json/" + mLastLocation.getLatitude() + "/" + mLastLocation.getLongitude();
        } catch (NullPointerException e) {

        }
        setData();
    }

    /**
     * Renders arrayList rows into recycled views. Every getter reads the activity's current list,
     * not a copy.
     */
    class ListBeritaSekitarAdapter extends BaseAdapter {
        Fonts fonts;
        private TimeAgo timeAgo;
        SimpleDateFormat format;

        public ListBeritaSekitarAdapter() {
            fonts = new Fonts(getApplicationContext());
            timeAgo = new TimeAgo(getApplicationContext());
            // Parses DATE_PUBLISHED values in the pattern year-month-day hours:minutes:seconds. A
            // fixed English locale keeps parsing the same whatever the device language.
            format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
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
            View v = view;
            // Reuses the recycled row when one is given, so every field and the click listener are
            // set again below for the current position.
            if (v == null) {
                LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
                v = inflater.inflate(R.layout.layout_list_berita_terbaru, viewGroup, false);
            }

            ImageView img = (ImageView) v.findViewById(R.id.imageview_gambar_list_berita);
            TextView txtJudul = (TextView) v.findViewById(R.id.textview_judul_list_berita);
            TextView txtJam = (TextView) v.findViewById(R.id.textview_timestamp_list_berita);

            final HashMap<String, String> berita = arrayList.get(i);

            txtJudul.setTypeface(fonts.robotoRegular());
            txtJudul.setText(Html.fromHtml(berita.get("CONTENT_TITLE")).toString());

            // Prefers the thumbnail, then the full image. If both are blank, the literal string
            // empty is passed to Picasso, with ic_no_image as the placeholder.
            String imageURL = "empty";
            if (!berita.get("CONTENT_THUMBNAIL").isEmpty()) {
                imageURL = berita.get("CONTENT_THUMBNAIL");
            } else if (!berita.get("CONTENT_IMAGE").isEmpty()) {
                imageURL = berita.get("CONTENT_IMAGE");
            }

            Picasso.with(getApplicationContext()).load(imageURL).placeholder(R.drawable.ic_no_image).into(img);

            // On a parse failure the stack trace is printed and the timestamp text is left as it
            // was.
            try {
                Date dateHeader = format.parse(berita.get("DATE_PUBLISHED"));
                txtJam.setText(timeAgo.timeAgo(dateHeader));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            txtJam.setTypeface(fonts.robotoRegular());

            RelativeLayout layoutContent = (RelativeLayout) v.findViewById(R.id.layout_content_list_berita);
            layoutContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The chosen row is stored in TinyDB under MAP_DETAIL_SELECTED; the intent
                    // itself carries no extras.
                    tinyDB.putHashMap("MAP_DETAIL_SELECTED", berita);

                    Intent intent = new Intent(BeritaSekitarActivity.this, DetailBeritaTwoActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.open_next, R.anim.close_main);
                }
            });
            return v;
        }
    }

}
