package com.valdedex.metrotv.component.viewpagerindicator;

/**
 * A PagerAdapter that exposes an icon for each page. Meant for use with
 * PageIndicators that support displaying icons.
 * 
 */
public interface IconPagerAdapter {
	/**
	 * Get icon representing the page at {@code index} in the adapter.
	 */
	int getIconResId(int index);

	/**
	 * Number of pages; indexes passed to getIconResId are expected to lie in 0 to getCount() - 1.
	 */
	int getCount();
}
