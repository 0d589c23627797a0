/*
 * Shows the news home screen as a stack of flip pages and refreshes it from a news service. On
 * creation it counts launches for a rating prompt, builds the page list from stored settings and
 * any cached stories, attaches a FlipAdapter to the FlipView, then posts the favourite channel
 * ids. onFinish turns the reply into string maps, caches them under HOME, adds or replaces the
 * news pages and notifies the adapter. The views list, the isOpened and isFirst flags set in
 * setData, and TinyDB keys such as HOME and IS_OPENED carry state between those steps, while
 * setPage routes menu taps and openMenu toggles a panel on the news pages.
 */
package com.valdedex.metrotv.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.valdedex.lib.FlipView.FlipView;
import com.valdedex.lib.FlipView.OverFlipMode;
import com.valdedex.lib.JSON.HttpRequest;
import com.valdedex.lib.JSON.RequesMode;
import com.valdedex.lib.JSON.RequestListener;
import com.valdedex.metrotv.R;
import com.valdedex.metrotv.adapter.FlipAdapter;
import com.valdedex.metrotv.database.TinyDB;
import com.valdedex.metrotv.model.berita.BERITA;
import com.valdedex.metrotv.model.berita.BeritaDetail;
import com.valdedex.metrotv.view.CustomView;
import com.valdedex.metrotv.view.ViewAds;
import com.valdedex.metrotv.view.ViewBanner;
import com.valdedex.metrotv.view.ViewBeritaHalamanNext;
import com.valdedex.metrotv.view.ViewBeritaHalamanPertama;
import com.valdedex.metrotv.view.ViewPilihKategori;
import com.valdedex.metrotv.view.ViewTutorial;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeActivity extends MenuActivity implements RequestListener, FlipView.OnFlipListener,
        FlipView.OnOverFlipListener, FlipAdapter.Callback {
    FlipView mFlipView;
    LinearLayout loadingAlgo;
    /**
     * Pages in display order; the adapter is built on this same list, so onFinish edits it in
     * place and then calls notifyDataSetChanged.
     */
    List<CustomView> views;
    /**
     * Launch count, read from TinyDB and written back by startReminder.
     */
    int jumlahBuka = 0;
    public ArrayList<HashMap<String, String>> arraylist;
    private TinyDB tinyDB;

    /**
     * Comma-separated channel ids sent as channel_id; setData appends to it, so it must start
     * empty.
     */
    public String KEY = "";
    public BeritaDetail beritaDetail;
    public List<BERITA> beritas;

    private FlipAdapter mAdapter;
    /**
     * True when an earlier session already finished a load, decided once in setData before
     * onFinish writes IS_OPENED.
     */
    boolean isOpened;
    /**
     * Set only when no HOME cache exists, which tells onFinish to append news pages instead of
     * overwriting cached ones.
     */
    boolean isFirst = false;
    public HttpRequest<BeritaDetail> httpRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tinyDB = new TinyDB(HomeActivity.this);
        setContentView(R.layout.activity_layout);
        startReminder();
        mFlipView = (FlipView) findViewById(R.id.flip_view);
        loadingAlgo = (LinearLayout) findViewById(R.id.loadingAlgo);
        setData();
        setupMenu();
    }

    private void setData() {
        // With no stored favourites the request falls back to channels 1, 6 and 7.
        if (tinyDB.getList("LIST_KATEGORI_FAVORIT").size() <= 0) {
            KEY = "1,6,7";
        } else {
            ArrayList<String> temp = tinyDB.getList("LIST_KATEGORI_FAVORIT");
            for (int i = 0; i < temp.size(); i++) {
                KEY += temp.get(i) + ",";
            }
            // Each id is followed by a comma, so the last character is cut: a stored list of "2"
            // and "5" gives "2,5," and then "2,5".
            int lenghtKey = KEY.length() - 1;
            KEY = KEY.substring(0, lenghtKey);
        }

        views = new ArrayList<CustomView>();

        // Page order is tutorial, banner, category chooser, then news; tutorial and chooser appear
        // only until a load has finished once.
        if (!tinyDB.getBoolean("IS_OPENED")) {
            views.add(new ViewTutorial(HomeActivity.this));
            isOpened = false;
        } else {
            isOpened = true;
        }

        if (tinyDB.getBoolean("SHOW_BANNER")) {
            views.add(new ViewBanner(HomeActivity.this));
        }

        if (!tinyDB.getBoolean("IS_OPENED")) {
            views.add(new ViewPilihKategori(HomeActivity.this));
        }

        if (tinyDB.getListHashmap("HOME") != null) {
            if (tinyDB.getListHashmap("HOME").size() > 0) {
                // A first page plus follow-ups 1 to 7 are added, then an ad goes in at the
                // midpoint: with eight news pages alone it lands at index 4, giving nine pages.
                views.add(new ViewBeritaHalamanPertama(HomeActivity.this, "HOME"));
                for (int i = 1; i < 8; i++) {
                    views.add(new ViewBeritaHalamanNext(HomeActivity.this, i, "HOME"));
                }

                //Add Ads
                views.add(views.size() / 2, new ViewAds(HomeActivity.this));
            }
        } else {
            // A HOME list that exists but is empty sets neither pages nor isFirst.
            isFirst = true;
        }

        /*  Just pass the list of views as argument to FlipAdapter constructor */
        mAdapter = new FlipAdapter(this, views);
        // The adapter is attached before the fetch, so cached pages can show while the request
        // runs.
        mFlipView.setAdapter(mAdapter);
        mAdapter.setCallback(this);
        mFlipView.setOnFlipListener(this);
        mFlipView.peakNext(false);
        mFlipView.setOverFlipMode(OverFlipMode.RUBBER_BAND);
        mFlipView.setOnOverFlipListener(this);
        getData();
    }

    private void getData() {
        loadingAlgo.setVisibility(View.VISIBLE);
        // This activity is passed as the listener, so the reply or a null result arrives in
        // onFinish.
        httpRequest = new HttpRequest<BeritaDetail>(
                "http://api.kabarkini.example/oauthserver/channel_array", RequesMode.Post, this,
                new BeritaDetail());
        httpRequest.addParameter("channel_id", KEY);
        httpRequest.execute(this);
    }

    void startReminder() {
        jumlahBuka = tinyDB.getInt("JUMLAH_BUKA");
        jumlahBuka++;
        tinyDB.putInt("JUMLAH_BUKA", jumlahBuka);
        // Only the fifth launch shows the prompt; after a rating the count keeps rising past 5, so
        // it never shows again.
        if (jumlahBuka == 5) {
            AlertDialog.Builder alert = new AlertDialog.Builder(HomeActivity.this);
            alert.setTitle("Berikan Rating");
            alert.setMessage("Terimakasih telah menggunakan aplikasi Kabar Kini untuk android.");
            alert.setIcon(R.drawable.ic_launcher);
            alert.setPositiveButton("Berikan Rating", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                    // Opens the store app by package name and falls back to the web store page if
                    // no app handles the market link.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (ActivityNotFoundException anfe) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }

                    Toast.makeText(
                            HomeActivity.this,
                            getResources().getString(R.string.trims), Toast.LENGTH_LONG)
                            .show();
                }
            }).setNegativeButton("Nanti",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int id) {
                            // Choosing later resets the count, so the prompt returns after five
                            // more launches.
                            jumlahBuka = 0;
                            tinyDB.putInt("JUMLAH_BUKA", jumlahBuka);
                        }
                    }).setCancelable(false);
            alert.show();
        }
    }

    @Override
    public void onFlippedToPage(FlipView mFlipView, int position, long id) {
        // Each flip is forwarded to onPageRequested, which smooth-flips to that same position.
        onPageRequested(position);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the request started in getData if the screen closes first.
        if (httpRequest != null) {
            httpRequest.cancelRequest();
        }
    }

    @Override
    public void onOverFlip(FlipView v, OverFlipMode mode, boolean overFlippingPrevious, float overFlipDistance, float flipDistancePerPage) {
        Log.i("overflip", "overFlipDistance = " + overFlipDistance);
    }

    @Override
    public void onPageRequested(int page) {
        mFlipView.smoothFlipTo(page);
    }

    @Override
    public void onFinish(Object object) {
        // The loading bar is hidden for every outcome, including a null result.
        loadingAlgo.setVisibility(View.GONE);
        if (object != null) {
            beritaDetail = (BeritaDetail) object;
            beritas = beritaDetail.getBERITA();
            arraylist = new ArrayList<HashMap<String, String>>();
            // An empty story list keeps the current pages and shows the same message as a failed
            // request.
            if (beritas.size() <= 0) {
                Toast.makeText(HomeActivity.this,
                        getResources().getString(R.string.tidak_dapat_update_berita),
                        Toast.LENGTH_LONG).show();
            } else {
                for (BERITA berita : beritas) {
                    // Values are turned into text by concatenation, so a null field is stored as
                    // the text "null".
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("CONTENT_ID", "" + berita.getCONTENT_ID());
                    map.put("CONTENT_TITLE", "" + berita.getCONTENT_TITLE());
                    map.put("CONTENT_SUBTITLE", "" + berita.getCONTENT_SUBTITLE());
                    map.put("CONTENT_SUMMARY", "" + berita.getCONTENT_SUMMARY());
                    map.put("CONTENT_ISI", "" + berita.getCONTENT_ISI());
                    map.put("CHANNEL_NAME", ""
                            + berita.getCHANNEL_NAME());
                    // Channel image is always stored empty.
                    map.put("CHANNEL_IMAGE", "");
                    map.put("CONTENT_IMAGE", "" + berita.getCONTENT_IMAGE());
                    map.put("CONTENT_THUMBNAIL", "" + berita.getCONTENT_THUMBNAIL());
                    map.put("CONTENT_MOVIE", "" + berita.getCONTENT_MOVIE());
                    map.put("DATE_PUBLISHED", "" + berita.getDATE_PUBLISHED());
                    map.put("DATE_CREATED", ""
                            + berita.getDATE_CREATED());
                    // Only the first topic is used; with none, both topic fields are empty.
                    if (berita.getTOPICS().size() > 0) {
                        map.put("TOPIC_NAME",
                                ""
                                        + berita.getTOPICS().get(0).getTOPIC_ID());
                        map.put("TOPIC_DATE",
                                ""
                                        + berita.getTOPICS().get(0).getDATE_CREATED());
                    } else {
                        map.put("TOPIC_NAME", "");
                        map.put("TOPIC_DATE", "");
                    }
                    // An empty category or editor list leaves its name empty.
                    map.put("CATEGORY_NAME", berita.getCATEGORIES().isEmpty() ? "" :
                            ""
                                    + berita.getCATEGORIES().get(0)
                                    .getCATEGORY_NAME());
                    map.put("EDITOR_NAME", berita.getEDITOR().isEmpty() ? "" : ""
                            + berita.getEDITOR().get(0)
                            .getEDITOR_NAME());
                    // Reporter falls back to the app name when the list is empty or its first name
                    // is empty.
                    if (!berita.getREPORTER().isEmpty() && !TextUtils.isEmpty(berita.getREPORTER().get(0)
                            .getREPORTER_NAME())) {
                        map.put("REPORTER_NAME",
                                ""
                                        + berita.getREPORTER().get(0)
                                        .getREPORTER_NAME());
                    } else {
                        map.put("REPORTER_NAME", "Kabar Kini");
                    }
                    map.put("GEO_LAT", ""
                            + berita.getGEOLOCATION().getGEO_LAT());
                    map.put("GEO_LONG", ""
                            + berita.getGEOLOCATION().getGEO_LONG());
                    map.put("WEB_URL", "" + berita.getwEB_URL());
                    arraylist.add(map);
                }
                // The converted stories are cached under HOME for the news pages and the next
                // launch.
                if (arraylist.size() > 0) {
                    tinyDB.putListHashMap("HOME", arraylist);
                }

                if (!isOpened) {
                    // With no cache, no news pages exist yet, so they are appended with the ad at
                    // the midpoint, as in setData.
                    if (isFirst) {
                        // get data lalu kelar tutorial
                        views.add(new ViewBeritaHalamanPertama(HomeActivity.this, "HOME"));
                        for (int i = 1; i < 8; i++) {
                            views.add(new ViewBeritaHalamanNext(HomeActivity.this, i, "HOME"));
                        }
                        //Add Ads
                        views.add(views.size() / 2, new ViewAds(HomeActivity.this));
                    } else {
                        // get data lalu kelar tutorial
                        views.set(views.size() - 9, new ViewBeritaHalamanPertama(HomeActivity.this, "HOME"));
                        // Overwrites the pages built from cache. Without a banner the list is
                        // tutorial, chooser, first page, follow-ups 1 and 2, ad, follow-ups 3 to 7
                        // (size 11): index 2 gets the first page, indices 3 to 10 get numbers
                        // 1,2,3,3,4,5,6,7, and then index 5 is set back to the ad.
                        int pageNumber = 1;
                        for (int i = views.size() - 8; i < views.size(); i++) {
                            // Past the midpoint the number lags by one to skip the slot the ad
                            // takes back afterwards.
                            views.set(i, new ViewBeritaHalamanNext(HomeActivity.this, i <= views.size() / 2 ? pageNumber : pageNumber - 1, "HOME"));
                            pageNumber++;
                        }

                        //Add Ads
                        views.set(views.size() / 2, new ViewAds(HomeActivity.this));
                    }

                } else {
                    if (isFirst) {
                        views.add(new ViewBeritaHalamanPertama(HomeActivity.this, "HOME"));
                        for (int i = 1; i < 8; i++) {
                            views.add(new ViewBeritaHalamanNext(HomeActivity.this, i, "HOME"));
                        }

                        //Add Ads
                        views.add(views.size() / 2, new ViewAds(HomeActivity.this));
                    } else {
                        // An already opened session has no tutorial or chooser, so news starts at
                        // index 1 after a banner or at index 0 without one.
                        if (tinyDB.getBoolean("SHOW_BANNER")) {
                            views.set(1, new ViewBeritaHalamanPertama(HomeActivity.this, "HOME"));
                            int pageNumber = 1;
                            for (int i = 2; i < 10; i++) {
                                views.set(i, new ViewBeritaHalamanNext(HomeActivity.this, i <= views.size() / 2 ? pageNumber : pageNumber - 1, "HOME"));
                                pageNumber++;
                            }
                        } else {
                            views.set(0, new ViewBeritaHalamanPertama(HomeActivity.this, "HOME"));
                            for (int i = 1; i < 9; i++) {
                                // Without a banner the list is first page, follow-ups 1 to 3, ad,
                                // follow-ups 4 to 7 (size 9): indices 1 to 8 get 1,2,3,4,4,5,6,7,
                                // then index 4 is set back to the ad.
                                views.set(i, new ViewBeritaHalamanNext(HomeActivity.this, i <= views.size() / 2 ? i : i - 1, "HOME"));
                            }
                        }

                        //Add Ads
                        views.set(views.size() / 2, new ViewAds(HomeActivity.this));
                    }
                }
                // Marks the first load done, so later launches skip the tutorial and chooser.
                tinyDB.putBoolean("IS_OPENED", true);
                // The adapter shares the views list, so this notification is what shows the new
                // pages.
                mAdapter.notifyDataSetChanged();
            }
        } else {
            Toast.makeText(HomeActivity.this,
                    getResources().getString(R.string.tidak_dapat_update_berita),
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void setPage(View v) {
        // Each menu item carries its command as a string tag; an unknown tag only shows the toast.
        String command = (String) v.getTag();
        Toast.makeText(getApplicationContext(), command, Toast.LENGTH_SHORT).show();
        // Home stores the menu selection and channel label, then restarts this screen in a cleared
        // task, which fetches again.
        if (command.equals("home")) {
            tinyDB.putInt("MENU_SELECTED", 0);
            tinyDB.putString("CHANNEL_NAME_SELECTED", "BERITA PILIHAN");
            Intent i = new Intent(this, HomeActivity.class);
            // Clearing the task leaves the new home screen as the only activity.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
            overridePendingTransition(R.anim.open_next, R.anim.close_main);
        } else if (command.equals("streaming")) {
            Intent i = new Intent(this, StreamingActivity.class);
            startActivity(i);
        } else if (command.equals("setting")) {
            Intent i = new Intent(this, SettingActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
        }
    }

    /**
     * Shared menu state applied to every page by openMenu; false hides the panel.
     */
    private boolean menuToggle = false;

    /**
     * Untuk membuka menu yang ada dibawah
     *
     * @param position
     */
    private void setMenuToggle(int position) {
        // Pages are looked up through the adapter, so the position must be inside the page count.
        CustomView mainView = (CustomView) mFlipView.getAdapter().getItem(position);
        View view;
        try {
            // The first news page is told apart by its type; every other page is cast to a
            // follow-up page, which banner, tutorial and ad pages fail.
            if (mainView instanceof ViewBeritaHalamanPertama) {
                ViewBeritaHalamanPertama halamanPertama = (ViewBeritaHalamanPertama) mainView;
                view = halamanPertama.openMenu();
            } else {
                ViewBeritaHalamanNext halamanNext = (ViewBeritaHalamanNext) mainView;
                view = halamanNext.openMenu();
            }
            // Every page gets the same visibility, taken from the shared flag.
            if (!menuToggle) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
        } catch (ClassCastException e) {
            // Pages without a menu are skipped by logging; a null menu view lands in the second
            // catch.
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Membalik status menu, lalu menerapkannya ke setiap halaman
     *
     * @param v
     */
    @Override
    public void openMenu(View v) {
        Log.e("home act", "tes");
        // The flag is flipped once, then applied to every page, so all news pages show the same
        // menu state.
        menuToggle = !menuToggle;
        // Walks every page, including tutorial, banner and ad pages, which setMenuToggle skips.
        for (int i = 0; i < mFlipView.getPageCount(); i++) {
            setMenuToggle(i);
        }
    }

}
