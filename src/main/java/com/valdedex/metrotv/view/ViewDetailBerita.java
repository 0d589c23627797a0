/*
 * Builds one page of a news article reader from a cached headline entry and fills in from the
 * network whatever the cache lacks. The constructor reads the entry, binds the views through
 * setMenu and initView, then either fetches the article body or shows related articles. Both kinds
 * of network request report to onFinish, which tells them apart by statusGet. The body response is
 * written back into the cached headline list, redraws the page and only then starts the related
 * lookup, so the two requests run one after another. Related articles are cached per content id
 * and always shown from that cache, while header buttons and a floating action menu offer share,
 * comment and favourite actions.
 */
package com.valdedex.metrotv.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdedex.lib.JSON.HttpRequest;
import com.valdedex.lib.JSON.RequesMode;
import com.valdedex.lib.JSON.RequestListener;
import com.valdedex.metrotv.R;
import com.valdedex.metrotv.activity.DetailBeritaFlipActivity;
import com.valdedex.metrotv.activity.VideoActivity;
import com.valdedex.metrotv.adapter.AdapterArtikelTerkait;
import com.valdedex.metrotv.component.Fonts;
import com.valdedex.metrotv.component.TimeAgo;
import com.valdedex.metrotv.database.TinyDB;
import com.valdedex.metrotv.model.berita.BERITA;
import com.valdedex.metrotv.model.berita.ContentDetail;
import com.valdedex.metrotv.model.topicContent.REPORTER;
import com.valdedex.metrotv.model.topicContent.TOPIC_CONTENT;
import com.valdedex.metrotv.model.topicContent.Topic;
import com.valdedex.metrotv.staticpackage.ActionButtonClass;
import com.valdedex.metrotv.ui.ListLinearLayout;
import com.etiennelawlor.quickreturn.library.enums.QuickReturnViewType;
import com.etiennelawlor.quickreturn.library.listeners.SpeedyQuickReturnScrollViewOnScrollChangedListener;
import com.etiennelawlor.quickreturn.library.views.NotifyingScrollView;
import com.facebook.Settings;
import com.facebook.widget.LikeView;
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
 * One page of the detail flip view; its article data comes from the cached "CHANNEL_HEADLINE1" list
 * entry at indexArrayHeadline, and it may fetch the article body and related articles through the
 * shared RequestListener callback.
 */
public class ViewDetailBerita extends CustomView implements RequestListener{
    /**
     * Topic endpoint for related articles; it stays empty when TOPIC_DATE is missing, and
     * getRelatedBerita then sends nothing.
     */
    String URL = "";
    private final static int GET_ISI_BERITA = 0;
    private final static int GET_RELATED_BERITA = 1;
    /**
     * Tells onFinish which response it is handling; it is set just before each request is made, so
     * only one request may be pending at a time or a response would be read as the wrong type.
     */
    private int statusGet = GET_ISI_BERITA;

    /**
     * Also the position in the cached headline list that a fetched body is written back to.
     */
    public int indexArrayHeadline;
    String contentId;
    DetailBeritaFlipActivity activity;
    AdapterArtikelTerkait adapterArtikelTerkait;
    Fonts fonts;
    TinyDB tinyDB;
    ActionButtonClass actionButtonClass;
    FloatingActionButton fabFakeButton;
    NotifyingScrollView mNotifyingScrollView;
    FloatingActionsMenu fabMenu;
    /**
     * Last result of checkFav; the favourite menu button uses it to choose between removing and
     * adding.
     */
    boolean isFav = false;
    ArrayList<HashMap<String, String>> arraylistTerkait;
    private ListLinearLayout gridArtikelTerkait;
    private HttpRequest<Topic> httpRequestTopic;
    LinearLayout layoutTerkait;

    public HttpRequest<ContentDetail> httpRequest;
    public ContentDetail beritaDetail;
    public List<BERITA> beritas;
    private Topic topic;
    private List<TOPIC_CONTENT> topic_CONTENTs;
    ImageButton btnMenu;
    TimeAgo timeAgo;
    SimpleDateFormat format;
    String webUrl;
    LikeView likeView;
    /**
     * The cached entry itself, passed whole to addFavorit.
     */
    HashMap<String, String> mapDetail;
    String topicDate;String topicName;String kategori;String judul;String penulis;String jam;String urlImage;
    String isi;String videoUrl;String summary;

    public ViewDetailBerita(Context context, int indexArrayHeadline) {
        super(context);
        this.indexArrayHeadline = indexArrayHeadline;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = layoutInflater.inflate(R.layout.view_detail_berita, null);

        // The cast means this page can only be created by DetailBeritaFlipActivity; the back
        // button and the related-article adapter both use it.
        activity = (DetailBeritaFlipActivity)context;
        tinyDB = new TinyDB(context);
        fonts = new Fonts(context);
        timeAgo = new TimeAgo(context);
        actionButtonClass = new ActionButtonClass(context);
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.ENGLISH);

        mapDetail = tinyDB.getListHashmap("CHANNEL_HEADLINE1").get(indexArrayHeadline);
        topicDate = mapDetail.get("TOPIC_DATE");
        topicName = mapDetail.get("TOPIC_NAME");
        contentId = mapDetail.get("CONTENT_ID");
        // CHANNEL_NAME must be present, since it is upper-cased directly.
        kategori = mapDetail.get("CHANNEL_NAME").toUpperCase(Locale.ENGLISH);
        judul = Html.fromHtml(mapDetail.get("CONTENT_TITLE")).toString();
        penulis = mapDetail.get("REPORTER_NAME");
        jam = mapDetail.get("DATE_PUBLISHED");
        urlImage = mapDetail.get("CONTENT_IMAGE");
        isi = Html.fromHtml(mapDetail.get("CONTENT_ISI")).toString();
        videoUrl = mapDetail.get("CONTENT_MOVIE");
        summary = Html.fromHtml(mapDetail.get("CONTENT_SUMMARY")).toString();

        // Example: a TOPIC_DATE of 19 characters keeps its first 10, and the topic name is
        // appended as a further path segment; a shorter value uses the bare topic endpoint.
        if(topicDate!=null){
            if(topicDate.length()>10){
                URL = "http://api.lorridor.com/oauthserver/topic.json/"+topicDate.substring(0,10)+"/"+topicName;
            }else{
                URL = "http://api.lorridor.com/oauthserver/topic.json";
            }
        }

        Log.d(getClass().getSimpleName(), "URL: "+URL);

        // setMenu hands webUrl to the like view, so it is read and the SDK set up first.
        webUrl = mapDetail.get("WEB_URL");
        Settings.sdkInitialize(context);
        setMenu();
        initView();

        // An empty body means the cache holds only the headline, so the body is fetched first and
        // related articles follow from onFinish; otherwise related articles load straight from the
        // cache or the network.
        if (isi.isEmpty()) {
            getIsiBerita();
        } else {
            loadRelatedBeritaCache();
        }
    }

    /**
     * Turns the menu button into a back button on the left edge; setting ALIGN_PARENT_RIGHT to 0
     * removes the right alignment the layout gave it.
     */
    private void setMenu(){
        ImageView imgLogoKanan = (ImageView) view.findViewById(R.id.imgLogoKanan);
        btnMenu = (ImageButton) view.findViewById(R.id.btnMenu);
        likeView = (LikeView) view.findViewById(R.id.like_view);
        likeView.setObjectId(webUrl);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) btnMenu.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,0);
        btnMenu.setLayoutParams(layoutParams);
        btnMenu.setImageResource(R.drawable.ic_arrow_back_white_48dp);
        imgLogoKanan.setVisibility(View.VISIBLE);
        btnMenu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the activity that hosts every page, not just this one, with a custom
                // transition.
                activity.finish();
                activity.overridePendingTransition(R.anim.open_main, R.anim.close_next);
            }
        });
    }

    /**
     * Binds every field to the layout and installs all click handlers; it runs again from onFinish
     * once the body arrives, so it must stay repeatable, and each call re-sets the texts and
     * replaces the listeners.
     */
    private void initView() {
        ImageView btnMovie = (ImageView) view.findViewById(R.id.btnMovie);
        // The video button appears only when CONTENT_MOVIE is non-empty; the field must not be
        // null.
        if(!videoUrl.isEmpty()){
            btnMovie.setVisibility(View.VISIBLE);
        }
        btnMovie.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored globally rather than passed in the intent, so it is written at the tap:
                // the neighbouring pages are built ahead and share the key.
                tinyDB.putString("LINK_VIDEO_EPISODE",videoUrl);
                Intent intentVideo = new Intent(getContext(), VideoActivity.class);
                getContext().startActivity(intentVideo);
            }
        });
        TextView txtKategori = (TextView) view.findViewById(R.id.txtKategori);
        TextView txtJudul = (TextView) view.findViewById(R.id.txtJudul);
        TextView txtPenulis = (TextView) view.findViewById(R.id.txtPenulis);
        TextView txtClock = (TextView) view.findViewById(R.id.txtClock);
        ImageView imgDetail = (ImageView) view.findViewById(R.id.imgDetail);
        TextView txtIsi = (TextView) view.findViewById(R.id.txtIsi);
        TextView txtSummary = (TextView) view.findViewById(R.id.txtSummary);

        final ImageView btnComment = (ImageView) view.findViewById(R.id.btnComment);
        final ImageView btnAddFavorit = (ImageView) view.findViewById(R.id.btnAddFavorit);
        final ImageView btnShare = (ImageView) view.findViewById(R.id.btnShare);
        fabMenu = (FloatingActionsMenu) view.findViewById(R.id.fab_menu_detail_berita);
        fabFakeButton = (FloatingActionButton) view.findViewById(R.id.fab_action_menu_fake);
        final FloatingActionButton fabShare= (FloatingActionButton) view.findViewById(R.id.fab_action_share);
        final FloatingActionButton fabFav = (FloatingActionButton) view.findViewById(R.id.fab_action_fav);
        final FloatingActionButton fabComment = (FloatingActionButton) view.findViewById(R.id.fab_action_comment);
        final View viewOverlay = view.findViewById(R.id.overlay_fab);

        mNotifyingScrollView = (NotifyingScrollView) view.findViewById(R.id.scroll_view_detail_berita);

        // Runs before the listeners are set so that isFav and the favourite title match the stored
        // state when the menu first opens.
        checkFav(fabFav);
        // The fake button is the quick-return footer, moved by the two slide animations as the
        // scroll view reports scroll changes; the real menu stays hidden until the fake button is
        // tapped.
        SpeedyQuickReturnScrollViewOnScrollChangedListener mQuickReturnOnScrollListener = new SpeedyQuickReturnScrollViewOnScrollChangedListener.Builder(getContext().getApplicationContext(),QuickReturnViewType.FOOTER)
                .footer(fabFakeButton)
                .slideFooterUpAnimation(AnimationUtils.loadAnimation(getContext().getApplicationContext(), R.anim.slide_footer_up))
                .slideFooterDownAnimation(AnimationUtils.loadAnimation(getContext().getApplicationContext(), R.anim.slide_footer_down))
                .build();

        mNotifyingScrollView.setOnScrollChangedListener(mQuickReturnOnScrollListener);
        mNotifyingScrollView.setOverScrollEnabled(false);

        layoutTerkait = (LinearLayout) view.findViewById(R.id.layoutTerkait);
        gridArtikelTerkait = (ListLinearLayout) view.findViewById(R.id.gridArtikelTerkait);

        txtJudul.setTypeface(fonts.oxygenBold());
        // An empty category hides the label instead of showing a blank line.
        if(kategori.isEmpty()){
            txtKategori.setVisibility(View.GONE);
        }else{
            txtKategori.setText(kategori);
        }
        txtJudul.setText(judul);
        txtPenulis.setText(penulis);

        txtSummary.setText(summary);

        // Picasso rejects an empty path string, so an empty image field is replaced with a fixed
        // non-empty one.
        String imageURL = "empty";
        if(!urlImage.isEmpty()){
            imageURL = urlImage;
        }
        Picasso.with(getContext())
                .load(imageURL)
                .placeholder(R.drawable.ic_no_image)
                .into(imgDetail);

        // Time text is left unchanged when DATE_PUBLISHED does not match the pattern; the pattern
        // uses HH, the 24-hour field the server sends.
        try {
            Date date = format.parse(jam);
            txtClock.setText(timeAgo.timeAgo(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        txtIsi.setText(isi);

        btnComment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                actionButtonClass.showComment(webUrl);
            }
        });

        btnAddFavorit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                actionButtonClass.addFavorit(mapDetail);
            }
        });

        btnShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                actionButtonClass.showShare(webUrl, judul);
            }
        });

        fabShare.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                actionButtonClass.showShare(webUrl, judul);
                collapseFAB();
            }
        });

        // After adding or removing, checkFav re-reads the store so that isFav and the title flip
        // for the next tap.
        fabFav.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if(isFav){
                    actionButtonClass.deleteFavorit(contentId);
                }else{
                    actionButtonClass.addFavorit(mapDetail);
                }
                collapseFAB();
                checkFav(fabFav);
            }
        });

        fabComment.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                actionButtonClass.showComment(webUrl);
                collapseFAB();
            }
        });

        // The overlay fades together with the menu; on collapse, hiding the menu is delayed by 100
        // ms so that the collapse and the fade can start before it disappears.
        fabMenu.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {
            @Override
            public void onMenuExpanded() {
                Animation fadeIn = AnimationUtils.loadAnimation(getContext().getApplicationContext(), R.anim.fade_in_overlay);
                viewOverlay.startAnimation(fadeIn);
            }

            @Override
            public void onMenuCollapsed() {
                Animation fadeOut = AnimationUtils.loadAnimation(getContext().getApplicationContext(), R.anim.fade_out_overlay);
                viewOverlay.startAnimation(fadeOut);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        fabMenu.setVisibility(View.INVISIBLE);
                    }
                }, 100);

            }
        });


        viewOverlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                collapseFAB();
            }
        });

        // Toggles the real menu from the footer button; expandFAB makes the menu visible first,
        // because onMenuCollapsed left it invisible.
        fabFakeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fabMenu.isExpanded()){
                    collapseFAB();
                } else {
                    expandFAB();
                }
            }
        });

    }

    private void collapseFAB(){
        fabMenu.collapse();
    }

    private void expandFAB(){
        fabMenu.setVisibility(View.VISIBLE);
        fabMenu.expand();
    }


    /**
     * Favourite state is looked up by contentId.
     */
    private void checkFav(FloatingActionButton fabFav){
        isFav = actionButtonClass.checkFavorit(contentId);
        if(isFav){
            fabFav.setTitle("Unfavorite");
        }else{
            fabFav.setTitle("Favorite");
        }
    }

    /**
     * Builds the article URL from the first 10 characters of DATE_PUBLISHED and the content id, so
     * DATE_PUBLISHED must have at least 10 characters; with the pattern yyyy-MM-dd HH:mm:ss, those
     * 10 are the date part.
     */
    private void getIsiBerita() {
        // Set before execute so that onFinish reads the response as a ContentDetail.
        statusGet = GET_ISI_BERITA;
        Log.d(getClass().getSimpleName(), "getDetailBerita()");
        String date = jam.substring(0,10);
        String url = "http://api.lorridor.com/oauthserver/artikel/[date]/[artikel_id].json";
        url = url.replace("[artikel_id]", contentId);
        url = url.replace("[date]", date);
        httpRequest = new HttpRequest<ContentDetail>(url, RequesMode.Get, this,
                new ContentDetail());

        httpRequest.execute(getContext());
    }

    private void getRelatedBerita(){
        // Without TOPIC_DATE the URL is empty and no request is made, so this method shows
        // nothing.
        if(topicDate!=null){
            Log.d(getClass().getSimpleName(), "getRelatedBerita()");
            statusGet = GET_RELATED_BERITA;
            httpRequestTopic = new HttpRequest<Topic>(URL, RequesMode.Get, this, new Topic());
            httpRequestTopic.execute(getContext());
        }
    }

    /**
     * Shows the cached related articles for this content id; only a null cache starts a fetch,
     * while an empty list shows nothing and fetches nothing.
     */
    private void loadRelatedBeritaCache() {
        // The key includes contentId so that each article keeps its own related list.
        arraylistTerkait = tinyDB.getListHashmap("ARRAYLIST_TERKAIT"+contentId);
        // The adapter is created before the null check; saveArtikelTerkait later calls
        // notifyDataSetChanged on it.
        adapterArtikelTerkait = new AdapterArtikelTerkait(activity, arraylistTerkait);
        if (arraylistTerkait!=null) {
            if (arraylistTerkait.size() > 0) {
                Log.d(getClass().getSimpleName(), "loadRelatedBeritaCache");
                layoutTerkait.setVisibility(View.VISIBLE);
                // Cleared first because this method can run more than once for the same page, for
                // example after saving.
                gridArtikelTerkait.clearList();
                gridArtikelTerkait.setAdapter(adapterArtikelTerkait);
            }
        } else {
            getRelatedBerita();
        }
    }

    @Override
    public void onFinish(Object object) {
        // A null result is ignored, and the page stays as it was.
        if (object != null) {
            switch (statusGet) {
                case GET_RELATED_BERITA:
                    topic = (Topic) object;
                    topic_CONTENTs = topic.getTOPIC_CONTENT();
                    arraylistTerkait = new ArrayList<>();
                    TOPIC_CONTENT beritaTerkait;
                    REPORTER reporter;
                    Log.d(getClass().getSimpleName(), "topic_CONTENTs.size(): " + topic_CONTENTs.size());
                    // Keeps at most five related entries and skips the current article by a
                    // case-insensitive id match; i counts only the kept entries. Example: from
                    // seven entries where the second is this article, the 1st, 3rd, 4th, 5th and
                    // 6th are kept, and the 7th is skipped because i has reached 5.
                    if (topic_CONTENTs.size() > 0) {
                        int i = 0;
                        for (TOPIC_CONTENT topic_content : topic_CONTENTs) {
                            if(i<5){
                                beritaTerkait = topic_content;
                                if (!contentId.equalsIgnoreCase(beritaTerkait.getCONTENT_ID())) {
                                    if (beritaTerkait != null) {
                                        HashMap<String, String> mapBerita = new HashMap<String, String>();
                                        // Prefixing "" turns a null getter result into the text
                                        // "null" rather than storing null.
                                        mapBerita.put("CONTENT_ID", "" + beritaTerkait.getCONTENT_ID());
                                        mapBerita.put("CONTENT_TITLE", "" + beritaTerkait.getCONTENT_TITLE());
                                        mapBerita.put("CONTENT_SUMMARY", "" + beritaTerkait.getCONTENT_SUMMARY());
                                        mapBerita.put("CONTENT_ISI", "" + beritaTerkait.getCONTENT_ISI());
                                        mapBerita.put("CHANNEL_NAME", "" + beritaTerkait.getCHANNEL_NAME());
                                        mapBerita.put("CONTENT_IMAGE", "" + beritaTerkait.getCONTENT_IMAGE());
                                        mapBerita.put("DATE_PUBLISHED", "" + beritaTerkait.getDATE_PUBLISHED());
                                        mapBerita.put("CONTENT_MOVIE", "" + beritaTerkait.getCONTENT_MOVIE());
                                        // Uses only the first reporter; an entry with an empty
                                        // reporter list gets the station name.
                                        reporter = beritaTerkait.getREPORTER().isEmpty() ? null : beritaTerkait.getREPORTER().get(0);
                                        if (reporter != null && !TextUtils.isEmpty(reporter.getREPORTER_NAME())) {
                                            mapBerita.put("REPORTER_NAME", "" + reporter.getREPORTER_NAME());
                                        } else {
                                            mapBerita.put("REPORTER_NAME", "Metro TV");
                                        }
                                        mapBerita.put("WEB_URL", "" + beritaTerkait.getWEB_URL());
                                        mapBerita.put("TOPIC_NAME", "");
                                        mapBerita.put("TOPIC_DATE", "");
                                        arraylistTerkait.add(mapBerita);
                                        i++;
                                    }
                                }
                            }
                        }
                        // Called only when the response had entries; saveArtikelTerkait itself
                        // also returns without saving when every entry was filtered out.
                        saveArtikelTerkait();
                    }
                    break;
                case GET_ISI_BERITA:
                    // Only the first BERITA is used, so the response must hold at least one.
                    beritaDetail = (ContentDetail) object;
                    beritas = beritaDetail.getBERITA();
                    BERITA berita = beritas.get(0);
                    String isiBerita = berita.getCONTENT_ISI();
                    // Re-reads the stored list, updates this entry's body and stores the list
                    // again, so that a page rebuilt later for the same index finds a body and
                    // skips the fetch.
                    ArrayList<HashMap<String, String>> arrayHeadline = tinyDB.getListHashmap("CHANNEL_HEADLINE1");
                    HashMap<String, String> mapCopy = arrayHeadline.get(indexArrayHeadline);
                    mapCopy.put("CONTENT_ISI", isiBerita);
                    arrayHeadline.set(indexArrayHeadline,mapCopy);
                    tinyDB.putListHashMap("CHANNEL_HEADLINE1",arrayHeadline);
                    // isi is updated before initView so that the redraw shows the body.
                    isi = Html.fromHtml(isiBerita).toString();
                    initView();
                    // Related articles are requested only after the body response, which keeps
                    // statusGet matching the one pending request.
                    loadRelatedBeritaCache();
                    break;
            }
        }
    }

    /**
     * Stores the related list under this article's key, then reloads it through
     * loadRelatedBeritaCache, which now finds a non-null list and shows it instead of fetching
     * again.
     */
    public void saveArtikelTerkait(){
        if(arraylistTerkait.size()>0) {
            Log.d(getClass().getSimpleName(), "saveArtikelTerkait");
            tinyDB.putListHashMap("ARRAYLIST_TERKAIT"+contentId, arraylistTerkait);
            adapterArtikelTerkait.notifyDataSetChanged();
            loadRelatedBeritaCache();
        }
    }
}
