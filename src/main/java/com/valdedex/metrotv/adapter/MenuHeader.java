/*
 * Draws a section header row of the menu list: the given name in bold Roboto inside the
 * list_menu_row_header layout. The row is tagged "header" so that row recycling can tell it apart
 * from the rows MenuListItem tags "channel". The remaining MenuItemInterface methods answer null
 * or do nothing, since a header carries no channel id, no children and no group view; callers
 * going through the interface must expect those nulls.
 */
package com.valdedex.metrotv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.valdedex.metrotv.R;
import com.valdedex.metrotv.activity.MenuActivity;
import com.valdedex.metrotv.component.Fonts;

import java.util.ArrayList;

public class MenuHeader implements MenuItemInterface{
	private final String name;
    private Context context;
    private Fonts fonts;
    
    /**
     * Builds a Fonts helper from the same Context; it is used only when a fresh header row is
     * inflated.
     */
    public MenuHeader(Context context,String name) {
        this.name = name;
        this.context=context;
        fonts=new Fonts(context);
    }
    public int getViewType() {
        return AdapterMenuListArray.RowType.HEADER_ITEM.ordinal();
    }
    public View getView(LayoutInflater inflater, View convertView) {
       View view;
        if (convertView == null) {
            view = inflater.inflate(R.layout.list_menu_row_header, null);
            // Do some initialization
            try {
                TextView text = (TextView) view.findViewById(R.id.separator);
                text.setText(name);
                text.setTypeface(fonts.robotoBold());
            } catch (NullPointerException npe) {
                npe.printStackTrace();
            }

            view.setOnClickListener(null);
            view.setTag("header");

        } else {
           // A recycled row is reused only when it was a header; any other row is replaced by a
           // fresh inflation. getTag() must be non-null here, which holds for rows built by this
           // class and by MenuListItem.
           if(convertView.getTag().toString().equals("header")){
               view=convertView;
               ((TextView) view.findViewById(R.id.separator)).setText(name);
           } else{
               view=inflater.inflate(R.layout.list_menu_row_header, null);
               
               try {
                   TextView text = (TextView) view.findViewById(R.id.separator);
                   text.setText(name);

               } catch (NullPointerException npe) {
                   npe.printStackTrace();
               }

               view.setOnClickListener(null);
               view.setTag("header");
           }
        }

        return view;
    }

    public String getChannelName() {
        return name;
    }
	
	@Override
	public String getChannelId() {
		return null;
	}
	@Override
	public void setAdapter(MenuActivity.ExpandableMenuAdapter adapter, int posistion) {
		
	}
	@Override
	public ArrayList<MenuItemInterface> getSubChannels() {
		return null;
	}
	@Override
	public View getParentView(LayoutInflater inflater, View conView) {
		return null;
	}
}
