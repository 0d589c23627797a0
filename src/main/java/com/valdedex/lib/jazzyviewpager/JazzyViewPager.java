package com.valdedex.lib.jazzyviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;

/**
 * A ViewPager that remembers an object per page and finds the page view holding it.
 */
public class JazzyViewPager extends ViewPager {

	public enum TransitionEffect {
		Standard
	}

	private TransitionEffect effect = TransitionEffect.Standard;
	private final HashMap<Integer, Object> objects = new HashMap<Integer, Object>();

	public JazzyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTransitionEffect(TransitionEffect effect) {
		this.effect = effect;
	}

	public void setObjectForPosition(Object obj, int position) {
		objects.put(position, obj);
	}

	/** The page (a direct child) that is, or holds, the object stored for the position. */
	public View findViewFromObject(int position) {
		Object o = objects.get(position);
		// With no object stored for the position, there is no page.
		if (o == null) return null;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// First asks the adapter, since it decides how a page view matches its object.
			if (getAdapter().isViewFromObject(child, o)) return child;
		}
		// Otherwise climbs from a view inside a page up to the pager's direct child. A view
		// outside this pager climbs past the views and yields null.
		while (o instanceof View && ((View) o).getParent() != this) {
			o = ((View) o).getParent();
		}
		return o instanceof View ? (View) o : null;
	}
}
