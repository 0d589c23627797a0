package com.valdedex.metrotv.component.viewpagerindicator;

import android.support.v4.view.ViewPager;

/**
 * Render a page indicators to provide visual cues to the user about the
 * currently visible view in the {@link ViewPager}. The indicator should render
 * the state of the ViewPager in response to the ViewPager listener callbacks.
 * <p>
 * A {@link ViewPager} for which an PageIndicator is responsible is provided to
 * {@link #setViewPager(ViewPager)}. Changes in ViewPagers state are published
 * via {@link ViewPager.OnPageChangeListener} callbacks. Page indicators can request
 * modification of the ViewPager's current item using
 * {@link ViewPager#setCurrentItem(int)}.
 * <p>
 * An {@link ViewPager.OnPageChangeListener} can be registered with this PageIndicator via
 * {@link #setOnPageChangeListener(ViewPager.OnPageChangeListener)}. This listener will
 * receive callbacks for page changes which have been initiated by the user. It
 * will <strong>not</strong> receive callbacks for page changes initiated via
 * {@link ViewPager#setCurrentItem(int)}. Note that page change callbacks
 * initiated internally via slide gestures can have arbitrary position and
 * offset values.
 * 
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
	/**
	 * Bind the indicator to a ViewPager.
	 * 
	 * @param view
	 */
	void setViewPager(ViewPager view);

	/**
	 * Bind the indicator to a ViewPager.
	 * 
	 * @param view
	 * @param initialPosition
	 */
	void setViewPager(ViewPager view, int initialPosition);

	/**
	 * <p>
	 * Set the current page of both the ViewPager and indicator.
	 * </p>
	 * <p>
	 * This <strong>must</strong> be used if you need to set the page before the
	 * views are drawn on screen (e.g., default start page).
	 * </p>
	 * 
	 * @param item
	 */
	void setCurrentItem(int item);

	/**
	 * Set a page change listener which will receive forwarded events.
	 * 
	 * @param listener
	 */
	void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

	/**
	 * Notify the indicator that the fragment list has changed.
	 */
	void notifyDataSetChanged();

}
