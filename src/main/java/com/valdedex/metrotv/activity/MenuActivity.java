/*
 * Base activity that gives its screens a sliding side menu built from the channel list stored in
 * TinyDB under "ARRAYLIST_CHANNEL", plus a footer bar that can be slid in and out. setupMenu fills
 * the flat item list, attaches the SlidingMenu and wires the ExpandableListView. Clicks on the
 * list record the choice in TinyDB (MENU_SELECTED, CHANNEL_NAME_SELECTED, CHANNEL_SELECTED) before
 * starting the matching activity. Fixed entries are found by their distance from the end of the
 * list. While the menu slides, a canvas transformer desaturates and repaints it. The menu key and
 * back button only use the menu once setupMenu has set showMenu.
 */
package com.valdedex.metrotv.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.valdedex.lib.slidingmenu.SlidingMenu;
import com.valdedex.metrotv.R;
import com.valdedex.metrotv.adapter.MenuHeader;
import com.valdedex.metrotv.adapter.MenuItemInterface;
import com.valdedex.metrotv.adapter.MenuListItem;
import com.valdedex.metrotv.database.TinyDB;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MenuActivity extends FragmentActivity{
	
	/*
	  Slide Menu Stuff
	*/
	private static Field sRecreateDisplayList = null;
	private static Method sGetDisplayList = null;
	/**
	 * Reflection handles are shared by all instances and looked up at most once by
	 * prepareLayerHack; sHackReady records that the lookup was tried, and sHackAvailable records
	 * that both the field and the method were found.
	 */
	private static boolean sHackReady = false;
	private static boolean sHackAvailable = false;

 	/**
 	 * Reused on every transform frame: updateColorFilter rewrites the matrix and paint, and
 	 * manageLayers hands the paint to the menu layer on API 16 and below.
 	 */
 	private final Paint paint = new Paint();
 	private final ColorMatrix matrix = new ColorMatrix();
	private ExpandableListView lvMenu2;
	/**
	 * Each row is one channel, with keys CHANNEL_ID, CHANNEL_NAME and CHANNEL_SUB, where
	 * CHANNEL_SUB holds a JSON array of sub-channel maps.
	 */
	private ArrayList<HashMap<String, String>> menuList;
	private boolean showMenu = false;
	private SlidingMenu menu;
	/**
	 * Group rows in display order. Positions matter, because the click handler and the adapter
	 * choose behaviour by index.
	 */
	private List<MenuItemInterface> items;
	/**
	 * Ids of parent channels whose group was clicked once and is expanded; a second click opens
	 * the channel, and collapsing the group removes the id.
	 */
	private Set<String> menuKeys = new HashSet<String>();
	/**
	 * Whether the footer bar is revealed; kept in SharedPreferences "menu" under "toggle" so it
	 * carries across activities.
	 */
	private boolean menuToggle = false;
	private TinyDB tinyDB;
	
	/**
	 * The menu layout must be attached before findViewById on menu_listview2, and items must be
	 * complete before the listener and adapter capture its size.
	 */
	public void setupMenu() {
		tinyDB = new TinyDB(this);
		menuList = tinyDB.getListHashmap("ARRAYLIST_CHANNEL");
		items = new ArrayList<MenuItemInterface>();
		showMenu = true;
		setMenuList();

		
        menu = new SlidingMenu(this);
        menu.setMode(1);
        menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        menu.attachToActivity(this, 0);
        menu.setFadeEnabled(true);
        menu.setExpandableMenu(R.layout.layout_menu2);
        // Sliding starts disabled; the open listener enables it and the close listener disables it
        // again, so dragging only works while the menu is open.
        menu.setSlidingEnabled(false);
        
        menu.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {
        	@Override
        	public void onOpened() {
        		menu.setSlidingEnabled(true);
        	}
        });
        menu.setOnClosedListener(new SlidingMenu.OnClosedListener() {
			
			@Override
			public void onClosed() {
				menu.setSlidingEnabled(false);
			}
		});
        
        lvMenu2 = (ExpandableListView) findViewById(R.id.menu_listview2);
        lvMenu2.setGroupIndicator(null);
        final ExpandableMenuAdapter menuAdapter = new ExpandableMenuAdapter(this, items, lvMenu2);
        menuAdapter.notifyDataSetChanged();
        lvMenu2.setAdapter(menuAdapter);
        lvMenu2.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			// Captured once, after setMenuList, so it is the full row count. The tail always holds
			// ten fixed rows: Most View at sumItem-10 through About at sumItem-1, with the "Menu"
			// header at sumItem-4. Example: 14 channels and no "Daerah" header give 16 leading
			// rows and sumItem 26, so Most View is 16 and About is 25.
			private int sumItem = items.size();

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
    			MenuItemInterface channel = items.get(groupPosition);
   
    			// Groups without children act on a single click. Groups with children use a
    			// two-click scheme through menuKeys.
    			if(channel.getSubChannels().size() == 0) {
    				// Header rows (1, 11 and the "Menu" header at sumItem-4) do nothing and leave
    				// the menu open; the adapter skips the same positions.
    				if(groupPosition != 1 && groupPosition != 11 && groupPosition != (sumItem - 4)) {
    					String channelID = channel.getChannelId();
    					String channelName = channel.getChannelName();
    					// Clicking the position already stored in MENU_SELECTED skips navigation
    					// but still closes the menu.
    					if(tinyDB.getInt("MENU_SELECTED") != groupPosition) {
	        				tinyDB.putBoolean("SHOW_BANNER", false);
	    					// A row with a channel id opens the channel screen. Otherwise the
	    					// position is matched against the fixed entries below, and at most one
	    					// of them can match.
	    					if(channelID != null) {
	    						tinyDB.putInt("MENU_SELECTED", groupPosition);
	        					tinyDB.putString("CHANNEL_NAME_SELECTED", channelName);
	        					tinyDB.putString("CHANNEL_SELECTED", channelID);
	        					Intent intent = new Intent(MenuActivity.this, ChannelTwoActivity.class);
	                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
	        					startActivity(intent);
	        					overridePendingTransition(R.anim.open_next, R.anim.close_main);
	    					} else {
	    						
	    						// Position 0 is the "Popular" row, which stores the home name
	    						// "BERITA PILIHAN" and goes to the home screen.
	    						if(groupPosition == 0) {
		    						tinyDB.putInt("MENU_SELECTED", 0);
		        					tinyDB.putString("CHANNEL_NAME_SELECTED", "BERITA PILIHAN");
		        					Intent intent = new Intent(MenuActivity.this, HomeThreeActivity.class);
		                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		        					startActivity(intent);
		        					overridePendingTransition(R.anim.open_next, R.anim.close_main);
	    						}
	    						
	    						if(groupPosition == (sumItem - 10)) {
		    						tinyDB.putInt("MENU_SELECTED", groupPosition);
		        					tinyDB.putString("CHANNEL_NAME_SELECTED", "MOST VIEW");
		        					Intent intent = new Intent(MenuActivity.this, MostViewActivity.class);
		                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		        					startActivity(intent);
		        					overridePendingTransition(R.anim.open_next, R.anim.close_main);
	    						}
					
	    						if(groupPosition == (sumItem - 9)) {
		    						tinyDB.putInt("MENU_SELECTED", groupPosition);
		        					tinyDB.putString("CHANNEL_NAME_SELECTED", "MOST SHARE");
		        					Intent intent = new Intent(MenuActivity.this, MostShareActivity.class);
		                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		        					startActivity(intent);
		        					overridePendingTransition(R.anim.open_next, R.anim.close_main);
	    						}
					
	    						if(groupPosition == (sumItem - 8)) {
		    						tinyDB.putInt("MENU_SELECTED", groupPosition);
		        					tinyDB.putString("CHANNEL_NAME_SELECTED", "MOST COMMENT");
		        					Intent intent = new Intent(MenuActivity.this, MostCommentActivity.class);
		                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		        					startActivity(intent);
		        					overridePendingTransition(R.anim.open_next, R.anim.close_main);
	    						}
					
	    						if(groupPosition == (sumItem - 7)) {
		    						tinyDB.putInt("MENU_SELECTED", groupPosition);
		        					Intent intent = new Intent(MenuActivity.this, BeritaSekitarActivity.class);
		                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		        					startActivity(intent);
		        					overridePendingTransition(R.anim.open_next, R.anim.close_main);
	    						}
	    						
	    						if(groupPosition == (sumItem - 6)) {
		    						tinyDB.putInt("MENU_SELECTED", groupPosition);
		        					Intent intent = new Intent(MenuActivity.this, TrendingActivity.class);
		                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		        					startActivity(intent);
		        					overridePendingTransition(R.anim.open_next, R.anim.close_main);
	    						}
	    						
	    						if(groupPosition == (sumItem - 5)) {
		    						tinyDB.putInt("MENU_SELECTED", groupPosition);
		        					tinyDB.putString("CHANNEL_NAME_SELECTED", "FAVORIT");
		        					Intent intent = new Intent(MenuActivity.this, FavoritActivity.class);
		                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		        					startActivity(intent);
		        					overridePendingTransition(R.anim.open_next, R.anim.close_main);
	    						}
	    						
	    						if(groupPosition == (sumItem - 3)) {
		    						tinyDB.putInt("MENU_SELECTED", groupPosition);
		        					Intent intent = new Intent(MenuActivity.this, VideoProgramList.class);
		                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		        					startActivity(intent);
		        					overridePendingTransition(R.anim.open_next, R.anim.close_main);
	    						}
	    						
	    						if(groupPosition == (sumItem - 2)) {
		    						tinyDB.putInt("MENU_SELECTED", groupPosition);
		        					Intent intent = new Intent(MenuActivity.this, ListPhotoTwoActivity.class);
		                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		        					startActivity(intent);
		        					overridePendingTransition(R.anim.open_next, R.anim.close_main);
	    						}
	    						
	    						// About is opened on top of this task without clearing it, and
	    						// MENU_SELECTED is left unchanged, so back returns here.
	    						if(groupPosition == (sumItem - 1)) {
		        					Intent intent = new Intent(MenuActivity.this, AboutActivity.class);
		        					startActivity(intent);
	    						}
	    					}
    					} 
    					getMenu().toggle();
    				}
    			} else {
    				// The first click only records the id; returning false lets the list expand
    				// the group. A later click on the row itself, not on iv_arrow, opens the
    				// parent channel, and the list's default handling then collapses the group,
    				// which clears the id again.
    				if(menuKeys.contains(channel.getChannelId())) {
    					if(v.getId() != R.id.iv_arrow) {
    						tinyDB.putInt("MENU_SELECTED", groupPosition);
		        			tinyDB.putString("CHANNEL_NAME_SELECTED", channel.getChannelName());
		        			tinyDB.putString("CHANNEL_SELECTED", channel.getChannelId());
		        			Intent intent = new Intent(MenuActivity.this, ChannelTwoActivity.class);
		                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		        			startActivity(intent);
	                		overridePendingTransition(R.anim.open_next, R.anim.close_main);
    					}
    				} else {
    					menuKeys.add(channel.getChannelId());
    				}
    			}
    			// Redraws all rows so that views built from TinyDB state see the new selection.
    			menuAdapter.notifyDataSetChanged();
				return false;
			}
		});
        lvMenu2.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
			
			@Override
			public void onGroupCollapse(int groupPosition) {
    			// Keeps menuKeys in step with collapses from any source, so the next click on this
    			// group counts as a first click again.
    			MenuItemInterface channel = items.get(groupPosition);
    			String channelID = channel.getChannelId();
    			menuKeys.remove(channelID);
			}
		});
        // customize the SlidingMenu
        menu.setBehindCanvasTransformer(new SlidingMenu.CanvasTransformer() {
    		@Override
    		public void transformCanvas(Canvas canvas, float percentOpen) {
    			// Called for each frame of the slide. On API 16 it lazily prepares the reflection
    			// handles, then switches layers, updates the filter and forces a repaint, in that
    			// order, so the repaint uses the new paint.
    			final boolean isApi17 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    			final boolean isApi16 = Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN;
    			
    			if (isApi16)     			
    				prepareLayerHack();
    				
    			manageLayers(percentOpen);
    			updateColorFilter(percentOpen);
    			updatePaint(isApi17, isApi16);	
    		}});
        
       
	}
	
	/**
	 * Null until setupMenu has run.
	 */
	public SlidingMenu getMenu() {
		return menu;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key is always consumed, even when no menu was set up; other keys go to the
		// default handling.
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			if(showMenu) {
				menu.toggle();
			}
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
	
	 @Override
	public void onBackPressed() {
		// Back first closes an open menu. Otherwise, if the stored selection is already the
		// starter one, the activity finishes normally; if not, the selection is reset to the
		// starter and home is restarted in a fresh task.
		if(showMenu) {
			if (menu.isMenuShowing()) menu.toggle();
			else {
		        
		        if(tinyDB.getInt("MENU_SELECTED") ==  SplashActivity.STARTER_SELECTED) {
		        	super.onBackPressed();
		        	overridePendingTransition(R.anim.open_main, R.anim.close_next);
		        } else {
					tinyDB.putString("CHANNEL_NAME_SELECTED", "BERITA PILIHAN");
					tinyDB.putInt("MENU_SELECTED", SplashActivity.STARTER_SELECTED);
		        	
		        	Intent intent = new Intent(getApplicationContext(), HomeThreeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		        	startActivity(intent);
					overridePendingTransition(R.anim.open_next, R.anim.close_main);
		        }
			}
		} else {
			super.onBackPressed();
        	overridePendingTransition(R.anim.open_main, R.anim.close_next);
		}
		
	}

	 /*
	  Slide menu stuff
	*/
	 @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	private void updatePaint(boolean isApi17, boolean isApi16) {
		// Only acts below API 17. On API 16, if reflection succeeded, it marks the menu's display
		// list for rebuilding and rebuilds it so the new layer paint takes effect. Otherwise it
		// invalidates the menu. In both cases the parent's region under the menu is then redrawn.
		View menuView = menu.getMenu();
		if (!isApi17) {
			if (isApi16) {
				if (sHackAvailable) {
					try {		     			
						sRecreateDisplayList.setBoolean(menuView, true);
						sGetDisplayList.invoke(menuView, (Object[]) null);
					} catch (IllegalArgumentException e) {
					} catch (IllegalAccessException e) {
					} catch (InvocationTargetException e) {
					} 
				} else {
					menu.getMenu().invalidate();
				}
			}
			((View) menuView.getParent()).postInvalidate(menuView.getLeft(), menuView.getTop(), menuView.getRight(), menuView.getBottom());
		}
    }

	private void updateColorFilter(float percentOpen) {
		// Saturation follows how far the menu is open: 0 is grayscale, 1 is full colour, and 0.5
		// half open is half saturated.
		matrix.setSaturation(percentOpen);
		ColorMatrixColorFilter cm = new ColorMatrixColorFilter(matrix);
		paint.setColorFilter(cm);
    }

	private void manageLayers(float percentOpen) {
		// A hardware layer is used only mid-slide. Example: 0.3 gives LAYER_TYPE_HARDWARE, while
		// exactly 0 or 1 drops it to LAYER_TYPE_NONE.
		boolean openLayer = percentOpen > 0.0f && percentOpen < 1.0f;
		int layerType = openLayer ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_NONE;

		// The content view's layer type is the stored state, and both views are switched together
		// only when it changes, not on every frame. The paint is passed only up to API 16.
		if (layerType != menu.getContent().getLayerType()) {
			menu.getContent().setLayerType(layerType, null);
			menu.getMenu().setLayerType(layerType, Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN ? null : paint );
        }    
    }

	/**
	 * Runs the lookup only once. sHackReady is set even when the lookup fails, so a missing field
	 * or method is not searched again on every frame.
	 */
	private static void prepareLayerHack() {
		if (!sHackReady) {
			try {
				// This is a little hacky, but it does get the job done.    		
				sRecreateDisplayList = View.class.getDeclaredField("mRecreateDisplayList");
				sRecreateDisplayList.setAccessible(true);
				sGetDisplayList = View.class.getDeclaredMethod("getDisplayList", (Class<?>) null);
				sGetDisplayList.setAccessible(true);
				sHackAvailable = true;
			} catch (NoSuchFieldException e) {
			} catch (NoSuchMethodException e) {
			}
			sHackReady = true;
		}
	}

	/**
	 * Fixed rows come first ("Popular" and the "Kategori" header), then one row per channel,
	 * skipping channel id "1" and putting a "Daerah" header before channel "171", then the ten
	 * fixed tail rows that the click handler counts from the end.
	 */
	private void setMenuList() {
		items.add(new MenuListItem(this, "Popular", R.drawable.ic_world));
		items.add(new MenuHeader(this, "Kategori"));
		int resource;
		for(int i=0; i < menuList.size(); i++) {
			if (menuList.get(i).get("CHANNEL_ID").equals("171")) 
				items.add(new MenuHeader(this, "Daerah"));
			if(!menuList.get(i).get("CHANNEL_ID").equals("1")) {
				String subChannelCollection = menuList.get(i).get("CHANNEL_SUB");
				ArrayList<HashMap<String, String>> subChannel = new ArrayList<HashMap<String, String>>();
				Type type = new TypeToken<ArrayList<HashMap<String, String>>>(){}.getType();
				Gson gson = new Gson();
				// CHANNEL_SUB is parsed with Gson into a list of maps. Each sub-channel takes its
				// parent's icon.
				subChannel = gson.fromJson(subChannelCollection, type);
				resource = getIcon(menuList.get(i).get("CHANNEL_NAME"));
				if(subChannel != null && subChannel.size() > 0) {
					ArrayList <MenuListItem> array_sub = new ArrayList<MenuListItem>();
					for(int y=0; y<subChannel.size(); y++) {
						array_sub.add(new MenuListItem(this, subChannel.get(y).get("CHANNEL_NAME"), resource, subChannel.get(y).get("CHANNEL_ID"), null));
					}
					items.add(new MenuListItem(this, menuList.get(i).get("CHANNEL_NAME"), resource, menuList.get(i).get("CHANNEL_ID"), array_sub));
				} else {
					items.add(new MenuListItem(this, menuList.get(i).get("CHANNEL_NAME"), resource, menuList.get(i).get("CHANNEL_ID"), null));
				}
			}
		}
		items.add(new MenuListItem(this, "Most View", R.drawable.ic_most_view));
		items.add(new MenuListItem(this, "Most Share", R.drawable.ic_most_share));
		items.add(new MenuListItem(this, "Most Comment", R.drawable.ic_most_comment));
		items.add(new MenuListItem(this, "Berita Sekitar", R.drawable.ic_action_place));
		items.add(new MenuListItem(this, "Trending", R.drawable.ic_social_whatshot));
		items.add(new MenuListItem(this, "Favorit", R.drawable.ic_action_favorite));
		items.add(new MenuHeader(this, "Menu"));
		items.add(new MenuListItem(this, "Video Program", R.drawable.ic_video_program));
		items.add(new MenuListItem(this, "Photo", R.drawable.ic_photo));
		items.add(new MenuListItem(this, "Tentang aplikasi", R.drawable.ic_about));
		
	}

	/**
	 * Matches channel names without regard to case. "hiburan" and "showbiz" share an icon, and any
	 * other name gets ic_news.
	 */
	private int getIcon(String channelName) {
		int resource;
		if (channelName.equalsIgnoreCase("ekonomi")) {
			resource = R.drawable.ic_ekonomi;
		} else if (channelName.equalsIgnoreCase("bola")) {
			resource = R.drawable.ic_sepakbola;
		} else if (channelName.equalsIgnoreCase("olahraga")) {
			resource = R.drawable.ic_olahraga;
		} else if (channelName.equalsIgnoreCase("otomotif")) {
			resource = R.drawable.ic_otomotif;
		} else if(channelName.equalsIgnoreCase("showbiz")) {
			resource = R.drawable.ic_showbiz;
		} else if(channelName.equalsIgnoreCase("home")) {
			resource = R.drawable.ic_house;
		} else if(channelName.equalsIgnoreCase("hiburan")) {
			resource = R.drawable.ic_showbiz;
		} else if(channelName.equalsIgnoreCase("teknologi")) {
			resource = R.drawable.ic_teknologi;
		} else if(channelName.equalsIgnoreCase("rona")) {
			resource = R.drawable.ic_rona;
		} else if(channelName.equalsIgnoreCase("internasional")) {
			resource = R.drawable.ic_international;
		} else {
			resource = R.drawable.ic_news;
		}
		return resource;
	}

	/**
	 * Adapter over the same items list the activity uses. The constructor casts its context to
	 * MenuActivity, so it must be created by one, and sumItem is fixed at creation time.
	 */
	public static class ExpandableMenuAdapter extends BaseExpandableListAdapter {
    	List<MenuItemInterface> items;
    	private LayoutInflater mInflater;
    	private Activity activity;
    	private int sumItem = 0;
    	private int mAnimation = R.anim.abc_slide_in_bottom;
    	private MenuActivity homeActivity;
    	private TinyDB tinyDB;
    	
    	/**
    	 * Expanded flag per channel id, set to false the first time a group view is built and
    	 * switched by collapseGroup.
    	 */
    	public HashMap<String, Boolean> dropdownStatus = new HashMap<String, Boolean>();
    	ExpandableListView lvMenu2;

        public ExpandableMenuAdapter(final Activity mContext, final List<MenuItemInterface> items, final ExpandableListView lvMenu2) {
            this.items = items;
            this.lvMenu2 = lvMenu2;
            this.activity = mContext;
            this.homeActivity = (MenuActivity)mContext;
            this.sumItem = items.size();
            mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            tinyDB = new TinyDB(mContext);
        }
        
        @Override
        public int getGroupCount() {
            return items.size();
        }

        @Override
        public int getChildrenCount(final int groupPosition) {
        	int subSize;
        	 try {
        		 // A NullPointerException is treated as no children, which covers rows whose
        		 // sub-channel list is null.
        		 subSize = items.get(groupPosition).getSubChannels().size();
             } catch (final NullPointerException ignored) {
            	 subSize = 0;
             }
            return subSize;
        }

        @Override
        public Object getGroup(final int groupPosition) {
            return items.get(groupPosition);
        }

        @Override
        public Object getChild(final int groupPosition, final int childPosition) {
            // Only reached for groups whose child count is above zero, so the list is present
            // here.
            final ArrayList<MenuItemInterface> subChannel = items.get(groupPosition).getSubChannels();
            return subChannel.get(childPosition);
        }

        @Override
        public long getGroupId(final int groupPosition) {
            // Ids are plain positions, and hasStableIds reports false, so the list does not rely
            // on them across data changes.
            return groupPosition;
        }

        @Override
        public long getChildId(final int groupPosition, final int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(final int groupPosition, final boolean isExpanded, final View convertView, final ViewGroup parent) {
            final MenuItemInterface channel = items.get(groupPosition);
            final View theView;
            // Header positions are built with getView. Other rows get this adapter and their
            // position before getParentView builds them.
            if(groupPosition != 1 && groupPosition != 11 && groupPosition != (sumItem - 4)) {
	            if (!dropdownStatus.containsKey(channel.getChannelId())) {
	                dropdownStatus.put(channel.getChannelId(), false);
	            }
            	channel.setAdapter(this, groupPosition);
            	theView = channel.getParentView(mInflater, convertView);
            } else {
            	theView = channel.getView(mInflater, convertView);
            }
            return theView;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild, final View convertView, final ViewGroup parent) {
        	
        	
			final MenuItemInterface channel = items.get(groupPosition);
        	final MenuItemInterface subChannel = channel.getSubChannels().get(childPosition);
        	
        	if(subChannel != null) {
        		final String channelID = subChannel.getChannelId();
        		final String channelName = subChannel.getChannelName();
	        	final View theView = subChannel.getView(mInflater, convertView);
	        	theView.setOnClickListener(new View.OnClickListener() {
					 
					 @Override
					 public void onClick(View view) {
						 // A child selection is stored as groupPosition*100+childPosition; for
						 // example, group 5, child 3 is stored as 503.
						 tinyDB.putInt("MENU_SELECTED", groupPosition * 100 + childPosition);
						 tinyDB.putString("CHANNEL_NAME_SELECTED", channelName);
						 tinyDB.putString("CHANNEL_SELECTED", channelID);
	                	 Intent intent = new Intent(activity, ChannelTwoActivity.class);
	                     intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
	                	 activity.startActivity(intent);
	                	 activity.overridePendingTransition(R.anim.open_next, R.anim.close_main);
	                	 // Starts the channel screen in a fresh task, then closes the side menu
	                	 // through the owning activity.
	                	 homeActivity.getMenu().toggle();
					 }
	        	});
	        	
	        	return theView;
        	} else {
        		// A null child leaves the recycled view unchanged.
        		return convertView;
        	}
        }
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
        
        /**
         * Toggles rather than only collapsing: an expanded group is collapsed and an expanded one
         * is opened, and dropdownStatus is set to match.
         */
        public void collapseGroup(final int groupPosition) {
		  final MenuItemInterface channel = items.get(groupPosition);
		  if(lvMenu2.isGroupExpanded(groupPosition)) {
			   lvMenu2.collapseGroup(groupPosition);
			   dropdownStatus.remove(channel.getChannelId());
			   dropdownStatus.put(channel.getChannelId(), false);
		  } else {
			   lvMenu2.expandGroup(groupPosition);
			   dropdownStatus.remove(channel.getChannelId());
			   dropdownStatus.put(channel.getChannelId(), true);
		  }
		 }

        @Override
		public void onGroupExpanded(int groupPosition) {
			super.onGroupExpanded(groupPosition);
		}
    }

	/**
	 * Reads the persisted footer state, and if the bar is hidden, slides menubar down by
	 * translateY, so each screen opens with the bar as the user left it.
	 */
	public void setFooter() {
		menuToggle = this.getApplicationContext()
				.getSharedPreferences("menu", Context.MODE_PRIVATE)
				.getBoolean("toggle", false);
		View reveal = findViewById(R.id.menubar);
		
		if(!menuToggle) {
			reveal.animate().translationY(translateY());
		}
		final RelativeLayout homeBlock = (RelativeLayout) findViewById(R.id.homeBlock);
		final View streamingBlock = findViewById(R.id.streamingBlock);
		final View mapBlock = findViewById(R.id.mapBlock);
		final View settingBlock = findViewById(R.id.settingBlock);
		final View searchBlock = findViewById(R.id.searchBlock);
		
		View.OnTouchListener listener = new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					v.setBackgroundColor(getResources().getColor(R.color.metro_blue_selected));
					break;
				case MotionEvent.ACTION_UP:
					v.setBackgroundColor(getResources().getColor(R.color.metro_blue));
					break;
				}
				return false;
			}
		};
	}
	
	/**
	 * Takes its action from the view's String tag, which must be set. Only "home" resets the
	 * selection and clears the task; the other tags open their screen on top, and unknown tags do
	 * nothing.
	 */
	public void setPage(View v) {
		final String command = (String) v.getTag();
		
		if(command.equals("home")) {
			tinyDB.putInt("MENU_SELECTED", 0);
			tinyDB.putString("CHANNEL_NAME_SELECTED", "BERITA PILIHAN");
			Intent intent = new Intent(this, HomeThreeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
	    	overridePendingTransition(R.anim.open_next, R.anim.close_main);
		} else if(command.equals("streaming")) {
			Intent intent = new Intent(this, StreamingActivity.class);
			startActivity(intent);
		} else if(command.equals("map")) {
			Intent intent = new Intent(this, MapActivity.class);
			startActivity(intent);
		} else if(command.equals("setting")) {
			Intent intent = new Intent(this, NewSettingActivity.class);
			startActivity(intent);
		} else if(command.equals("search")) {
			Intent intent = new Intent(this, SearchActivity.class);
			startActivity(intent);
		}
		
	}
	
	public void openMenu(View v) {
		// Flips the footer state, animates the bar to 0 (shown) or translateY (hidden), then saves
		// it with commit so the next activity's setFooter reads the new value.
		menuToggle = !menuToggle;
		View reveal = findViewById(R.id.menubar);
		if(!menuToggle) {
			reveal.animate().translationY(translateY());
		} else {
			reveal.animate().translationY(0);
		}
		SharedPreferences contentPreferences = this.getApplicationContext().getSharedPreferences("menu", Context.MODE_PRIVATE);
		SharedPreferences.Editor contentEditor = contentPreferences.edit();
		contentEditor.putBoolean("toggle", menuToggle);
		contentEditor.commit();
	}
	
	

	/**
	 * Converts a 50 dp offset to pixels by density bucket. Example: density 2.0 gives 2×160 = 320,
	 * which is XHIGH, so the offset is 100 px. Densities outside the listed buckets leave it at
	 * 50.
	 */
	private float translateY() {
		float translate = 50;
		final DisplayMetrics dm = getResources().getDisplayMetrics();
		
		//LDPI: 120dpi, MDPI: 160dpi HDPI: 240dpi XHDPI: 320dpi
		
		if (dm.density * DisplayMetrics.DENSITY_DEFAULT == DisplayMetrics.DENSITY_LOW) {
			translate = translate * 0.5f;
		} else if (dm.density * DisplayMetrics.DENSITY_DEFAULT == DisplayMetrics.DENSITY_MEDIUM) {
			translate = translate * 1f;
		} else if (dm.density * DisplayMetrics.DENSITY_DEFAULT == DisplayMetrics.DENSITY_HIGH) {
			translate = translate * 1.5f;
		} else if (dm.density * DisplayMetrics.DENSITY_DEFAULT == DisplayMetrics.DENSITY_XHIGH) {
			translate = translate * 2f;
		} else if (dm.density * DisplayMetrics.DENSITY_DEFAULT == DisplayMetrics.DENSITY_XXHIGH) {
			translate = translate * 3f;
		} else if (dm.density * DisplayMetrics.DENSITY_DEFAULT == DisplayMetrics.DENSITY_XXXHIGH) {
			translate = translate * 4f;
		}
		
		return translate;
	}
	
	public boolean isMenuShown() {
		// The showMenu check comes first, so the menu field is never read before setupMenu has
		// created it.
		return (showMenu && menu.isMenuShowing());
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
}
