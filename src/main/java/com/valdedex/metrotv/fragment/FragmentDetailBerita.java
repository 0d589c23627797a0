/*
 * Shows one news article as a page of a pager. onCreate picks a cached list from TinyDB by the
 * "type" argument, reads the row at "position" into string fields, and builds the related-articles
 * URL. onCreateView fills the layout: if the cached body is blank or the text "null", it requests
 * the body; otherwise it shows related articles from cache. Both requests answer through onFinish,
 * which uses statusGet to tell them apart. A body response is written back into the cached list
 * and then starts the related step; a related response is saved under a per-article key and shown
 * again from that cache.
 */
package com.valdedex.metrotv.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.valdedex.metrotv.activity.DetailBeritaPagerActivity;
import com.valdedex.metrotv.activity.FullScreenPhotoActivity;
import com.valdedex.metrotv.activity.VideoActivity;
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
 * Acts as the RequestListener for its own requests, so both the body and the topic requests pass
 * this fragment and their parsed objects arrive in onFinish.
 */
public class FragmentDetailBerita extends Fragment implements RequestListener {

    /**
     * Serves both as the index of the row in the cached list and as this page's index in the
     * pager, which the arrow buttons use to step to neighbours.
     */
    public int position;
    public ContentDetail beritaDetail;
    /**
     * Stored in statusGet before each request; one field holds it, so only the kind of the latest
     * request is remembered.
     */
    private static final int GET_ISI_BERITA = 0;
    private static final int GET_RELATED_BERITA = 1;
    // Tells onFinish which request the response belongs to
    private int statusGet = 0;
    TinyDB tinyDB;
    Fonts fonts;
    TimeAgo timeAgo;
    String kategori;
    String subtitle;
    String judul;
    String penulis;
    String jam;
    String urlImage;
    /**
     * Article body HTML, read from the cache; it may be empty or the literal text "null", and both
     * cases trigger a fetch.
     */
    String isi, videoUrl;
    String summary;
    String webUrl;
    String CHANNEL_ID;
    String contentId;
    boolean isFav = false;

    ActionButtonClass actionButtonClass;
    /**
     * Selects the cached list: 0 reads the channel headline list, 1 the channel list, and 2 the
     * home list. The same mapping is used again in onFinish when the fetched body is written back.
     */
    public int tipeSumberBerita;
    ArrayList<HashMap<String, String>> arraylist;
    ArrayList<HashMap<String, String>> arraylistTerkait;

    private WebView webView;
    public List<BERITA> beritas;

    FloatingActionsMenu fabMenu;
    FloatingActionButton fabFakeButton;

    /**
     * Closes the document that css opens; the body HTML is placed between the two strings.
     */
    private String closeTagHtml = "</body></html>";
    /**
     * Opens an HTML document whose style caps images and iframes at the screen width with
     * automatic height, so wide media scales down instead of forcing sideways scrolling.
     */
    private String css = "<html><head><style type=\"text/css\">iframe {display: inline;height: auto;max-width: 100%;}img {display: inline;height: auto;max-width: 100%;} </style></head><body>";
    public HttpRequest<ContentDetail> httpRequest;

    private Topic topic;
    private List<TOPIC_CONTENT> topic_CONTENTs;

    TextView textViewBeritaTerkait;
    LinearLayout layoutTerkait;
    private ListLinearLayout gridArtikelTerkait;
    AdapterArtikelTerkait adapterArtikelTerkait;
    ImageButton btnMenu;
    NotifyingScrollView mNotifyingScrollView;
    private HttpRequest<Topic> httpRequestTopic;
    String topicDate, topicName;
    /**
     * Built in onCreate from the topic fields; it stays empty when topicDate is null, and
     * getRelatedBerita then does nothing.
     */
    String URL = "";

    SimpleDateFormat format;
    private PhotoOperations photoOperations;
    boolean fromNotif = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The database is opened here and closed in initView right after the image row is written.
        photoOperations = new PhotoOperations(getActivity());
        photoOperations.open();

        Bundle bundle = this.getArguments();
        // Reads the "position" and "type" arguments, which default to 0; the fragment expects the
        // arguments bundle to be set when it is created.
        position = bundle.getInt("position", 0);
        tipeSumberBerita = bundle.getInt("type", 0);

        tinyDB = new TinyDB(getActivity());
        fonts = new Fonts(getActivity());
        timeAgo = new TimeAgo(getActivity());
        actionButtonClass = new ActionButtonClass(getActivity());
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

        // The selected channel id is part of the TinyDB keys for types 0 and 1, so it must match
        // the one used when those lists were saved.
        CHANNEL_ID = tinyDB.getString("CHANNEL_SELECTED");
        // Any other type leaves arraylist null, and then the guards below skip loading and the
        // view stays unfilled.
        switch (tipeSumberBerita) {
            case 0:
                arraylist = tinyDB.getListHashmap("CHANNEL_HEADLINE" + CHANNEL_ID);
                break;
            case 1:
                arraylist = tinyDB.getListHashmap(CHANNEL_ID);
                break;
            case 2:
                arraylist = tinyDB.getListHashmap("HOME");
                break;
        }

        if (arraylist != null && arraylist.size() > 0) {
            // Position must be below the list size; the row is kept in mapDetail for the favorite
            // buttons.
            mapDetail = arraylist.get(position);

            topicDate = mapDetail.get("TOPIC_DATE");
            topicName = mapDetail.get("TOPIC_NAME");
            contentId = mapDetail.get("CONTENT_ID");
            // Uses the English locale so upper-casing does not follow device rules, such as
            // Turkish dotted and dotless i.
            kategori = mapDetail.get("CHANNEL_NAME").toUpperCase(Locale.ENGLISH);
            subtitle = mapDetail.get("CONTENT_SUBTITLE");
            // Html.fromHtml turns markup and entities in the title into plain text for a TextView.
            judul = Html.fromHtml(mapDetail.get("CONTENT_TITLE")).toString();
            penulis = mapDetail.get("REPORTER_NAME");
            jam = mapDetail.get("DATE_PUBLISHED");
            urlImage = mapDetail.get("CONTENT_IMAGE");
            isi = mapDetail.get("CONTENT_ISI");
            videoUrl = mapDetail.get("CONTENT_MOVIE");
            // Prefers the image caption and falls back to the summary when the caption is absent
            // or the text "null".
            if (mapDetail.get("CONTENT_IMAGE_CAPTION") == null ||
                    mapDetail.get("CONTENT_IMAGE_CAPTION").equalsIgnoreCase("null")) {
                summary = Html.fromHtml(mapDetail.get("CONTENT_SUMMARY")).toString();
            } else {
                summary = Html.fromHtml(mapDetail.get("CONTENT_IMAGE_CAPTION")).toString();
            }
            webUrl = mapDetail.get("WEB_URL");

            String channelId = mapDetail.get("CHANNEL_ID");

            // With no topic date, URL stays empty and no related request is made.
            if (topicDate  != null) {
                // A value longer than 10 characters, in the form yyyy-MM-dd HH:mm:ss, keeps only
                // its yyyy-MM-dd part in the path, followed by the topic name.
                if (topicDate.length() > 10) {
                    URL = "http://api.newsportal.example/oauthserver/topic.json" + "/" + topicDate.substring(0, 10) + "/" + topicName;
                    // An article with a real video link instead uses the video topic endpoint,
                    // keyed by the row's channel id rather than by date and topic.
                    if(!videoUrl.isEmpty() && !videoUrl.equalsIgnoreCase("null") && !videoUrl.equalsIgnoreCase("")){
                        URL = "http://api.newsportal.example/oauthserver/topic_video.json" + "/" + channelId;
                    }
                } else {
                    // A short topic date gets the topic endpoint with no date or name segments.
                    URL = "http://api.newsportal.example/oauthserver/topic.json";
                }
            }

            // Saves the video link under a key built from contentId; the video button passes the
            // same contentId when it starts VideoActivity.
            tinyDB.putString("LINK_VIDEO_EPISODE" + contentId, videoUrl);

        }
    }

    /**
     * The cached row shown by this page; it is assigned in onCreate and handed whole to
     * addFavorit.
     */
    HashMap<String, String> mapDetail;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with attachToRoot false, because the pager adds the returned view itself.
        View rootView = inflater.inflate(R.layout.view_detail_berita, container, false);

        if (arraylist != null && arraylist.size() > 0) {
            initView(rootView);
            // An empty or "null" body means only list data was cached, so the full article is
            // fetched; the related list loads after that fetch in onFinish.
            if (isi.length() == 0 || isi.equalsIgnoreCase("null")) {
                getIsiBerita();
            } else {
                loadRelatedBeritaCache();
            }
        }

        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Log.d(getClass().getSimpleName(), "Fragment is visible in position: " + position);
        }
    }

    private void initView(View view) {
        ImageView btnMovie = (ImageView) view.findViewById(R.id.btnMovie);
        // The movie button stays at its layout visibility unless the row holds a non-empty video
        // link other than "null".
        if(!videoUrl.isEmpty() && !videoUrl.equalsIgnoreCase("null") && !videoUrl.equalsIgnoreCase("")){
            btnMovie.setVisibility(View.VISIBLE);
        }
        btnMovie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), VideoActivity.class);
                intent.putExtra("isFromPager", true);
                intent.putExtra("contentId", contentId);
                startActivity(intent);
            }
        });
        TextView txtKategori = (TextView) view.findViewById(R.id.txtKategori);
        TextView txtSubtitle = (TextView) view.findViewById(R.id.txtSubtitle);
        TextView txtJudul = (TextView) view.findViewById(R.id.txtJudul);
        TextView txtPenulis = (TextView) view.findViewById(R.id.txtPenulis);
        TextView txtClock = (TextView) view.findViewById(R.id.txtClock);
        ImageView imgDetail = (ImageView) view.findViewById(R.id.imgDetail);
        TextView txtSummary = (TextView) view.findViewById(R.id.txtSummary);
        LinearLayout layoutSummary = (LinearLayout) view.findViewById(R.id.layout_summary_detail);
        webView = (WebView) view.findViewById(R.id.webview_detail_berita);
        webView.setBackgroundColor(getResources().getColor(R.color.white_mangkak));
        // Lets scripts inside the article HTML run in the WebView.
        webView.getSettings().setJavaScriptEnabled(true);
        ImageView btnComment = (ImageView) view.findViewById(R.id.btnComment);
        ImageView btnAddFavorit = (ImageView) view.findViewById(R.id.btnAddFavorit);
        ImageView btnShare = (ImageView) view.findViewById(R.id.btnShare);

        //region FAB
        fabMenu = (FloatingActionsMenu) view.findViewById(R.id.fab_menu_detail_berita);
        fabFakeButton = (FloatingActionButton) view.findViewById(R.id.fab_action_menu_fake);
        final FloatingActionButton fabShare = (FloatingActionButton) view.findViewById(R.id.fab_action_share);
        final FloatingActionButton fabFav = (FloatingActionButton) view.findViewById(R.id.fab_action_fav);
        FloatingActionButton fabComment = (FloatingActionButton) view.findViewById(R.id.fab_action_comment);
        final View viewOverlay = view.findViewById(R.id.overlay_fab);

        // NotifyingScrollView
        mNotifyingScrollView = (NotifyingScrollView) view.findViewById(R.id.scroll_view_detail_berita);

        // Sets the favorite button title from the stored state before the first click.
        checkFav(fabFav);
        // Uses the fake button as a quick-return footer: it slides with the given animations as
        // the scroll view changes direction.
        SpeedyQuickReturnScrollViewOnScrollChangedListener speedyQuickReturnScrollViewOnScrollChangedListener =
                new SpeedyQuickReturnScrollViewOnScrollChangedListener.Builder(getActivity().getApplicationContext(), QuickReturnViewType.FOOTER)
                        .footer(fabFakeButton)
                        .slideFooterUpAnimation(AnimationUtils.loadAnimation(getActivity().getApplicationContext(),
                                R.anim.slide_footer_up))
                        .slideFooterDownAnimation(AnimationUtils.loadAnimation(getActivity().getApplicationContext(),
                                R.anim.slide_footer_down))
                        .build();
        mNotifyingScrollView.setOnScrollChangedListener(speedyQuickReturnScrollViewOnScrollChangedListener);
        mNotifyingScrollView.setOverScrollEnabled(false);

        //endregion
        //Grid Artikel Terkait
        layoutTerkait = (LinearLayout) view.findViewById(R.id.layoutTerkait);
        textViewBeritaTerkait = (TextView) view.findViewById(R.id.textview_berita_terkait);
        gridArtikelTerkait = (ListLinearLayout) view.findViewById(R.id.gridArtikelTerkait);

        txtJudul.setTypeface(fonts.robotoBold());
        txtSummary.setTypeface(fonts.robotoCondensedReg());
        // Hides the category label when the row has none, instead of leaving an empty line.
        if (kategori.isEmpty()) {
            txtKategori.setVisibility(View.GONE);
        } else {
            txtKategori.setText(kategori);
            txtKategori.setTypeface(fonts.robotoRegular());
        }
        if (subtitle.isEmpty()) {
            txtSubtitle.setVisibility(View.GONE);
        } else {
            txtSubtitle.setText(subtitle);
            txtSubtitle.setTypeface(fonts.robotoBold());
        }
        txtJudul.setText(judul);
        txtPenulis.setText(penulis);
        // Hides the whole summary block when both caption and summary gave empty text.
        if (summary.length() == 0) {
            layoutSummary.setVisibility(View.GONE);
        } else {
            txtSummary.setText(summary);
        }

        // Picasso rejects an empty path, so a non-empty string is passed when there is no image,
        // and the placeholder is shown instead.
        String imageURL = "empty";
        if (!urlImage.isEmpty()) {
            imageURL = urlImage;
        }

        Picasso.with(getActivity())
                .load(imageURL)
                .placeholder(R.drawable.ic_no_image)
                .into(imgDetail);

        // Records the image for this article, keyed by contentId, then closes the database opened
        // in onCreate.
        photoOperations.addData(contentId,contentId,imageURL,"");
        photoOperations.close();

        imgDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FullScreenPhotoActivity reads the photo id and caption from static fields, so
                // they are set before the activity starts.
                Intent intent = new Intent(getActivity().getApplicationContext(), FullScreenPhotoActivity.class);
                FullScreenPhotoActivity.content_photo_id = contentId;
                FullScreenPhotoActivity.content_isi = summary;
                startActivity(intent);
            }
        });
        try {
            // Parses the publish time with the "yyyy-MM-dd HH:mm:ss" format and shows it as
            // relative time; if parsing fails, the clock keeps its layout text.
            Date date = format.parse(jam);
            txtClock.setText(timeAgo.timeAgo(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Loads the body only when it differs from the summary and is not "null". Pre blocks
        // become emphasized text followed by a break before the body is wrapped in css and the
        // closing tags.
        if (!isi.equals(summary) && !isi.equals("null")) {
            isi = isi.replace("<pre>", "<em>");
            isi = isi.replace("</pre>", "</em> </br>");
            webView.loadDataWithBaseURL(null, css + isi + closeTagHtml, "text/html", "UTF-8", null);
        }

        btnComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionButtonClass.showComment(webUrl);
            }
        });
        // This button always adds the favorite, while the menu's favorite button toggles between
        // adding and removing.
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
            public void onClick(View v) {
                actionButtonClass.showShare(webUrl, judul);
                collapseFAB();
            }
        });
        fabFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapses the menu first; after 300 ms it toggles the favorite from the isFav
                // value of the last checkFav, then checks again to update isFav and the title.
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
            public void onClick(View v) {
                actionButtonClass.showComment(webUrl);
                collapseFAB();
            }
        });
        fabMenu.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {
            @Override
            public void onMenuExpanded() {
                // Fades the overlay in behind the open menu; tapping the overlay collapses the
                // menu.
                Animation fadeIn = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.fade_in_overlay);
                viewOverlay.startAnimation(fadeIn);
            }

            @Override
            public void onMenuCollapsed() {
                Animation fadeOut = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.fade_out_overlay);
                viewOverlay.startAnimation(fadeOut);
                // After collapsing, the menu is hidden 100 ms later so only the fake button stays
                // on screen; expandFAB makes it visible again before expanding.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fabMenu.setVisibility(View.INVISIBLE);
                    }
                }, 100);
            }
        });
        viewOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collapseFAB();
            }
        });

        // The fake footer button opens and closes the real menu, which stays hidden while it is
        // collapsed.
        fabFakeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fabMenu.isExpanded()) {
                    collapseFAB();
                } else {
                    expandFAB();
                }
            }
        });


        //region btn Arrow Left and Right
        ImageButton imgButtonNext = (ImageButton) view.findViewById(R.id.imageButton_arrowRight_detail);
        ImageButton imgButtonPrev = (ImageButton) view.findViewById(R.id.imageButton_arrowLeft_detail);
        // The arrows ask the hosting pager activity to move one page; this cast needs the fragment
        // to live in DetailBeritaPagerActivity.
        imgButtonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DetailBeritaPagerActivity) getActivity()).setCurrentPagerItem(position + 1);
            }
        });
        imgButtonPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DetailBeritaPagerActivity) getActivity()).setCurrentPagerItem(position - 1);
            }
        });

        // Hides the arrow that would leave the pager: with 5 pages, position 0 hides the left
        // arrow and position 4 hides the right arrow.
        int size = ((DetailBeritaPagerActivity) getActivity()).getCountPager();
        if (position == 0)
            imgButtonPrev.setVisibility(View.GONE);
        else if (position == (size - 1))
            imgButtonNext.setVisibility(View.GONE);
        //endregion
    }

    private void collapseFAB() {
        fabMenu.collapse();
    }

    private void expandFAB() {
        fabMenu.setVisibility(View.VISIBLE);
        fabMenu.expand();
    }


    /**
     * Reads the stored favorite state for contentId into isFav and labels the button to match; the
     * click handler uses that value to choose between add and delete.
     */
    private void checkFav(FloatingActionButton fabFav) {
        isFav = actionButtonClass.checkFavorit(contentId);

        if (isFav) {
            fabFav.setTitle("Unfavorite");
        } else {
            fabFav.setTitle("Favorite");
        }

    }

    /**
     * Takes the date part from the first 10 characters of the publish time, so jam must hold at
     * least 10 characters, and fills both placeholders in the article URL template.
     */
    private void getIsiBerita() {
        statusGet = GET_ISI_BERITA;
        String date = jam.substring(0, 10);

        String url = "http://api.newsportal.example/oauthserver/artikel/[date]/[artikel_id].json";
        String newUrl = url.replace("[artikel_id]", contentId).replace("[date]", date);

        // Passes this fragment as the listener; onFinish reads the result as a ContentDetail
        // because statusGet was set first.
        httpRequest = new HttpRequest<ContentDetail>(newUrl, RequesMode.Get, this, new ContentDetail());
        httpRequest.execute(getActivity().getApplicationContext());
        Log.d(getClass().getSimpleName(), "getDetailBerita(): " + newUrl);

    }

    /**
     * Does nothing when topicDate is null, which matches the case where onCreate left URL empty.
     */
    private void getRelatedBerita() {
        if (topicDate != null) {
            Log.d(getClass().getSimpleName(), "getRelatedBerita(): " + URL);
            statusGet = GET_RELATED_BERITA;
            httpRequestTopic = new HttpRequest<Topic>(URL, RequesMode.Get, this, new Topic());
            httpRequestTopic.execute(getActivity().getApplicationContext());
        }
    }

    /**
     * Related articles are cached per article under "ARRAYLIST_TERKAIT" plus contentId. A null
     * list means nothing was saved yet and a fetch follows; a saved but empty list shows nothing
     * and fetches nothing.
     */
    private void loadRelatedBeritaCache() {
        arraylistTerkait = tinyDB.getListHashmap("ARRAYLIST_TERKAIT" + contentId);
        adapterArtikelTerkait = new AdapterArtikelTerkait(getActivity(), arraylistTerkait);
        if (arraylistTerkait != null) {
            if (arraylistTerkait.size() > 0) {
                Log.d(getClass().getSimpleName(), "loadRelatedBeritaCache");
                // Reveals the related section only when there is at least one item, and clears the
                // layout before attaching the adapter.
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
        // A null response is ignored, so the body or related list simply stays as it was.
        if (object != null) {
            switch (statusGet) {
                case GET_ISI_BERITA:
                    beritaDetail = (ContentDetail) object;
                    beritas = beritaDetail.getBERITA();
                    // Only the first BERITA of the response supplies the body.
                    BERITA berita = beritas.get(0);

                    String isiBerita = berita.getCONTENT_ISI();

                    // Writes the body back into the same cached row that onCreate read, so
                    // reopening this article finds a body and skips the fetch. Each branch
                    // re-reads and re-saves its list under the same key onCreate used.
                    if (tipeSumberBerita == 0) {
                        ArrayList<HashMap<String, String>> arraylist;
                        arraylist = tinyDB.getListHashmap("CHANNEL_HEADLINE" + CHANNEL_ID);
                        HashMap<String, String> mapNolCaseInsert = arraylist.get(position);
                        mapNolCaseInsert.put("CONTENT_ISI", isiBerita);
                        arraylist.set(position, mapNolCaseInsert);
                        tinyDB.putListHashMap("CHANNEL_HEADLINE" + CHANNEL_ID, arraylist);
                    } else if (tipeSumberBerita == 1) {
                        ArrayList<HashMap<String, String>> arraylist;
                        arraylist = tinyDB.getListHashmap(CHANNEL_ID);
                        HashMap<String, String> mapNolCaseInsert = arraylist.get(position);
                        mapNolCaseInsert.put("CONTENT_ISI", isiBerita);
                        arraylist.set(position, mapNolCaseInsert);
                        tinyDB.putListHashMap(CHANNEL_ID, arraylist);
                    } else if (tipeSumberBerita == 2) {
                        ArrayList<HashMap<String, String>> arraylist;
                        arraylist = tinyDB.getListHashmap("HOME");
                        HashMap<String, String> mapNolCaseInsert = arraylist.get(position);
                        mapNolCaseInsert.put("CONTENT_ISI", isiBerita);
                        arraylist.set(position, mapNolCaseInsert);
                        tinyDB.putListHashMap("HOME", arraylist);
                    }
                    // Applies the same pre-to-em replacement and css wrapping as initView, so
                    // fetched and cached bodies render alike.
                    isiBerita = isiBerita.replace("<pre>", "<em>").replace("</pre>", "</em> </br>");
                    webView.loadDataWithBaseURL(null, css + isiBerita + closeTagHtml, "text/html", "UTF-8", null);
                    // Chains the related-article step only after the body has arrived.
                    loadRelatedBeritaCache();

                    break;
                case GET_RELATED_BERITA:
                    topic = (Topic) object;
                    topic_CONTENTs = topic.getTOPIC_CONTENT();
                    // Keeps at most 5 related items and skips the article itself. For example,
                    // with 7 topics where index 2 is this article, indices 0, 1, 3, 4 and 5 are
                    // kept and index 6 is passed over.
                    int count = 0;
                    arraylistTerkait = new ArrayList<>();
                    Log.d(getClass().getSimpleName(), "topic_CONTENTs.size(): " + topic_CONTENTs.size());
                    if (topic_CONTENTs.size() > 0) {
                        for (TOPIC_CONTENT beritaTerkait : topic_CONTENTs) {
                            if (count < 5) {
                                if (!contentId.equalsIgnoreCase(beritaTerkait.getCONTENT_ID())) {
                                    if (beritaTerkait != null) {
                                        HashMap<String, String> mapTerkait = new HashMap<String, String>();
                                        // Concatenating with "" turns a null getter result into
                                        // the text "null", which is the form the "null" checks
                                        // elsewhere look for.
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

                                        // Uses the first reporter's name and falls back to
                                        // "Newsdesk" when the reporter list is empty or that name
                                        // is empty.
                                        if (!beritaTerkait.getREPORTER().isEmpty() && !TextUtils.isEmpty(beritaTerkait.getREPORTER().get(0).getREPORTER_NAME())) {
                                            mapTerkait.put("REPORTER_NAME", "" + beritaTerkait.getREPORTER().get(0).getREPORTER_NAME());
                                        } else {
                                            mapTerkait.put("REPORTER_NAME", "Newsdesk");
                                        }


                                        mapTerkait.put("WEB_URL", "" + beritaTerkait.getWEB_URL());
                                        // Related rows carry empty topic fields; this fragment
                                        // builds no topic URL when the topic date is 10 characters
                                        // or shorter.
                                        mapTerkait.put("TOPIC_NAME", "");
                                        mapTerkait.put("TOPIC_DATE", "");
                                        arraylistTerkait.add(mapTerkait);
                                        count++;
                                    }
                                }
                            }
                        }
                        // Saving happens only when the response held topics; an empty response
                        // leaves the cache unset, so a later open fetches again.
                        saveArtikelTerkait();
                    }
            }
        }
    }

    /**
     * Saves only a non-empty list and then reloads it from the cache to display it. The reload
     * finds a non-null list, so it shows the items instead of starting another fetch.
     */
    public void saveArtikelTerkait() {
        if (arraylistTerkait.size() > 0) {
            Log.d(getClass().getSimpleName(), "saveArtikelTerkait");
            tinyDB.putListHashMap("ARRAYLIST_TERKAIT" + contentId, arraylistTerkait);
            loadRelatedBeritaCache();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            // Lets the WebView pause its extra processing while the fragment is paused; webView is
            // null when no row was loaded, so the check avoids calling it.
            webView.onPause();
        }
    }

}
