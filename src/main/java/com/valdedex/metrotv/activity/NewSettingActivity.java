/*
 * Lets the user pick one favourite channel from the channel list stored in TinyDB, and shows a
 * tick beside the chosen row. onCreate loads the stored channel rows and the saved favourite ids,
 * marks the rows that match, and binds them to FavouriteChannelAdapter, which reads the same
 * arrayList field. Each tap rewrites rows in arrayList, refreshes the adapter and updates the
 * stored favourite list, so the list view and storage change together. onResume reports the screen
 * to the analytics tracker that onCreate obtained.
 */
package com.valdedex.metrotv.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valdedex.lib.cachemanagement.ImageLoader;
import com.valdedex.metrotv.R;
import com.valdedex.metrotv.component.CircularImageView;
import com.valdedex.metrotv.component.Fonts;
import com.valdedex.metrotv.database.TinyDB;
import com.valdedex.metrotv.ui.HelperListView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.HashMap;

public class NewSettingActivity extends MenuActivity {
    ListView myListView;
    /**
     * Channel rows shared by the click handler and the adapter. Each map holds CHANNEL_ID,
     * CHANNEL_NAME, CHANNEL_IMAGE and IS_CHECK, and any non-empty IS_CHECK counts as ticked; every
     * row must carry an IS_CHECK value because both readers call equals on it.
     */
    ArrayList<HashMap<String,String>> arrayList;
    TinyDB tinyDB;
    /**
     * Favourite ids read once in onCreate for the initial ticks; taps update storage directly and
     * do not touch this list.
     */
    ArrayList<String> list;
    private Tracker mTracker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_new);

        setupMenu();
        setFooter();

        /***
         * Get Google Analytics
         */
        //Get a Tracker
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        // Obtained here so the tracker is ready before onResume, which runs after onCreate, sends
        // the screen view.
        mTracker = application.getDefaultTracker();

        LinearLayout layoutTitleBar = (LinearLayout) findViewById(R.id.layoutTitleBar);
        TextView txtTitleBar = (TextView) findViewById(R.id.titleBar);
        ImageButton btnMenu = (ImageButton)findViewById(R.id.btnMenu);
        ImageView imgLogoKanan = (ImageView) findViewById(R.id.imgLogoKanan);
        layoutTitleBar.setVisibility(View.VISIBLE);
        imgLogoKanan.setVisibility(View.INVISIBLE);
        txtTitleBar.setText("SETTING");
        btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMenu().toggle();
            }
        });

        tinyDB = new TinyDB(getApplicationContext());
        arrayList = new ArrayList<HashMap<String, String>>();
        list = new ArrayList<String>();
        list = tinyDB.getList("LIST_KATEGORI_FAVORIT");
        arrayList = tinyDB.getListHashmap("ARRAYLIST_CHANNEL");
        if (arrayList != null) {
            // Drops the first stored channel row, so it neither appears in this list nor takes
            // part in the favourite matching below.
            arrayList.remove(0);
        }

        // Each row whose CHANNEL_ID equals any saved favourite id is replaced by a copy with
        // IS_CHECK "yes". For example, saved ids [7] and rows with ids 5, 7 and 9 tick only the
        // row for 7. Rows with no match keep the IS_CHECK value they were stored with.
        for (int i = 0; i < arrayList.size(); i++) {
            for (int j = 0; j < list.size(); j++) {
                if (arrayList.get(i).get("CHANNEL_ID").equals(list.get(j))) {
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("CHANNEL_ID", arrayList.get(i).get("CHANNEL_ID"));
                        map.put("CHANNEL_NAME", arrayList.get(i).get("CHANNEL_NAME"));
                        map.put("CHANNEL_IMAGE", arrayList.get(i).get("CHANNEL_IMAGE"));
                        map.put("IS_CHECK", "yes");
                        arrayList.set(i, map);
                }
            }
        }

        // The adapter holds no rows of its own and reads arrayList directly, so every change to
        // arrayList must be followed by notifyDataSetChanged for the list to show it.
        final FavouriteChannelAdapter adapter = new FavouriteChannelAdapter(getApplicationContext());

        myListView = (ListView)findViewById(R.id.listCategory);

        myListView.setAdapter(adapter);

        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HashMap<String, String> map;

                // An unticked row becomes the only favourite: storage is emptied, every row is
                // reset to IS_CHECK "", then the tapped row is set to "yes" and its id is saved.
                // So tapping row 2 while row 0 is ticked leaves storage holding only row 2's id.
                if (arrayList.get(position).get("IS_CHECK").equals("")) {
                    tinyDB.removeAllList("LIST_KATEGORI_FAVORIT");
                    map = new HashMap<String, String>();
                    map.put("CHANNEL_ID", arrayList.get(position).get("CHANNEL_ID"));
                    map.put("CHANNEL_NAME", arrayList.get(position).get("CHANNEL_NAME"));
                    map.put("CHANNEL_IMAGE", arrayList.get(position).get("CHANNEL_IMAGE"));
                    map.put("IS_CHECK", "yes");

                    // The reset replaces each row with a new copy instead of editing the stored
                    // map in place.
                    for (int i = 0; i < arrayList.size(); i++) {
                        HashMap<String , String> mapFake = new HashMap<String, String>();
                        mapFake.put("CHANNEL_ID", arrayList.get(i).get("CHANNEL_ID"));
                        mapFake.put("CHANNEL_NAME", arrayList.get(i).get("CHANNEL_NAME"));
                        mapFake.put("CHANNEL_IMAGE", arrayList.get(i).get("CHANNEL_IMAGE"));
                        mapFake.put("IS_CHECK", "");
                        arrayList.set(i, mapFake);
                        adapter.notifyDataSetChanged();
                    }
                    // Must run after the reset loop, or the loop would clear the tick just set on
                    // the tapped row.
                    arrayList.set(position, map);
                    adapter.notifyDataSetChanged();
                    tinyDB.addList("LIST_KATEGORI_FAVORIT", arrayList.get(position).get("CHANNEL_ID"));
                }
                else {

                    // A ticked row is unticked and only its own id is removed from storage; the
                    // other rows are left as they are.
                    map = new HashMap<String, String>();
                    map.put("CHANNEL_ID", arrayList.get(position).get("CHANNEL_ID"));
                    map.put("CHANNEL_NAME", arrayList.get(position).get("CHANNEL_NAME"));
                    map.put("CHANNEL_IMAGE", arrayList.get(position).get("CHANNEL_IMAGE"));
                    map.put("IS_CHECK", "");

                    arrayList.set(position, map);
                    adapter.notifyDataSetChanged();
                    tinyDB.removeList("LIST_KATEGORI_FAVORIT", arrayList.get(position).get("CHANNEL_ID"));
                }
            }
        });
        HelperListView.setHeight(myListView);
    }

    /**
     * Scales a value by the screen density factor of the common density buckets.
     *
     * @param px      The value to scale.
     * @return          The scaled value, or the value unchanged for other densities.
     */
    private float translate(float px) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float dp = px;
        // The density must match a bucket exactly once multiplied by 160. For example, density 2.0
        // gives 320, the extra-high bucket, so 10 becomes 20. A density between buckets, such as
        // 2.625, falls through every branch.
        if (metrics.density * DisplayMetrics.DENSITY_DEFAULT == DisplayMetrics.DENSITY_LOW) {
            dp = (float) (px * 0.5);
        } else if (metrics.density * DisplayMetrics.DENSITY_DEFAULT == DisplayMetrics.DENSITY_MEDIUM) {
            dp = 1 * px;
        } else if (metrics.density * DisplayMetrics.DENSITY_DEFAULT == DisplayMetrics.DENSITY_HIGH) {
            dp = (float) (px * 1.5);
        } else if (metrics.density * DisplayMetrics.DENSITY_DEFAULT == DisplayMetrics.DENSITY_XHIGH) {
            dp = 2 * px;
        } else if (metrics.density * DisplayMetrics.DENSITY_DEFAULT == DisplayMetrics.DENSITY_XXHIGH) {
            dp = 3 * px;
        } else if (metrics.density * DisplayMetrics.DENSITY_DEFAULT == DisplayMetrics.DENSITY_XXXHIGH) {
            dp = 4 * px;
        }
        return dp;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Set screen name.
        String name = "SETTING";

        Log.i(getClass().getSimpleName() , "screen name: " + name);
        // The screen is reported as "Menu~SETTING" on every resume, not only the first time it is
        // shown.
        mTracker.setScreenName("Menu~" + name);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Renders arrayList rows with the list_pilih_kategori_new layout and shows a tick for each
     * selected row; every call reads the activity's current arrayList.
     */
    class FavouriteChannelAdapter extends BaseAdapter
    {
        ImageLoader imageLoader;
        Fonts fonts;
        boolean canCheck;

        public FavouriteChannelAdapter(Context context)
        {
            imageLoader = new ImageLoader(context);
            fonts = new Fonts(context);
        }
        @Override
        public int getCount() {
            return arrayList.size();
        }

        @Override
        public Object getItem(int i) {
            // No item object is exposed; the click handler looks rows up in arrayList by position
            // instead.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            // On first inflate the child views are cached in a ViewHolder stored as the view's
            // tag, so recycled views skip the findViewById lookups.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.list_pilih_kategori_new, viewGroup, false);
                holder.circularImageView = (CircularImageView) convertView.findViewById(R.id.circularImageView);
                holder.txtKategori = (TextView) convertView.findViewById(R.id.txtKategori);
                holder.imgThick = (ImageView) convertView.findViewById(R.id.imgThick);
                convertView.setTag(holder);
            }
            else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.txtKategori.setTypeface(fonts.robotoRegular());
            holder.txtKategori.setTextColor(Color.BLACK);
            HashMap<String,String> resultp = new HashMap<String, String>();
            resultp = arrayList.get(i);
            holder.txtKategori.setText(resultp.get("CHANNEL_NAME"));

            // The icon URL is built from the row's CHANNEL_ID; the stored CHANNEL_IMAGE value is
            // not used here.
            String imageURL = "http://va.news-channel.example/mobile/apps/2014_2/images/" + resultp.get("CHANNEL_ID") + ".png";
            imageLoader.DisplayImage2(imageURL, holder.circularImageView);

            // The tick is set explicitly both ways, so a recycled view never keeps the tick of the
            // row it showed before.
            if (!resultp.get("IS_CHECK").equals(""))
            {
                holder.imgThick.setVisibility(View.VISIBLE);
                canCheck = false;
            }
            else
            {
                holder.imgThick.setVisibility(View.GONE);
                canCheck = true;
            }
            return convertView;
        }

        class ViewHolder{
            TextView txtKategori;
            CircularImageView circularImageView;
            ImageView imgThick;
        }

    }
}
