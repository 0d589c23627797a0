/*
 * Shows a swipeable pager of news detail pages, one page for each entry of a list of string maps
 * read from TinyDB storage. The launching intent's "type" extra chooses which stored list is
 * loaded (channel headline, channel list or home), and its "position" extra chooses the first page
 * shown. Each page is a new FragmentDetailBerita given only its position and type. The back button
 * and the system back key both close the screen with the same animation pair.
 */
package com.valdedex.metrotv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import com.valdedex.metrotv.R;
import com.valdedex.metrotv.database.TinyDB;
import com.valdedex.metrotv.fragment.FragmentDetailBerita;

import java.util.ArrayList;
import java.util.HashMap;

public class DetailBeritaPagerActivity extends MenuActivity{
    private ViewPager viewPager;
    private Adapter adapter;

    private int positionIndex;
    private TinyDB tinyDB;

    private ArrayList<HashMap<String, String>> arraylist = new ArrayList<HashMap<String,String>>();
    private int typeBerita;
    public static final int TYPE_ARRAYLIST_CHANNEL_HEADLINE = 0;
    public static final int TYPE_ARRAYLIST_CHANNEL_LIST = 1;
    public static final int TYPE_ARRAYLIST_HOME_LIST = 2;
    String CHANNEL_ID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_berita_pager);

        setupMenu();
        setMenu();

        tinyDB = new TinyDB(this);
        // The selected channel id is read before the switch because two of the three list keys are
        // built from it: with id "5", type 0 loads key "CHANNEL_HEADLINE5" and type 1 loads key
        // "5".
        CHANNEL_ID = tinyDB.getString("CHANNEL_SELECTED");
        Intent in = getIntent();
        typeBerita = in.getIntExtra("type", TYPE_ARRAYLIST_CHANNEL_HEADLINE);
        positionIndex = in.getIntExtra("position", 0);
        // Any other type value leaves arraylist as the empty list from its initializer, so the
        // pager gets zero pages.
        switch (typeBerita){
            case 0:
                arraylist = tinyDB.getListHashmap("CHANNEL_HEADLINE"+CHANNEL_ID);

                break;
            case 1:
                arraylist = tinyDB.getListHashmap(CHANNEL_ID);

                break;
            case 2:
                arraylist = tinyDB.getListHashmap("HOME");
                break;
        }
        adapter = new Adapter(getSupportFragmentManager(), arraylist);
        viewPager = (ViewPager)findViewById(R.id.pager);
        viewPager.setAdapter(adapter);
        // This runs after the adapter is attached so the index refers to its pages; ViewPager
        // clamps a position past the end to the last page.
        viewPager.setCurrentItem(positionIndex);
        viewPager.setOffscreenPageLimit(0);

    }

    private void setMenu() {
        ImageButton btnBack = (ImageButton) findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View arg0) {
               finish();
                overridePendingTransition(R.anim.open_main, R.anim.close_next);
            }
        });

        ImageButton btnMenu = (ImageButton) findViewById(R.id.btnMenu);
        btnMenu.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View arg0) {
                getMenu().toggle();
            }
        });
    }

    /**
     * Lets other code jump to a page, but only after onCreate has run, since viewPager is null
     * before that.
     */
    public void setCurrentPagerItem(int position){
        viewPager.setCurrentItem(position);
    }

    /**
     * Returns the size of the loaded list, read through the attached adapter.
     */
    public int getCountPager(){
        return viewPager.getAdapter().getCount();
    }

    private class Adapter extends FragmentStatePagerAdapter {
        ArrayList<HashMap<String, String>> arraylist;
        private int count = 0;
        public Adapter(FragmentManager fm, ArrayList<HashMap<String, String>> arraylist) {
            super(fm);
            this.arraylist = arraylist;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = new FragmentDetailBerita();
            Bundle args = new Bundle();
            args.putInt("position", position);
            args.putInt("type", typeBerita);
            fragment.setArguments(args);

            return fragment;
        }

        @Override
        public int getCount() {
            // Counts the list handed in at construction, the same object the activity field held
            // at that moment.
            return arraylist.size();
        }

        public void setCount(int count){
            this.count = count;
        }
        // Always recreate pages when the data set changes
        @Override
        public int getItemPosition(Object object){
            return POSITION_NONE;
        }
    }
    @Override
    public void onBackPressed() {
        // An open menu is closed first, so leaving the screen then takes a second back press.
        if(isMenuShown())
            getMenu().toggle();
        else{
            finish();
            overridePendingTransition(R.anim.open_main, R.anim.close_next);
        }
    }
}
