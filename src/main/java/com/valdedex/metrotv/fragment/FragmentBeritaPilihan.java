/*
 * Builds a flip-page news reader. setData chooses the category ids to request and builds the page
 * list it shares with FlipAdapter: tutorial, banner, category picker, a front page, seven list
 * pages and an ad. getData then posts the ids to the server. onFinish turns each returned article
 * into a string map and caches the list in TinyDB under "HOME", the key every news page is built
 * with. It then either appends news pages or overwrites the ones built from the previous cache,
 * stores IS_OPENED, and refreshes the adapter.
 */
package com.valdedex.metrotv.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.valdedex.lib.FlipView.FlipView;
import com.valdedex.lib.FlipView.OverFlipMode;
import com.valdedex.lib.JSON.HttpRequest;
import com.valdedex.lib.JSON.RequesMode;
import com.valdedex.lib.JSON.RequestListener;
import com.valdedex.metrotv.R;
import com.valdedex.metrotv.activity.HomeActivity;
import com.valdedex.metrotv.adapter.FlipAdapter;
import com.valdedex.metrotv.database.TinyDB;
import com.valdedex.metrotv.model.berita.BERITA;
import com.valdedex.metrotv.model.berita.BeritaDetail;
import com.valdedex.metrotv.view.CustomView;
import com.valdedex.metrotv.view.ViewAds;
import com.valdedex.metrotv.view.ViewBanner;
import com.valdedex.metrotv.view.ViewBeritaHalamanPertama;
import com.valdedex.metrotv.view.ViewListBerita;
import com.valdedex.metrotv.view.ViewPilihKategori;
import com.valdedex.metrotv.view.ViewTutorial;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FragmentBeritaPilihan extends Fragment implements RequestListener, FlipView.OnFlipListener, FlipView.OnOverFlipListener, FlipAdapter.Callback {
    /**
     * Kept as a field so onDestroy can cancel a fetch that is still pending.
     */
    public HttpRequest<BeritaDetail> httpRequest;
    public List<BERITA> beritas;
    public ArrayList<HashMap<String, String>> arraylist;
    public BeritaDetail beritaDetail;
    /**
     * Comma-separated category ids sent as channel_id; setData fills it before getData runs.
     */
    public String KEY = "";
    HomeActivity activity;
    View view;
    FlipView mFlipView;
    LinearLayout loadingAlgo;

    private FlipAdapter mAdapter;
    List<CustomView> views;
    /**
     * Snapshot of IS_OPENED taken in setData. onFinish later stores IS_OPENED as true, so this
     * field, not the stored flag, tells onFinish which layout views already has.
     */
    boolean isOpened;
    private TinyDB tinyDB;
    /**
     * True when setData found no cached "HOME" articles, so it built no news pages and onFinish
     * must append them instead of overwriting slots.
     */
    boolean isFirst = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        tinyDB = new TinyDB(getActivity());
        activity = (HomeActivity) getActivity();
        view = (RelativeLayout) inflater.inflate(R.layout.activity_layout, container, false);
        mFlipView = (FlipView) view.findViewById(R.id.flip_view);
        loadingAlgo = (LinearLayout) view.findViewById(R.id.loadingAlgo);
        // setData uses the flip view and the loading bar, so both are looked up before it runs.
        setData();
        return view;
    }

    private void setData() {

        // Example: a stored list of "2" and "5" becomes "2,5,", and the last character is cut,
        // giving "2,5". An empty list falls back to the fixed ids "1,6,7".
        if (tinyDB.getList("LIST_KATEGORI_FAVORIT").size() <= 0) {
            KEY = "1,6,7";
        } else {
            ArrayList<String> temp = tinyDB.getList("LIST_KATEGORI_FAVORIT");
            KEY = "";
            for (int i = 0; i < temp.size(); i++) {
                KEY = KEY + temp.get(i) + ",";
            }
            int lenghtKey = KEY.length() - 1;
            KEY = KEY.substring(0, lenghtKey);
        }
        views = new ArrayList<>();
        // The tutorial and the category picker are added only until a successful fetch stores
        // IS_OPENED.
        if (!tinyDB.getBoolean("IS_OPENED")) {
            views.add(new ViewTutorial(getActivity()));
            isOpened = false;
        } else {
            isOpened = true;
        }
        if (tinyDB.getBoolean("SHOW_BANNER")) {
            views.add(new ViewBanner(getActivity()));
        }
        if (!tinyDB.getBoolean("IS_OPENED")) {
            views.add(new ViewPilihKategori(getActivity()));
        }
        // A null or empty cache adds no news pages and marks isFirst, so onFinish appends them.
        if (tinyDB.getListHashmap("HOME") != null) {
            if (tinyDB.getListHashmap("HOME").size() > 0) {
                views.add(new ViewBeritaHalamanPertama(getActivity(), "HOME"));
                for (int i = 1; i < 8; i++) {
                    views.add(new ViewListBerita(getActivity(), i, "HOME"));
                }
                // The ad is inserted at the middle of everything built so far. Example: a
                // returning user without the banner has 8 news pages, so the ad goes to index 4
                // and the list grows to 9.
                views.add(views.size() / 2, new ViewAds(getActivity()));
            } else {
                isFirst = true;
            }
        } else {
            isFirst = true;
        }

        mAdapter = new FlipAdapter(getActivity(), views);

        mFlipView.setAdapter(mAdapter);
        // The adapter calls back onPageRequested, which flips the view to the requested page.
        mAdapter.setCallback(this);
        mFlipView.setOnFlipListener(this);
        mFlipView.peakNext(false);
        mFlipView.setOverFlipMode(OverFlipMode.RUBBER_BAND);
        mFlipView.setOnOverFlipListener(this);

        // The fetch runs on every view creation, even when pages from the cache are already
        // showing.
        getData();
    }

    private void getData() {
        // onFinish hides the bar again on both the result path and the null path.
        loadingAlgo.setVisibility(View.VISIBLE);
        httpRequest = new HttpRequest<>("http://api.news.example/oauthserver/channel_array", RequesMode.Post, this, new BeritaDetail());
        httpRequest.addParameter("channel_id", KEY);
        httpRequest.execute(getActivity());
    }

    @Override
    public void onFinish(Object object) {
        loadingAlgo.setVisibility(View.GONE);
        // A null result and an empty article list only show the cannot-update toast, leaving the
        // pages and the cache unchanged.
        if (object != null) {


            beritaDetail = (BeritaDetail) object;

            beritas = beritaDetail.getBERITA();
            arraylist = new ArrayList<>();

            if (beritas.size() <= 0) {
                Toast.makeText(getActivity(), getResources().getString(R.string.tidak_dapat_update_berita), Toast.LENGTH_LONG).show();
            } else {
                for (BERITA berita : beritas) {
                    HashMap<String, String> map = new HashMap<>();
                    // Concatenating with "" turns each field into text, and a null field becomes
                    // the string "null".
                    map.put("CONTENT_ID", berita.getCONTENT_ID() + "");
                    map.put("CONTENT_TITLE", berita.getCONTENT_TITLE() + "");
                    map.put("CONTENT_SUBTITLE", berita.getCONTENT_SUBTITLE() + "");
                    map.put("CONTENT_SUMMARY", berita.getCONTENT_SUMMARY() + "");
                    map.put("CONTENT_ISI", berita.getCONTENT_ISI() + "");
                    map.put("CHANNEL_NAME", berita.getCHANNEL_NAME() + "");
                    map.put("CHANNEL_IMAGE", "");
                    map.put("CONTENT_IMAGE", berita.getCONTENT_IMAGE() + "");
                    map.put("CONTENT_THUMBNAIL", berita.getCONTENT_THUMBNAIL() + "");
                    map.put("CONTENT_MOVIE", berita.getCONTENT_MOVIE() + "");
                    map.put("DATE_PUBLISHED", berita.getDATE_PUBLISHED() + "");
                    map.put("DATE_CREATED", berita.getDATE_CREATED() + "");
                    // Only the first topic, category, editor and reporter are kept; an empty list
                    // gives an empty string.
                    if (berita.getTOPICS().size() > 0) {
                        map.put("TOPIC_NAME", berita.getTOPICS().get(0).getTOPIC_ID() + "");
                        map.put("TOPIC_DATE", berita.getTOPICS().get(0).getDATE_CREATED() + "");
                    } else {
                        map.put("TOPIC_NAME", "");
                        map.put("TOPIC_DATE", "");
                    }
                    map.put("CATEGORY_NAME", berita.getCATEGORIES().isEmpty() ? "" : berita.getCATEGORIES().get(0).getCATEGORY_NAME() + "");
                    map.put("EDITOR_NAME", berita.getEDITOR().isEmpty() ? "" : berita.getEDITOR().get(0).getEDITOR_NAME() + "");
                    // A missing or empty reporter name is replaced with the label "Kanal Berita".
                    if (!berita.getREPORTER().isEmpty() && !TextUtils.isEmpty(berita.getREPORTER().get(0).getREPORTER_NAME())) {
                        map.put("REPORTER_NAME", berita.getREPORTER().get(0).getREPORTER_NAME() + "");
                    } else {
                        map.put("REPORTER_NAME", "Kanal Berita");
                    }
                    map.put("GEO_LAT", "" + berita.getGEOLOCATION().getGEO_LAT());
                    map.put("GEO_LONG", "" + berita.getGEOLOCATION().getGEO_LONG());
                    map.put("WEB_URL", "" + berita.getwEB_URL());
                    arraylist.add(map);
                }
                if (arraylist.size() > 0) {
                    tinyDB.putListHashMap("HOME", arraylist);
                }

                // The branch uses isOpened rather than the stored flag, because views was laid out
                // from the value read in setData.
                if (!isOpened) {
                    if (isFirst) {
                        // No pages were built from the cache, so the news pages go after the intro
                        // pages, and the ad goes to the midpoint of the new total.
                        views.add(new ViewBeritaHalamanPertama(getActivity(), "HOME"));
                        for (int i = 1; i < 8; i++) {
                            views.add(new ViewListBerita(getActivity(), i, "HOME"));
                        }
                        views.add(views.size() / 2, new ViewAds(getActivity()));

                    } else {
                        // First run with a cache: tutorial at 0, optional banner, picker, then
                        // the front page and the eight pages after it (seven list pages and the
                        // ad). The list pages skip the slot the ad is written to at the midpoint.
                        views.set(views.size() - 9, new ViewBeritaHalamanPertama(getActivity(), "HOME"));
                        int pageNumber = 1;
                        for (int i = views.size() - 8; i < views.size(); i++) {
                            views.set(i, new ViewListBerita(getActivity(), i <= views.size() / 2 ? pageNumber : pageNumber - 1, "HOME"));
                            pageNumber++;
                        }
                        views.set(views.size() / 2, new ViewAds(getActivity()));
                    }
                } else {
                    if (isFirst) {
                        views.add(new ViewBeritaHalamanPertama(getActivity(), "HOME"));
                        for (int i = 1; i < 8; i++) {
                            views.add(new ViewListBerita(getActivity(), i, "HOME"));
                        }
                        views.add(views.size() / 2, new ViewAds(getActivity()));
                    } else {

                        // Returning user: with the banner the front page is at 1, without it at 0;
                        // the loops overwrite the pages that follow it, the list pages skipping the
                        // slot the ad is written to at the midpoint.
                        if (tinyDB.getBoolean("SHOW_BANNER")) {
                            views.set(1, new ViewBeritaHalamanPertama(getActivity(), "HOME"));
                            int pageNumber = 1;
                            // Example: 10 views, midpoint 5. Indexes 2 to 5 get pages 1 to 4,
                            // indexes 6 to 9 get pages 4 to 7, and index 5 then becomes the ad.
                            for (int i = 2; i < 10; i++) {
                                views.set(i, new ViewListBerita(getActivity(), i <= views.size() / 2 ? pageNumber : pageNumber - 1, "HOME"));
                                pageNumber++;
                            }
                        } else {
                            views.set(0, new ViewBeritaHalamanPertama(getActivity(), "HOME"));
                            // Example: 9 views, midpoint 4. Indexes 1 to 4 get pages 1 to 4,
                            // indexes 5 to 8 get pages 4 to 7, and index 4 then becomes the ad.
                            for (int i = 1; i < 9; i++) {
                                views.set(i, new ViewListBerita(getActivity(), i <= views.size() / 2 ? i : i - 1, "HOME"));
                            }
                        }

                        views.set(views.size() / 2, new ViewAds(getActivity()));
                    }
                }
                // Once this is stored, the next setData leaves out the tutorial and the picker and
                // sets isOpened.
                tinyDB.putBoolean("IS_OPENED", true);
                // Slots were replaced in the list the adapter holds, so the adapter must be told
                // to redraw.
                mAdapter.notifyDataSetChanged();
            }
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.tidak_dapat_update_berita), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFlippedToPage(FlipView v, int position, long id) {
        onPageRequested(position);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a fetch still pending when the fragment is destroyed.
        if (httpRequest != null) {
            httpRequest.cancelRequest();
        }
    }

    @Override
    public void onOverFlip(FlipView flipView, OverFlipMode overFlipMode, boolean overFlippingPrevious, float overFlipDistance, float flipDistancePerPage) {
        // Only logs the distance; over-flipping triggers nothing else.
        Log.i("overflip", "overFlipDistance = " + overFlipDistance);
    }

    @Override
    public void onPageRequested(int page) {
        mFlipView.smoothFlipTo(page);
    }
}
