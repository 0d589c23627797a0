/*
 * A sliding-menu host activity must offer three ways to set the view behind the content and access
 * to its SlidingMenu. It must also toggle or show the content, the menu or the secondary menu, and
 * switch the action bar sliding.
 */
package com.valdedex.lib.slidingmenu.app;

import android.view.View;
import android.view.ViewGroup;

import com.valdedex.lib.slidingmenu.SlidingMenu;

public interface SlidingActivityBase {

	public void setBehindContentView(int id);

	public void setBehindContentView(View v);

	public void setBehindContentView(View v, ViewGroup.LayoutParams params);
	
	public SlidingMenu getSlidingMenu();
	
	public void toggle();

	public void showContent();
	
	public void showMenu();
	
	public void showSecondaryMenu();
	
	public void setSlidingActionBarEnabled(boolean b);
	
}
