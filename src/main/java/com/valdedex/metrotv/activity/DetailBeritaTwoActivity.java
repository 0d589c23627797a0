/*
 * Shows one news article on a screen whose text comes from a string map cached in TinyDB, and
 * fetches what the map lacks. onCreate reads the map, chooses the related-articles URL and fills
 * the views. It then either requests the article body or goes straight to the related-articles
 * list. Both HTTP requests report to onFinish, and the single statusGet field tells onFinish which
 * reply it has. A body reply is written back into a cached channel list, shown in the WebView, and
 * followed by the related list, so the two requests run one after the other. onPause cancels an
 * unanswered body request and onResume issues it again.
 */
package com.valdedex.metrotv.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdedex.lib.JSON.HttpRequest;
import com.valdedex.lib.JSON.RequesMode;
import com.valdedex.lib.JSON.RequestListener;
import com.valdedex.metrotv.R;
import com.valdedex.metrotv.adapter.AdapterArtikelTerkait;
import com.valdedex.metrotv.component.Fonts;
import com.valdedex.metrotv.component.TimeAgo;
import com.valdedex.metrotv.database.PhotoOperations;
import com.valdedex.metrotv.database.TinyDB;
import com.valdedex.metrotv.model.berita.BERITA;
import com.valdedex.metrotv.model.berita.ContentDetail;
import com.valdedex.metrotv.model.topicContent.TOPIC_CONTENT;
import com.valdedex.metrotv.model.topicContent.Topic;
import com.valdedex.metrotv.staticpackage.ActionButtonClass;
import com.valdedex.metrotv.ui.ListLinearLayout;
import com.etiennelawlor.quickreturn.library.enums.QuickReturnViewType;
import com.etiennelawlor.quickreturn.library.listeners.SpeedyQuickReturnScrollViewOnScrollChangedListener;
import com.etiennelawlor.quickreturn.library.views.NotifyingScrollView;
import com.facebook.Settings;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Registered as the RequestListener of both requests, so every network result arrives in onFinish
 * on this instance.
 */
public class DetailBeritaTwoActivity extends MenuActivity implements RequestListener {
    /**
     * Copied from mapDetail in onCreate; videoUrl counts as absent when it is empty or holds the
     * literal text null.
     */
    String contentId, urlImage, judul, penulis, isi, jam, kategori, summary, CHANNEL_ID, videoUrl;
    ImageButton btnBack;
    TextView textViewBeritaTerkait;
    private WebView webView;
    Fonts fonts;
    TimeAgo timeAgo;
    NotifyingScrollView mNotifyingScrollView;

    /**
     * The body HTML is always wrapped between css and closeTagHtml, so images and iframes wider
     * than the WebView are scaled down to its width.
     */
    private String closeTagHtml = "</body></html>";
    private String css = "<html><head><style type=\"text/css\">iframe {display: inline;height: auto;max-width: 100%;}img {display: inline;height: auto;max-width: 100%;} </style></head><body>";
    /**
     * Set just before each request starts; onFinish reads it to choose how to cast and store the
     * reply.
     */
    private int statusGet = 0;
    /**
     * Related-articles endpoint chosen in onCreate; it stays empty when TOPIC_DATE is absent, and
     * getRelatedBerita then sends nothing.
     */
    String URL = "";

    private static final int GET_ISI_BERITA = 0;
    private static final int GET_RELATED_BERITA = 1;
    /**
     * Non-null only while a body request is unanswered, which is what onPause checks before
     * cancelling.
     */
    public HttpRequest<ContentDetail> httpRequest;


    public ContentDetail beritaDetail;
    public List<BERITA> beritas;
    SimpleDateFormat format;
    private PhotoOperations photoOperations;
    /**
     * Position of this article in the cached list that the fetched body is written back into; read
     * from the index extra, default 0.
     */
    public int indexArrayHeadline;


    TinyDB tinyDB;
    FloatingActionsMenu fabMenu;

    private ListLinearLayout gridArtikelTerkait;
    LinearLayout layoutTerkait;

    HashMap<String, String> mapDetail;

    String topicDate, topicName, subtitle, webUrl;

    private HttpRequest<Topic> httpRequestTopic;
    private Topic topic;
    private List<TOPIC_CONTENT> topic_CONTENTs;


    ActionButtonClass actionButtonClass;

    /**
     * isFav mirrors the favorite store as of the last checkFav; isiBeritaCancelled records that
     * onPause cancelled the body request.
     */
    boolean isFav = false, fromNotif = false, isiBeritaCancelled = false;
    FloatingActionButton fabFakeButton;
    AdapterArtikelTerkait adapterArtikelTerkait;
    ArrayList<HashMap<String, String>> arraylistTerkait;
    // list the fetched content is cached back into: 0 channel headline list, 1 channel list
    public int tipeSumberBerita = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_berita_two);
        photoOperations = new PhotoOperations(this);
        photoOperations.open();

        indexArrayHeadline = getIntent().getIntExtra("index", 0);
        // Without a sumber extra, the source is 0 (headline list) when an index extra exists, else
        // -1, and onFinish then writes no list back.
        tipeSumberBerita = getIntent().getIntExtra("sumber", getIntent().hasExtra("index") ? 0 : -1);
        fromNotif = getIntent().getBooleanExtra("fromNotif", false);
        tinyDB = new TinyDB(DetailBeritaTwoActivity.this);
        fonts = new Fonts(DetailBeritaTwoActivity.this);
        timeAgo = new TimeAgo(DetailBeritaTwoActivity.this);
        actionButtonClass = new ActionButtonClass(this);
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

        if (fromNotif) {
            // A launch from a notification reads its map from a separate key.
            mapDetail = tinyDB.getHashmap("MAP_DETAIL_SELECTED_FROM_NOTIF");
        } else {
            mapDetail = tinyDB.getHashmap("MAP_DETAIL_SELECTED");
        }

        CHANNEL_ID = tinyDB.getString("CHANNEL_SELECTED");


        topicDate = mapDetail.get("TOPIC_DATE");
        topicName = mapDetail.get("TOPIC_NAME");
        contentId = mapDetail.get("CONTENT_ID");
        // The map must hold CHANNEL_NAME and CONTENT_TITLE, since toUpperCase and Html.fromHtml
        // are called on their values directly.
        kategori = mapDetail.get("CHANNEL_NAME").toUpperCase(Locale.ENGLISH);
        subtitle = mapDetail.get("CONTENT_SUBTITLE");
        judul = Html.fromHtml(mapDetail.get("CONTENT_TITLE")).toString();
        penulis = mapDetail.get("REPORTER_NAME");
        jam = mapDetail.get("DATE_PUBLISHED");
        urlImage = mapDetail.get("CONTENT_IMAGE");
        isi = mapDetail.get("CONTENT_ISI");
        videoUrl = mapDetail.get("CONTENT_MOVIE");
        // The image caption wins unless it is missing or the literal text null; in both of those
        // cases the summary is shown instead.
        if (mapDetail.get("CONTENT_IMAGE_CAPTION") == null) {
            summary = Html.fromHtml(mapDetail.get("CONTENT_SUMMARY")).toString();
        } else if (mapDetail.get("CONTENT_IMAGE_CAPTION").equalsIgnoreCase("null")) {
            summary = Html.fromHtml(mapDetail.get("CONTENT_SUMMARY")).toString();
        } else {
            summary = Html.fromHtml(mapDetail.get("CONTENT_IMAGE_CAPTION")).toString();
        }

        String channelId = mapDetail.get("CHANNEL_ID");
        // Stores the video link in TinyDB; the movie button below starts VideoActivity with an
        // empty intent.
        tinyDB.putString("LINK_VIDEO_EPISODE", videoUrl);

        // A TOPIC_DATE longer than 10 characters gives topic.json/<first 10 characters>/<topic
        // name>. A shorter one gives plain topic.json when there is no video. Any video link
        // replaces both with topic_video.json/<channel id>.
        if (topicDate != null) {
            if (topicDate.length() > 10) {
                URL = "http://api.newsportal.example/oauthserver/topic.json/" + topicDate.substring(0, 10) + "/" + topicName;
            }
            if (videoUrl.isEmpty() || videoUrl.equalsIgnoreCase("null") || videoUrl.equalsIgnoreCase("")) {
                // berita biasa
                if (topicDate.length() <= 10) URL = "http://api.newsportal.example/oauthserver/topic.json";
            } else {
                URL = "http://api.newsportal.example/oauthserver/topic_video.json/" + channelId;
            }
        }
        Log.d(this.getClass().getSimpleName(), "URL: " + URL);
        setupMenu();
        setMenu();
        initView();
        // An empty body or the text null means the body must be fetched; the related list is
        // loaded only after that body arrives in onFinish.
        if (isi.length() == 0 || isi.equalsIgnoreCase("null")) {
            getIsiBerita();
        } else {
            loadRelatedBeritaCache();
        }
        webUrl = mapDetail.get("WEB_URL");

        // Initialises the Facebook SDK.
        Settings.sdkInitialize(this);
    }

    /**
     * Wires the header: back finishes with the same transition as onBackPressed, and the menu
     * button toggles the side menu that MenuActivity provides.
     */
    private void setMenu() {
        Log.e("detail berita 2", "set menu");
        ImageView imgLogo = (ImageView) findViewById(R.id.imgLogo);
        btnBack = (ImageButton) findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DetailBeritaTwoActivity.this.finish();
                DetailBeritaTwoActivity.this.overridePendingTransition(R.anim.open_main, R.anim.close_next);

            }
        });

        ImageButton btnMenu = (ImageButton) findViewById(R.id.btnMenu);
        btnMenu.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                getMenu().toggle();
            }
        });
    }

    /**
     * Binds every view, fills the header from the fields set in onCreate, loads any cached body,
     * and wires favorite, share, comment and the floating menu.
     */
    private void initView() {


        ImageView btnMovie = (ImageView) findViewById(R.id.btnMovie);
        // The movie button is made visible only when a real video link is present.
        if (!videoUrl.isEmpty() && !videoUrl.equalsIgnoreCase("null") && !videoUrl.equalsIgnoreCase("")) {
            btnMovie.setVisibility(View.VISIBLE);
        }
        btnMovie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DetailBeritaTwoActivity.this, VideoActivity.class);
                DetailBeritaTwoActivity.this.startActivity(intent);

            }
        });

        TextView txtKategori = (TextView) findViewById(R.id.txtKategori);
        TextView txtSubtitle = (TextView) findViewById(R.id.txtSubtitle);
        TextView txtJudul = (TextView) findViewById(R.id.txtJudul);
        TextView txtPenulis = (TextView) findViewById(R.id.txtPenulis);
        TextView txtClock = (TextView) findViewById(R.id.txtClock);
        ImageView imgDetail = (ImageView) findViewById(R.id.imgDetail);
        TextView txtSummary = (TextView) findViewById(R.id.txtSummary);
        LinearLayout layoutSummary = (LinearLayout) findViewById(R.id.layout_summary_detail);

        webView = (WebView) findViewById(R.id.webview_detail_berita);
        webView.setBackgroundColor(getResources().getColor(R.color.white_mangkak));
        // JavaScript is enabled for the article HTML loaded into this WebView.
        webView.getSettings().setJavaScriptEnabled(true);

        ImageView btnComment = (ImageView) findViewById(R.id.btnComment);
        ImageView btnAddFavorit = (ImageView) findViewById(R.id.btnAddFavorit);
        ImageView btnShare = (ImageView) findViewById(R.id.btnShare);
        fabMenu = (FloatingActionsMenu) findViewById(R.id.fab_menu_detail_berita);


        final FloatingActionButton fabShare = (FloatingActionButton) findViewById(R.id.fab_action_share);
        final FloatingActionButton fabFav = (FloatingActionButton) findViewById(R.id.fab_action_fav);
        FloatingActionButton fabComment = (FloatingActionButton) findViewById(R.id.fab_action_comment);
        fabFakeButton = (FloatingActionButton) findViewById(R.id.fab_action_menu_fake);

        final View view = findViewById(R.id.overlay_fab);
        mNotifyingScrollView = (NotifyingScrollView) findViewById(R.id.scroll_view_detail_berita);


        // Runs before the listeners exist, so the favorite button title matches the store when the
        // screen opens.
        checkFav(fabFav);


        // The fake button acts as a quick-return footer, sliding out and back in as the scroll
        // view moves.
        SpeedyQuickReturnScrollViewOnScrollChangedListener scrollListener = new SpeedyQuickReturnScrollViewOnScrollChangedListener.Builder(getApplicationContext(), QuickReturnViewType.FOOTER)
                .footer(fabFakeButton)
                .slideFooterUpAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_footer_up))
                .slideFooterDownAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_footer_down))
                .build();

        mNotifyingScrollView.setOnScrollChangedListener(scrollListener);
        mNotifyingScrollView.setOverScrollEnabled(false);

        layoutTerkait = (LinearLayout) findViewById(R.id.layoutTerkait);
        textViewBeritaTerkait = (TextView) findViewById(R.id.textview_berita_terkait);

        gridArtikelTerkait = (ListLinearLayout) findViewById(R.id.gridArtikelTerkait);



        txtJudul.setTypeface(fonts.robotoBold());
        txtSummary.setTypeface(fonts.robotoCondensedReg());

        // An empty channel name hides the category label.
        if (kategori.isEmpty()) {
            txtKategori.setVisibility(View.GONE);
        } else {
            txtKategori.setText(kategori);
            txtKategori.setTypeface(fonts.robotoRegular());
        }

        // A subtitle that is null or empty hides its label.
        if (subtitle != null) {
            if (subtitle.isEmpty()) {
                txtSubtitle.setVisibility(View.GONE);
            } else {
                txtSubtitle.setText(subtitle);
                txtSubtitle.setTypeface(fonts.robotoBold());
            }
        } else {
            txtSubtitle.setVisibility(View.GONE);
        }

        txtJudul.setText(judul);
        txtPenulis.setText(penulis);

            // An empty summary hides the whole summary block, not just its text.
            if (summary.length() == 0) {
                layoutSummary.setVisibility(View.GONE);
            } else {
                txtSummary.setText(summary);
            }


        // An empty image link is replaced by the word empty, because Picasso.load rejects an empty
        // path; the placeholder is shown while the load runs.
        String imageURL = "empty";
        if (!urlImage.isEmpty()) {
            imageURL = urlImage;
        }
        // photos
        Picasso.with(this).load(imageURL).placeholder(R.drawable.ic_no_image).into(imgDetail);
        // Records the image under the content id. The database opened in onCreate is closed right
        // after, so photoOperations is not used past this point.
        photoOperations.addData(contentId, contentId, imageURL, "");
        photoOperations.close();

        // The full-screen viewer gets its id and caption through static fields set just before
        // startActivity.
        imgDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DetailBeritaTwoActivity.this, FullScreenPhotoActivity.class);
                FullScreenPhotoActivity.content_photo_id = contentId;
                FullScreenPhotoActivity.content_isi = summary;
                startActivity(intent);
            }
        });


        // jam must match yyyy-MM-dd HH:mm:ss; if parsing fails, the clock text is left unchanged.
        try {
            Date date = format.parse(jam);
            txtClock.setText(timeAgo.timeAgo(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The body is shown only when it differs from the summary and is not the text null. An
        // empty body passes this test and shows a blank page until onFinish loads the fetched one.
        if (!isi.equals(summary) && !isi.equals("null")) {
            isi = isi.replace("<pre>", "<em>");
            isi = isi.replace("</pre>", "</em> </br>");
            webView.loadDataWithBaseURL(null, css + isi + closeTagHtml, "text/html", "UTF-8", null);
        }


        // share dan comment
        btnComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionButtonClass.showComment(webUrl);

            }
        });

        // The header favorite button only adds, unlike the floating one, which toggles.
        btnAddFavorit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionButtonClass.addFavorit(mapDetail);

            }
        });

        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionButtonClass.showShare(webUrl, judul);

            }
        });


        fabShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionButtonClass.showShare(webUrl, judul);
                collapseFAB();
            }
        });

        // The store change runs 300 ms after collapsing. isFav from the last checkFav chooses
        // delete or add, and checkFav then re-reads the store to flip the title.
        fabFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                collapseFAB();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isFav) {
                            actionButtonClass.deleteFavorit(contentId);
                        } else {
                            actionButtonClass.addFavorit(mapDetail);
                        }
                        checkFav(fabFav);
                    }
                }, 300);
            }
        });

        fabComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionButtonClass.showComment(webUrl);
                collapseFAB();
            }
        });

        // The overlay fades with the menu. The menu is hidden 100 ms after collapsing, which is
        // why expandFAB sets it visible before expanding.
        fabMenu.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {
            @Override
            public void onMenuExpanded() {
                Animation fadeIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in_overlay);
                view.startAnimation(fadeIn);
            }

            @Override
            public void onMenuCollapsed() {
                Animation fadeOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out_overlay);
                view.startAnimation(fadeOut);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fabMenu.setVisibility(View.INVISIBLE);
                    }
                }, 100);
            }
        });

        // Tapping the dimmed overlay closes the menu.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                collapseFAB();
            }
        });

        // The quick-return button only toggles the real floating menu.
        fabFakeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fabMenu.isExpanded()) {
                    collapseFAB();
                } else {
                    expandFAB();
                }
            }
        });
    }


    private void collapseFAB() {
        fabMenu.collapse();
    }

    private void expandFAB() {
        // Must come before expand, because onMenuCollapsed leaves the menu invisible.
        fabMenu.setVisibility(View.VISIBLE);
        fabMenu.expand();
    }

    /**
     * Reads the favorite store for this content id, caches the answer in isFav and sets the button
     * title to the action a tap would take.
     */
    private void checkFav(FloatingActionButton fabFav) {
        isFav = actionButtonClass.checkFavorit(contentId);
        if (isFav) {
            fabFav.setTitle("Unfavorite");
        } else {
            fabFav.setTitle("Favorite");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_detail_berita_two, menu);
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

    /**
     * jam must have at least 10 characters. From yyyy-MM-dd HH:mm:ss the first 10 give the date
     * path segment, and contentId fills the article id.
     */
    private void getIsiBerita() {
        // Set before execute, so the reply is parsed as a ContentDetail in onFinish.
        statusGet = GET_ISI_BERITA;
        String date = jam.substring(0, 10);
        String url = "http://api.newsportal.example/oauthserver/artikel/[date]/[artikel_id].json"
                .replace("[artikel_id]", contentId).replace("[date]", date);

        httpRequest = new HttpRequest<ContentDetail>(url, RequesMode.Get, this, new ContentDetail());
        httpRequest.execute(this);
        Log.d(getClass().getSimpleName(), "getDetailBerita(): " + url);
    }

    private void getRelatedBerita() {
        // Articles without TOPIC_DATE never request related items, so their related block stays
        // hidden.
        if (topicDate != null) {
            Log.d(getClass().getSimpleName(), "getRelatedBerita() :" + URL);
            statusGet = GET_RELATED_BERITA;
            httpRequestTopic = new HttpRequest<Topic>(URL, RequesMode.Get, this, new Topic());
            httpRequestTopic.execute(this);
        }
    }


    /**
     * A cache that was never written (null) triggers a fetch, and a non-empty cache is shown. An
     * empty cached list neither shows anything nor fetches.
     */
    private void loadRelatedBeritaCache() {
        arraylistTerkait = tinyDB.getListHashmap("ARRAYLIST_TERKAIT" + contentId);
        adapterArtikelTerkait = new AdapterArtikelTerkait(DetailBeritaTwoActivity.this, arraylistTerkait);

        if (arraylistTerkait != null) {
            if (arraylistTerkait.size() > 0) {
                Log.d(getClass().getSimpleName(), "loadRelatedBeritaCache");
                layoutTerkait.setVisibility(View.VISIBLE);
                textViewBeritaTerkait.setTypeface(fonts.robotoBold());
                gridArtikelTerkait.clearList();
                gridArtikelTerkait.setAdapter(adapterArtikelTerkait);
            }
        } else {
            getRelatedBerita();
        }
    }


    @Override
    public void onFinish(Object object) {
        if (statusGet == GET_ISI_BERITA) {
            // the body request has answered, so a later pause has nothing of it to cancel
            httpRequest = null;
        }
        // A null result is ignored for either request, so the screen stays as it was.
        if (object != null) {
            switch (statusGet) {
                case GET_ISI_BERITA:
                    beritaDetail = (ContentDetail) object;
                    beritas = beritaDetail.getBERITA();
                    // Only the first article in the reply is used; an empty list would throw here.
                    BERITA berita = beritas.get(0);

                    String isiBerita = berita.getCONTENT_ISI();
                    // Only CONTENT_ISI of the entry at indexArrayHeadline changes: source 0 writes
                    // CHANNEL_HEADLINE plus the channel id, source 1 writes the list stored under
                    // the channel id itself, and other values write nothing.
                    if (tipeSumberBerita == 0) {
                        ArrayList<HashMap<String, String>> arrayList = tinyDB.getListHashmap("CHANNEL_HEADLINE" + CHANNEL_ID);
                        HashMap<String, String> map = arrayList.get(indexArrayHeadline);
                        map.put("CONTENT_ISI", isiBerita);
                        arrayList.set(indexArrayHeadline, map);
                        tinyDB.putListHashMap("CHANNEL_HEADLINE" + CHANNEL_ID, arrayList);
                    } else if (tipeSumberBerita == 1) {
                        ArrayList<HashMap<String, String>> arrayList = tinyDB.getListHashmap(CHANNEL_ID);
                        HashMap<String, String> map = arrayList.get(indexArrayHeadline);
                        map.put("CONTENT_ISI", isiBerita);
                        arrayList.set(indexArrayHeadline, map);
                        tinyDB.putListHashMap(CHANNEL_ID, arrayList);
                    }
                    isiBerita = isiBerita.replace("<pre>", "<em>").replace("</pre>", "</em> </br>");
                    webView.loadDataWithBaseURL(null, css + isiBerita + closeTagHtml, "text/html", "UTF-8", null);
                    // Starts the related step only now, so the two requests never overlap on the
                    // shared statusGet.
                    loadRelatedBeritaCache();
                    break;
                case GET_RELATED_BERITA:
                    topic = (Topic) object;
                    topic_CONTENTs = topic.getTOPIC_CONTENT();
                    arraylistTerkait = new ArrayList<>();
                    int count = 0;

                    Log.d(getClass().getSimpleName(), "topic_CONTENTs.size(): " + topic_CONTENTs.size());


                    if (topic_CONTENTs.size() > 0) {

                        for (TOPIC_CONTENT beritaTerkait : topic_CONTENTs) {


                            // Keeps the first five items other than this article, and count grows
                            // only on an add. If the third item is this article, items 1, 2, 4, 5
                            // and 6 are kept.
                            if (count < 5 && !contentId.equalsIgnoreCase(beritaTerkait.getCONTENT_ID())) {
                                if (beritaTerkait != null) {
                                    HashMap<String, String> mapTerkait = new HashMap<>();
                                    // Concatenating with an empty string turns a null field into
                                    // the text null, which is why onCreate and initView test for
                                    // that text.
                                    mapTerkait.put("CONTENT_ID", "" + beritaTerkait.getCONTENT_ID());
                                    mapTerkait.put("CONTENT_TITLE", "" + beritaTerkait.getCONTENT_TITLE());
                                    mapTerkait.put("CONTENT_SUMMARY", "" + beritaTerkait.getCONTENT_SUMMARY());
                                    mapTerkait.put("CONTENT_ISI", "" + beritaTerkait.getCONTENT_ISI());
                                    mapTerkait.put("CHANNEL_NAME", "" + beritaTerkait.getCHANNEL_NAME());
                                    mapTerkait.put("CONTENT_IMAGE", "" + beritaTerkait.getCONTENT_IMAGE());
                                    mapTerkait.put("CONTENT_IMAGE_CAPTION", "" + beritaTerkait.getCONTENT_IMAGE_CAPTION());
                                    mapTerkait.put("CONTENT_THUMBNAIL", "" + beritaTerkait.getCONTENT_THUMBNAIL());
                                    mapTerkait.put("DATE_PUBLISHED", "" + beritaTerkait.getDATE_PUBLISHED());
                                    mapTerkait.put("CONTENT_MOVIE", "" + beritaTerkait.getCONTENT_MOVIE());

                                    // Uses the first reporter's name, or News Desk when there is
                                    // no reporter or the name is empty.
                                    if (!beritaTerkait.getREPORTER().isEmpty() && !TextUtils.isEmpty(beritaTerkait.getREPORTER().get(0).getREPORTER_NAME())) {
                                        mapTerkait.put("REPORTER_NAME", "" + beritaTerkait.getREPORTER().get(0).getREPORTER_NAME());
                                    } else {
                                        mapTerkait.put("REPORTER_NAME", "News Desk");
                                    }

                                    mapTerkait.put("WEB_URL", "" + beritaTerkait.getWEB_URL());

                                    // In onCreate an empty TOPIC_DATE is non-null and at most 10
                                    // characters long, so such a map selects the plain topic.json
                                    // URL or the video URL.
                                    mapTerkait.put("TOPIC_NAME", "");
                                    mapTerkait.put("TOPIC_DATE", "");
                                    arraylistTerkait.add(mapTerkait);
                                    count++;

                                }
                            }
                        }

                        // Reached only for a non-empty reply. If every item was skipped, nothing
                        // is cached and the next open fetches again.
                        saveArtikelTerkait();

                    }
                    break;
                default:

                    break;

            }

        }
    }

    /**
     * Caches the built list under this content id, then reloads it through the cache path, which
     * now finds a non-empty list and shows the block.
     */
    public void saveArtikelTerkait() {
        if (arraylistTerkait.size() > 0) {
            Log.d(getClass().getSimpleName(), "saveArtikelTerkait");
            tinyDB.putListHashMap("ARRAYLIST_TERKAIT" + contentId, arraylistTerkait);
            loadRelatedBeritaCache();
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    /**
     * Pauses the WebView and cancels only the body request; a related request is left to finish.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // pause webview
        webView.onPause();

        if (httpRequest != null) {
            httpRequest.cancelRequest();
            isiBeritaCancelled = true;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // a body request cancelled at pause is made again
        if (isiBeritaCancelled) {
            // Clearing the flag first means one cancelled request produces exactly one new
            // request.
            isiBeritaCancelled = false;
            getIsiBerita();
        }
    }

    /**
     * Back closes the side menu first, then an expanded floating menu, and only then the screen,
     * using the same transition as the back button.
     */
    @Override
    public void onBackPressed() {
        if (isMenuShown()) {
            getMenu().toggle();
            return;
        }
        if (fabMenu.isExpanded()) {
            collapseFAB();
        } else {
            finish();
            overridePendingTransition(R.anim.open_main, R.anim.close_next);
        }
    }


}
