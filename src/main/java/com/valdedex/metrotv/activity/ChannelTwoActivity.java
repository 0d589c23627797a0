/*
 * Shows one news channel as a list of latest stories under a swipeable header of headline pages,
 * colored by the channel's category. The channel id and name come from TinyDB, and the last
 * downloaded headlines and stories for that id are drawn from the cache before any network call. A
 * refresh runs two requests in sequence through the same listener: the headline answer rebuilds
 * the header and starts the story request, whose answer rebuilds the list. The statusGet field
 * records which request was sent last, so onFinish knows how to treat each response, and every
 * successful answer is written back to TinyDB for the next launch and for the header pages' click
 * handling.
 */
package com.valdedex.metrotv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valdedex.lib.JSON.HttpRequest;
import com.valdedex.lib.JSON.RequesMode;
import com.valdedex.lib.JSON.RequestListener;
import com.valdedex.lib.pagedheadlistview.PagedHeadListView;
import com.valdedex.lib.pagedheadlistview.utils.PageTransformerTypes;
import com.valdedex.metrotv.R;
import com.valdedex.metrotv.adapter.AdapterListBeritaTerbaru;
import com.valdedex.metrotv.component.Fonts;
import com.valdedex.metrotv.component.TimeAgo;
import com.valdedex.metrotv.database.TinyDB;
import com.valdedex.metrotv.fragment.FragmentHeadlineChannel;
import com.valdedex.metrotv.model.berita.BERITA;
import com.valdedex.metrotv.model.berita.BeritaDetail;
import com.valdedex.metrotv.model.headline.Headline;
import com.valdedex.metrotv.ui.AutoResizeTextViewTwo;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class ChannelTwoActivity extends MenuActivity implements RequestListener,SwipeRefreshLayout.OnRefreshListener{
    private String URL;
    private String CHANNEL_ID;
    PagedHeadListView mPagedHeadListView;
    AdapterListBeritaTerbaru mAdapterListBeritaTerbaru;
    /**
     * Channel ids grouped by category; reInitIndicatorColor looks an id up in these lists in a
     * fixed order to pick colors.
     */
    List<Integer> newsIds,intlIds,ecoIds,soccerIds,sportIds,techIds,entIds,otoIds,ronaIds;
    private TinyDB tinyDB;
    public List<BERITA> beritas;
    public BeritaDetail beritaDetail;
    public HttpRequest<BeritaDetail> httpRequest;
    /**
     * Stories parsed from the latest story response, one map per story, with the same keys that
     * setData reads back from the cache.
     */
    public ArrayList<HashMap<String, String>> arraylist;
    /**
     * Up to five headline maps parsed from the latest headline response, saved under
     * "CHANNEL_HEADLINE" plus the channel id, where header pages look them up by position.
     */
    public ArrayList<HashMap<String, String>> arraylistHeadlineNonParcel;
    LinearLayout loadingAlgo;
    SwipeRefreshLayout swipeContent;
    /**
     * Values of statusGet naming which request is in flight.
     */
    private static final int GET_BERITA = 0,GET_HEADLINE_BERITA = 1;
    /**
     * Set just before each request is sent and read by onFinish when the response arrives, so it
     * describes the request started last.
     */
    private int statusGet = GET_BERITA;
    private Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_two);

        tinyDB = new TinyDB(this);
        // The stored value must be a decimal integer, because reInitIndicatorColor parses it with
        // Integer.valueOf, which throws NumberFormatException otherwise.
        CHANNEL_ID = tinyDB.getString("CHANNEL_SELECTED");
        Log.d(getClass().getSimpleName(),"Channel ID Selected: "+CHANNEL_ID);
        URL = "http://api.lorridor.com/oauthserver/sub_channel.json/"+CHANNEL_ID;
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();

        // Must run before reInitIndicatorColor below, which reads these lists.
        initChannelIds();
        loadingAlgo = (LinearLayout) findViewById(R.id.loadingAlgo);
        mAdapterListBeritaTerbaru = new AdapterListBeritaTerbaru(this);
        swipeContent = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeContent.setOnRefreshListener(this);

        mPagedHeadListView = (PagedHeadListView) findViewById(R.id.pagedHeadListView);
        mPagedHeadListView.setHeaderOffScreenPageLimit(4);//keep neighbouring header pages loaded
        mPagedHeadListView.setHeaderPageTransformer(PageTransformerTypes.ZOOMOUT);
        // Called again after header pages are added in setData and onFinish.
        reInitIndicatorColor();

        mPagedHeadListView.setAdapter(mAdapterListBeritaTerbaru);
        mPagedHeadListView.setButtonNavigation(true);
        // Starts the navigation buttons at the first header page.
        mPagedHeadListView.setStateButtonNavigate(0);
        mPagedHeadListView.setOnHeaderPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The position reported here is the first visible page on every scroll step, so
                // the button state follows the swipe while it happens rather than only when a page
                // settles.
                mPagedHeadListView.setStateButtonNavigate(position);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        initActionBar();
        setupMenu();
        setFooter();
        // Fills the screen from the cache and then starts the headline request; it needs the
        // adapter, list view and refresh layout set up above.
        setData();
    }

    @Override
    protected void onResume() {
        // A screen-view hit is sent on every resume, named "Channel~" plus the stored channel
        // name, so returning from a story counts as another view.
        super.onResume();
        String screenName  = tinyDB.getString("CHANNEL_NAME_SELECTED");
        Log.i(this.getClass().getSimpleName(),"screen name: "+screenName);
        mTracker.setScreenName("Channel~" + screenName);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Some ids appear in two lists, such as 40 in the news and international lists and 52 in the
     * technology and entertainment lists; the order of checks in reInitIndicatorColor decides
     * which colors such an id gets.
     */
    private void initChannelIds(){
        newsIds = new ArrayList<Integer>(Arrays.asList(6,36,37,38,39,40,41,91,97));
        intlIds = new ArrayList<Integer>(Arrays.asList(40,136,137,138,139,140,152));
        ecoIds = new ArrayList<Integer>(Arrays.asList(7,33,34,35));
        soccerIds = new ArrayList<Integer>(Arrays.asList(8,20,21,22,23,24,25,26));
        sportIds = new ArrayList<Integer>(Arrays.asList(9,42,43,44,45,46));
        techIds = new ArrayList<Integer>(Arrays.asList(52,141,142,143,144));
        entIds = new ArrayList<Integer>(Arrays.asList(10,47,48,49,50,168,52));
        otoIds = new ArrayList<Integer>(Arrays.asList(11,28,29,30,31));
        ronaIds = new ArrayList<Integer>(Arrays.asList(160,161,162,163,164,165,166,167));
    }

    private void initActionBar(){
        LinearLayout layoutTitleBar = (LinearLayout) findViewById(R.id.layoutTitleBar);
        final TextView txtTitleBar = (TextView) findViewById(R.id.titleBar);
        ImageButton btnMenu = (ImageButton) findViewById(R.id.btnMenu);
        ImageView imgLogoKanan = (ImageView) findViewById(R.id.imgLogoKanan);

        layoutTitleBar.setVisibility(View.VISIBLE);
        imgLogoKanan.setVisibility(View.INVISIBLE);

        txtTitleBar.setText(tinyDB.getString("CHANNEL_NAME_SELECTED"));

        // A MeasureSpec value of 0 is UNSPECIFIED, so the view reports the width its text needs
        // with no limit; that width plus 5 pixels becomes a fixed layout width, so a title
        // measuring 120 gets 125.
        txtTitleBar.measure(0, 0);       //must call measure!
        txtTitleBar.setLayoutParams(new LinearLayout.LayoutParams(txtTitleBar.getMeasuredWidth()+5, LinearLayout.LayoutParams.WRAP_CONTENT));

        btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMenu().toggle();
            }
        });
        // Tapping the title bar scrolls the story list back to its first row.
        layoutTitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPagedHeadListView.smoothScrollToPosition(0);
            }
        });
    }

    /**
     * Checks the channel id against the category lists in order and takes the colors of the first
     * list that contains it; with no match the default blue pair stays. Id 40 gets the news colors
     * although it is also an international id, and id 999 keeps blue. The darker color is used for
     * both the indicator background and the action bar.
     */
    private void reInitIndicatorColor(){
        int indicatorBgColor = getResources().getColor(R.color.metro_blue);
        int indicatorColor = getResources().getColor(R.color.metro_blue_selected);

        // Parsing throws NumberFormatException for a non-numeric CHANNEL_ID.
        int channelId = Integer.valueOf(CHANNEL_ID);
        if(newsIds.contains(channelId)){
            indicatorBgColor = getResources().getColor(R.color.news_color_bar_dark);
            indicatorColor = getResources().getColor(R.color.news_color_bar);

        }else if(intlIds.contains(channelId)){
            indicatorBgColor = getResources().getColor(R.color.internasional_color_bar_dark);
            indicatorColor = getResources().getColor(R.color.internasional_color_bar);
        }
        else if(ecoIds.contains(channelId)){
            indicatorBgColor = getResources().getColor(R.color.ekonomi_color_bar_dark);
            indicatorColor = getResources().getColor(R.color.ekonomi_color_bar);
        }
        else if(soccerIds.contains(channelId)){
            indicatorBgColor = getResources().getColor(R.color.bola_color_bar_dark);
            indicatorColor = getResources().getColor(R.color.bola_color_bar);
        }
        else if(sportIds.contains(channelId)){
            indicatorBgColor = getResources().getColor(R.color.olahraga_color_bar_dark);
            indicatorColor = getResources().getColor(R.color.olahraga_color_bar);
        }
        else if(techIds.contains(channelId)){
            indicatorBgColor = getResources().getColor(R.color.teknologi_color_bar_dark);
            indicatorColor = getResources().getColor(R.color.teknologi_color_bar);
        }
        else if(entIds.contains(channelId)){
            indicatorBgColor = getResources().getColor(R.color.hiburan_color_bar_dark);
            indicatorColor = getResources().getColor(R.color.hiburan_color_bar);
        }
        else if(otoIds.contains(channelId)){
            indicatorBgColor = getResources().getColor(R.color.otomotif_color_bar_dark);
            indicatorColor = getResources().getColor(R.color.otomotif_color_bar);
        }
        else if(ronaIds.contains(channelId)){
            indicatorBgColor = getResources().getColor(R.color.rona_color_bar_dark);
            indicatorColor = getResources().getColor(R.color.rona_color_bar);
        }

        mPagedHeadListView.setIndicatorBgColor(indicatorBgColor);
        mPagedHeadListView.setIndicatorColor(indicatorColor);

        RelativeLayout layoutMainBar = (RelativeLayout) findViewById(R.id.actionBar);
        layoutMainBar.setBackgroundColor(indicatorBgColor);
    }

    /**
     * Shows cached content before the network responds. The story list gets a header row titled
     * "BERITA TERBARU", each cached story, then an ads row added after notifyDataSetChanged. Each
     * cached headline becomes one header page holding a one-item list and its index, which the
     * page uses to find the same entry in the cached headline list.
     */
    private void setData() {
        ArrayList<HashMap<String,String>> arNews = tinyDB.getListHashmap(CHANNEL_ID);
        // A missing or empty cache leaves the list empty until the story request answers.
        if(arNews != null && arNews.size() > 0){
            Log.d(getClass().getSimpleName(),"channel news size: "+arNews.size());

            HashMap<String,String> map =  new HashMap<String, String>();
            map.put("CONTENT_TITLE", "BERITA TERBARU");
            mAdapterListBeritaTerbaru.addSectionHeaderItem(map);

            for(int i=0;i<arNews.size();i++){
                mAdapterListBeritaTerbaru.addItems(arNews.get(i));
            }
            mAdapterListBeritaTerbaru.notifyDataSetChanged();
            mAdapterListBeritaTerbaru.addSectionAdsItem(map);
        }

        ArrayList<HashMap<String,String>> arHeadline = tinyDB.getListHashmap("CHANNEL_HEADLINE"+CHANNEL_ID);
        // A non-null but empty headline cache still reapplies the colors, since the size check is
        // nested inside.
        if(arHeadline != null){
            if (arHeadline.size() > 0) {
                for(int i=0;i<arHeadline.size();i++){
                    HashMap<String, String> map = arHeadline.get(i);
                    String judul = map.get("CONTENT_TITLE");
                    String urlImage = map.get("CONTENT_IMAGE");
                    String timestamp = map.get("DATE_PUBLISHED");

                    Headline headline = new Headline();
                    headline.setJudul(judul);
                    headline.setImageContent(urlImage);
                    headline.setTimestamp(timestamp);

                    ArrayList<Headline> arraylistHeadline = new ArrayList<>();
                    arraylistHeadline.add(headline);

                    Fragment fragment = new FragmentHeadlineChannel();
                    Bundle args = new Bundle();
                    args.putInt("position", i);
                    args.putString("channel_id", CHANNEL_ID);
                    args.putParcelableArrayList("data", arraylistHeadline);
                    fragment.setArguments(args);
                    mPagedHeadListView.addFragmentToHeader(fragment);
                }
            }
            reInitIndicatorColor();
        }
        // Runs on every launch whether or not a cache was found, so cached content is replaced
        // once the server answers.
        getDataHeadline();
    }

    /**
     * Requests the channel's story list with a POST carrying channel_id; onFinish handles the
     * answer with statusGet set to GET_BERITA. Only onFinish calls this, after a headline response
     * that had items.
     */
    private void getData(){
        // Set before sending so onFinish routes the answer into the story list.
        statusGet = GET_BERITA;
        httpRequest = new HttpRequest<>("http://api.lorridor.com/oauthserver/channel_array",RequesMode.Post,this,new BeritaDetail());
        httpRequest.addParameter("channel_id", CHANNEL_ID);
        httpRequest.execute(this);
    }

    /**
     * Starts the refresh chain with a GET for the channel's headlines and shows the refresh
     * spinner. onFinish stops the spinner when a response is empty or null, or when the story
     * response that follows arrives with items.
     */
    private void getDataHeadline(){
        statusGet = GET_HEADLINE_BERITA;
        // Posting defers setRefreshing to the view's queue instead of running it at once, so when
        // this is reached from onCreate the spinner is set after the view is attached.
        swipeContent.post(new Runnable() {
            @Override
            public void run() {
                swipeContent.setRefreshing(true);
            }
        });
        httpRequest = new HttpRequest<>("http://api.lorridor.com/oauthserver/channel_headline.json/"+CHANNEL_ID,RequesMode.Get,this,new BeritaDetail());
        httpRequest.execute(this);
    }

    @Override
    public void onRefresh() {
        // The Handler is created on the UI thread that delivers this callback, so the headline
        // request starts there 1000 ms after the pull.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getDataHeadline();
            }
        },1000);
    }

    @Override
    public void onFinish(Object object) {
        if(object != null){
            beritaDetail = (BeritaDetail) object;
            beritas = beritaDetail.getBERITA();

            arraylist = new ArrayList<>();
            arraylistHeadlineNonParcel = new ArrayList<>();

            // An empty response stops the spinner and ends the chain here: after an empty headline
            // answer the story request is not sent.
            if(beritas.size() <= 0 ){
                Log.d(getClass().getSimpleName(),"berita size 0");
                Toast.makeText(this,getResources().getString(R.string.tidak_ada_data),Toast.LENGTH_LONG).show();
                swipeContent.setRefreshing(false);
            }else{
                int count = 0;
                for (BERITA berita : beritas) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("CONTENT_ID", ""+berita.getCONTENT_ID());
                    map.put("CONTENT_TITLE", "" + berita.getCONTENT_TITLE());
                    map.put("CONTENT_SUBTITLE", "" + berita.getCONTENT_SUBTITLE());
                    map.put("CONTENT_SUMMARY", "" + berita.getCONTENT_SUMMARY());
                    map.put("CONTENT_ISI", "" + berita.getCONTENT_ISI());
                    map.put("CONTENT_TYPE_ID", "" + berita.getCONTENT_TYPE_ID());
                    map.put("CHANNEL_NAME", "" + berita.getCHANNEL_NAME());
                    map.put("CHANNEL_IMAGE", "");
                    map.put("CONTENT_IMAGE", "" + berita.getCONTENT_IMAGE());
                    map.put("CONTENT_IMAGE_CAPTION", "" + berita.getCONTENT_IMAGE_CAPTION());
                    map.put("CONTENT_THUMBNAIL", "" + berita.getCONTENT_THUMBNAIL());
                    map.put("CONTENT_MOVIE", "" + berita.getCONTENT_MOVIE());
                    map.put("DATE_PUBLISHED", "" + berita.getDATE_PUBLISHED());
                    map.put("DATE_CREATED", "" + berita.getDATE_CREATED());
                    map.put("CHANNEL_ID", "" + berita.getCHANNEL_ID());

                    // Only the first topic is used; an empty topic list stores empty strings for
                    // both keys.
                    if(berita.getTOPICS().size() > 0){
                        map.put("TOPIC_NAME", "" + berita.getTOPICS().get(0).getTOPIC_ID());
                        map.put("TOPIC_DATE", "" + berita.getTOPICS().get(0).getDATE_CREATED());
                    }else{
                        map.put("TOPIC_NAME", "");
                        map.put("TOPIC_DATE", "");
                    }
                    // An empty category or editor list leaves its name empty.
                    map.put("CATEGORY_NAME", berita.getCATEGORIES().isEmpty() ? "" : "" + berita.getCATEGORIES().get(0).getCATEGORY_NAME());
                    map.put("EDITOR_NAME", berita.getEDITOR().isEmpty() ? "" : "" + berita.getEDITOR().get(0).getEDITOR_NAME());
                    // Falls back to a fixed reporter name when the list is empty or the first name
                    // is null or empty.
                    if(!berita.getREPORTER().isEmpty() && !TextUtils.isEmpty(berita.getREPORTER().get(0).getREPORTER_NAME())){
                        map.put("REPORTER_NAME", "" + berita.getREPORTER().get(0).getREPORTER_NAME());
                    }else{
                        map.put("REPORTER_NAME", "Metro TV");
                    }
                    map.put("GEO_LAT", "" + berita.getGEOLOCATION().getGEO_LAT());
                    map.put("GEO_LONG", "" + berita.getGEOLOCATION().getGEO_LONG());
                    map.put("WEB_URL", "" + berita.getwEB_URL());

                    if(statusGet == GET_HEADLINE_BERITA){
                        // Caps the header at five pages: with eight headline stories, indices 0 to
                        // 4 are kept and 5 to 7 dropped, though count still runs to 8.
                        if(count < 5){
                            arraylistHeadlineNonParcel.add(map);
                        }
                    }else if(statusGet == GET_BERITA){
                        // In story mode every story is kept, with no cap.
                        arraylist.add(map);
                    }
                    count++;
                }


                // In story mode this list stays empty, so this block only does work for headline
                // answers.
                if(arraylistHeadlineNonParcel.size() > 0 ){
                    Log.d("ChannelTwoActivity","save headline: "+arraylistHeadlineNonParcel.size());
                    // Saved before the pages are built, because each page's click looks its story
                    // up in this saved list by the position passed below.
                    tinyDB.putListHashMap("CHANNEL_HEADLINE"+CHANNEL_ID, arraylistHeadlineNonParcel);
                    if(statusGet == GET_HEADLINE_BERITA){
                        // Old pages, including those built from the cache in setData, are removed
                        // so that refreshes do not stack duplicates.
                        mPagedHeadListView.deleteAllFragmentFromHeader();
                        for(int i=0;i<arraylistHeadlineNonParcel.size();i++){
                            Headline headline = new Headline();
                            headline.setJudul(arraylistHeadlineNonParcel.get(i).get("CONTENT_TITLE"));
                            headline.setImageContent(arraylistHeadlineNonParcel.get(i).get("CONTENT_IMAGE"));
                            headline.setTimestamp(arraylistHeadlineNonParcel.get(i).get("DATE_PUBLISHED"));

                            ArrayList<Headline> arraylistHeadline = new ArrayList<>();
                            arraylistHeadline.add(headline);

                            Fragment fragment = new FragmentHeadlineChannel();
                            Bundle args = new Bundle();
                            args.putInt("position", i);
                            args.putString("channel_id", CHANNEL_ID);
                            args.putParcelableArrayList("data", arraylistHeadline);
                            fragment.setArguments(args);
                            mPagedHeadListView.addFragmentToHeader(fragment);
                        }
                        reInitIndicatorColor();
                        // Returns the header to the first page after the rebuild.
                        mPagedHeadListView.goToPage(0);
                    }
                }

                // In headline mode this list is empty, so only a story answer rebuilds the list
                // and stops the spinner here.
                if(arraylist.size() > 0 ){
                    // The spinner is only stopped here or on an empty or failed response; a headline
                    // response with items keeps it spinning until the news request comes back.
                    swipeContent.setRefreshing(false);
                    Log.d("ChannelTwoActivity","save berita: "+arraylist.size());
                    // The story list is cached under the bare channel id, the key setData reads on
                    // the next launch.
                    tinyDB.putListHashMap(CHANNEL_ID, arraylist);
                    if(statusGet == GET_BERITA){
                        // Clearing first keeps the header row, stories and ads row from being
                        // appended again on each refresh.
                        mAdapterListBeritaTerbaru.clearData();

                        HashMap<String,String> map =  new HashMap<>();
                        map.put("CONTENT_TITLE", "BERITA TERBARU");
                        mAdapterListBeritaTerbaru.addSectionHeaderItem(map);

                        for(int i=0;i< arraylist.size();i++){
                            mAdapterListBeritaTerbaru.addItems(arraylist.get(i));
                        }
                        mAdapterListBeritaTerbaru.notifyDataSetChanged();
                        mAdapterListBeritaTerbaru.addSectionAdsItem(map);
                    }
                }

                // after the headlines have loaded, fetch the regular news list
                if(object != null && statusGet == GET_HEADLINE_BERITA){
                    getData();
                }

            }

        }else{
            // Reached when the request returns no object; the cached content already shown stays
            // in place.
            Toast.makeText(this,getResources().getString(R.string.tidak_dapat_update_berita),Toast.LENGTH_LONG).show();
            swipeContent.setRefreshing(false);
        }
    }

    /**
     * One header page for a headline, built from string arguments for title, image and publish
     * date plus its index and channel id. Tapping it reads the cached headline list for that
     * channel, stores the entry at its index under MAP_DETAIL_SELECTED and opens the story detail
     * screen. Its index must therefore be within the cached list saved under "CHANNEL_HEADLINE"
     * plus the channel id.
     */
    public static class HeaderHeadlineFragment extends Fragment {
        public static final String ARG_CONTENT_ID = "content_id";
        public static final String ARG_CONTENT_TITLE = "content_title";
        public static final String ARG_CONTENT_IMAGE = "content_image";
        public static final String ARG_CONTENT_DATE = "content_date";
        public static final String POSITION = "POSITION";
        public static final String CHANNEL_ID = "CHANNEL_ID";

        private String contentId;
        private String contentTitle;
        private String contentImage;
        private String contentDate;
        private int position;
        private String channelId;
        Date dateHeader;
        TinyDB tinyDB;
        Fonts fonts;
        TimeAgo timeAgo;
        SimpleDateFormat format;

        private View rootView;

        public HeaderHeadlineFragment() {

        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // getArguments returns null if none were set, so whoever creates this fragment must
            // call setArguments with these keys before it is added.
            Bundle bundle = getArguments();
            contentId = bundle.getString(ARG_CONTENT_ID);
            contentTitle = bundle.getString(ARG_CONTENT_TITLE);
            contentImage = bundle.getString(ARG_CONTENT_IMAGE);
            contentDate = bundle.getString(ARG_CONTENT_DATE);
            position = bundle.getInt(POSITION);
            channelId=  bundle.getString(CHANNEL_ID);

            fonts = new Fonts(getActivity());
            tinyDB = new TinyDB(getActivity());
            timeAgo = new TimeAgo(getActivity());
            // Parses dates in a year-month-day hour:minute:second form; Locale.ENGLISH keeps
            // parsing independent of the device locale.
            format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            rootView = inflater.inflate(R.layout.layout_fragment_headline, container, false);

            AutoResizeTextViewTwo txtJudul = (AutoResizeTextViewTwo) rootView.findViewById(R.id.textview_judul_headline);
            ImageView imageView = (ImageView) rootView.findViewById(R.id.imageview_gambar_headline);
            TextView textViewClock = (TextView) rootView.findViewById(R.id.textview_timestamp_header_berita);

            // The title may contain HTML markup, which fromHtml turns into styled text.
            txtJudul.setText(Html.fromHtml(contentTitle));
            txtJudul.setTypeface(fonts.robotoBold());

            // A date that does not match the pattern is only logged; the timestamp view then keeps
            // its layout text and default typeface.
            try {
                dateHeader = format.parse(contentDate);
                textViewClock.setText(timeAgo.timeAgo(dateHeader));
                textViewClock.setTypeface(fonts.robotoRegular());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // contentImage must be non-null because isEmpty is called on it; an empty value is
            // swapped for a non-empty string since Picasso's load rejects an empty path, and the
            // ic_no_image placeholder is set for while the load runs.
            String imageURL = "empty";
            if(!contentImage.isEmpty()){
                imageURL = contentImage;
            }

            Picasso.with(getActivity())
                    .load(imageURL)
                    .placeholder(R.drawable.ic_no_image)
                    .into(imageView);

            final View layoutParent = rootView.findViewById(R.id.layout_parent_headline);
            layoutParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The list is read at tap time, so it reflects the last saved headline
                    // response, which may be newer than the one this page was built from.
                    ArrayList<HashMap<String,String>> arraylist = tinyDB.getListHashmap("CHANNEL_HEADLINE"+channelId);
                    HashMap<String,String> map = arraylist.get(position);

                    tinyDB.putHashMap("MAP_DETAIL_SELECTED", map);
                    Intent intent = new Intent(getActivity(),DetailBeritaTwoActivity.class);
                    intent.putExtra("index", position);
                    // The story map itself travels through TinyDB under MAP_DETAIL_SELECTED rather
                    // than in the intent; only the index and the sumber value 1 are sent.
                    intent.putExtra("sumber",1);
                    getActivity().startActivity(intent);
                    // Applies the open_next and close_main animations to this screen change.
                    getActivity().overridePendingTransition(R.anim.open_next, R.anim.close_main);
                }
            });

            return rootView;
        }

    }

    /**
     * A header page with no data that only inflates the fragment_header_first layout.
     */
    public static class FirstHeaderFragment extends Fragment {
        private View rootView;
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            rootView = inflater.inflate(R.layout.fragment_header_first, container, false);

            return rootView;
        }
    }
}
