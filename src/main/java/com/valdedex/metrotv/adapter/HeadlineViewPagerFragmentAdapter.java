/*
 * Feeds a ViewPager one FragmentHeadlineViewPager page per Headline in the list given to the
 * constructor. Every page gets the whole list plus its own index in a Bundle and picks its item
 * from there. Because getItemPosition answers POSITION_NONE for every page, any
 * notifyDataSetChanged, such as the one in setCount, makes the pager drop and rebuild its pages.
 */
package com.valdedex.metrotv.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.valdedex.metrotv.fragment.FragmentHeadlineViewPager;
import com.valdedex.metrotv.model.headline.Headline;

import java.util.ArrayList;

public class HeadlineViewPagerFragmentAdapter extends FragmentStatePagerAdapter {
    protected static final String[] CONTENT = new String[] { "This", "Is", "A", "Test", };

    private int mCount = FragmentHeadlineViewPager.TITLE_DUMMY.length;
    ArrayList<Headline> arrayListHeadline;

    public HeadlineViewPagerFragmentAdapter(FragmentManager fm,ArrayList<Headline> headline) {
        super(fm);
        arrayListHeadline=headline;
    }

    @Override
    public Fragment getItem(int position) {
        
        Fragment fragment = new FragmentHeadlineViewPager();
        Bundle args = new Bundle();
        args.putInt("object", position + 1); // Our object is just an integer :-P
        args.putInt("position", position);
        args.putParcelableArrayList("data", arrayListHeadline);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
    	return arrayListHeadline.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles cycle through CONTENT by remainder, so position 5 gets CONTENT[1].
        return CONTENT[position % CONTENT.length];
    }

    /**
     * Accepts only 1 to 10; any other value is ignored and nothing is notified.
     */
    public void setCount(int count) {
        if (count > 0 && count <= 10) {
            mCount = count;
            notifyDataSetChanged();
        }
    }
    
    @Override
    public int getItemPosition(Object object){
      return POSITION_NONE;
    }
}
