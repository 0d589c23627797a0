/*
 * Represents a channel entry of the expandable menu, with a title, a fallback icon resource, an
 * optional channel id and a list of sub-items. getParentView draws it as a group row whose arrow
 * shows the expanded state read from the adapter and collapses the group on click. getView draws
 * it as a child row with the icon hidden. Both reuse a recycled row unless it is tagged "header",
 * and both pick the icon the same way: a remote PNG for a channel id, a fixed remote image for
 * titles containing "Photo" or "Video", or else the local resource.
 */
package com.valdedex.metrotv.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdedex.metrotv.R;
import com.valdedex.metrotv.activity.MenuActivity;
import com.valdedex.metrotv.component.Fonts;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MenuListItem implements MenuItemInterface{
	private String title;
	private int icon;
	/**
	 * Group position in the expandable list, set by setAdapter and passed to collapseGroup when
	 * the arrow is tapped.
	 */
	int groupId=0;
	private String channelId=null;
	private Context context;
	MenuActivity.ExpandableMenuAdapter adapter;
	Fonts fonts;
	private ArrayList<MenuListItem> subMenu;
	
    public MenuListItem(Context c,String title, int resId) {
    	this.title = title;
		this.context = c;
		icon = resId;
		subMenu=new ArrayList<MenuListItem>();
		fonts=new Fonts(c);
	}
    /**
     * Keeps the caller's sub-menu list itself, not a copy; a null list becomes an empty one, so
     * subMenu is never null after either constructor.
     */
    public MenuListItem(Context c, String title, int img, String id, ArrayList<MenuListItem> listSubMenu) {
    	this.title = title;
		icon = img;
		this.channelId=id;
		this.context=c;
		fonts=new Fonts(c);
		subMenu=new ArrayList<MenuListItem>();
		if(listSubMenu!=null)
			subMenu=listSubMenu;
	}
    
    public void setAdapter(MenuActivity.ExpandableMenuAdapter adapter, int posistion) {
		this.adapter=adapter;
		groupId=posistion;
	}
    
    public int getViewType() {
		return AdapterMenuListArray.RowType.LIST_ITEM.ordinal();
	}
    public View getView(LayoutInflater inflater, View convertView) {

        View view;
        if (convertView == null) {
        	view=inflater.inflate(R.layout.list_menu_row, null);
        	view.setTag("channel");   
        } else {
           
           // Header rows use another layout, so they are replaced; any other recycled row is
           // reused, and its text, font and icon are set again below.
           if(convertView.getTag().toString().equals("header")){
        	   view=inflater.inflate(R.layout.list_menu_row, null);
        	   view.setTag("channel");
               
           } else{
               view=convertView;
               
           }
        }
        
        ImageView v =(ImageView) view.findViewById(R.id.list_content1);
        TextView text = (TextView) view.findViewById(R.id.list_content2);
        text.setText(title);
        text.setTypeface(fonts.robotoCondensedReg());
        ImageView arrow = (ImageView) view.findViewById(R.id.iv_arrow);
        if(subMenu.size()==0)
        	arrow.setVisibility(View.INVISIBLE);
        
        View separator=view.findViewById(R.id.separator);
		separator.setVisibility(View.GONE);
		
		// Example: channel id "12" loads 12.png from the remote image folder, and the icon
		// resource shows until Picasso finishes loading it.
		if(channelId!=null){
			String imgURL ="http://images.example/mobile/apps/2014_2/images/"+channelId+".png";
			Picasso.with(context).load(imgURL).placeholder(icon).into(v);
		}
		else if(title.contains("Photo"))
			Picasso.with(context).load("http://images.example/mobile/apps/2014_2/images/icon/foto.png").into(v);
		else if(title.contains("Video"))
			Picasso.with(context).load("http://images.example/mobile/apps/2014_2/images/icon/video.png").into(v);
		else
			v.setImageResource(icon);
		
		// The child row keeps the loaded image but hides it; INVISIBLE still keeps its space in
		// the layout.
		v.setVisibility(View.INVISIBLE);
				        
        return view;
    }
	public View getParentView(LayoutInflater inflater, View convertView) {
		
		View view;
		if (convertView == null) {
        	view=inflater.inflate(R.layout.list_menu_row, null);
        	view.setTag("channel");   
        } else {
           
           if(convertView.getTag().toString().equals("header")){
        	   view=inflater.inflate(R.layout.list_menu_row, null);
        	   view.setTag("channel");
               
           } else{
               view=convertView;
           }
        }
		
		ImageView arrowImage=(ImageView) view.findViewById(R.id.iv_arrow);
        ImageView v =(ImageView) view.findViewById(R.id.list_content1);
        TextView text = (TextView) view.findViewById(R.id.list_content2);
        text.setText(title);
        text.setTypeface(fonts.robotoCondensedReg());
        ImageView arrow = (ImageView) view.findViewById(R.id.iv_arrow);
        arrow.setClickable(true);
        // Tapping the arrow only collapses this group through the adapter, using the position
        // stored by setAdapter.
        arrow.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.d("MenuListItem", "Arrow clicked!");
				adapter.collapseGroup(groupId);
			}
		});
        if(subMenu.size()==0)
        	arrow.setVisibility(View.GONE);
        else{
        	arrow.setVisibility(View.VISIBLE);
        	// Unboxes the adapter's dropdownStatus entry for this channel id. setAdapter must have
        	// run first, and the map must hold an entry for every item with sub-items, or this
        	// throws. A value of true shows the expand-less arrow.
        	boolean expand=adapter.dropdownStatus.get(channelId);
        	if(expand)
        		arrow.setImageResource(R.drawable.ic_navigation_expand_less);
            else
            	arrow.setImageResource(R.drawable.ic_navigation_expand_more);
        }
        		

        View separator=view.findViewById(R.id.separator);
		// Only these three exact titles show the separator; every other group row hides it, which
		// also resets a recycled row.
		if(title.equals("English") || title.equals("Most View") || title.equals("Berita Sekitar"))
			separator.setVisibility(View.VISIBLE);
		else
			separator.setVisibility(View.GONE);
		
		if(channelId!=null){
			String imgURL ="http://images.example/mobile/apps/2014_2/images/"+channelId+".png";
			Picasso.with(context).load(imgURL).placeholder(icon).into(v);
		}
		else if(title.contains("Photo"))
			Picasso.with(context).load("http://images.example/mobile/apps/2014_2/images/icon/foto.png").into(v);
		else if(title.contains("Video"))
			Picasso.with(context).load("http://images.example/mobile/apps/2014_2/images/icon/video.png").into(v);
		else
			v.setImageResource(icon);
		
		v.setVisibility(View.VISIBLE);
		
		return view;
	}
	@Override
	public String getChannelId() {
		return channelId;
	}
	@Override
	public String getChannelName() {
		return title;
	}
	@Override
	public ArrayList getSubChannels() {
		return subMenu;
	}
	
    
}
