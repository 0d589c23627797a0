package com.valdedex.metrotv.adapter;

import android.view.LayoutInflater;
import android.view.View;

import com.valdedex.metrotv.activity.MenuActivity;

import java.util.ArrayList;

/*
 * Interface to be implemented by the different types of menu list items (Header or ListItem).
 */
public interface MenuItemInterface {
	
    /**
     * Returned ordinals pick the row type, so headers and list items are never recycled into each
     * other.
     */
    public int getViewType();

    public View getView(LayoutInflater inflater, View convertView);
    
    /**
     * Builds the row used as a group in the expandable menu; headers return null.
     */
    public View getParentView(LayoutInflater inflater, View conView);
    
    public ArrayList<MenuItemInterface> getSubChannels();

    /**
     * Items that handle the arrow keep the adapter and their group index here.
     */
    public void setAdapter(MenuActivity.ExpandableMenuAdapter adapter, int posistion);

    public String getChannelId();
    
    public String getChannelName();

  
}
