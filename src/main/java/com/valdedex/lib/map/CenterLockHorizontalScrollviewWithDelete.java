/*
 * Lays out every adapter item at once in one horizontal LinearLayout, without recycling. When the
 * finger lifts, it scrolls so the item whose centre is nearest the view's centre sits in the
 * middle. isScroll reports whether the last touch event was a move.
 */
package com.valdedex.lib.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

// A horizontal row of the adapter's items; when a drag ends, the item nearest the middle is centred.
public class CenterLockHorizontalScrollviewWithDelete extends HorizontalScrollView
		implements OnScrolling, PictureListWithDeleteAdapter.OnDataChangedWithDelete {

	private final LinearLayout mItems;
	private boolean mScrolling;

	public CenterLockHorizontalScrollviewWithDelete(Context context, AttributeSet attrs) {
		super(context, attrs);
		mItems = new LinearLayout(context);
		addView(mItems);
	}

	@Override
	public void setAdapter(PictureListWithDeleteAdapter adapter) {
		mItems.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			mItems.addView(adapter.getView(i, null, mItems));
		}
	}

	@Override
	public boolean isScroll() {
		return mScrolling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean handled = super.onTouchEvent(ev);
		// Stays true only while move events arrive; a down, up or cancel resets it.
		mScrolling = ev.getAction() == MotionEvent.ACTION_MOVE;
		if (ev.getAction() == MotionEvent.ACTION_UP && mItems.getChildCount() > 0) {
			// Uses content coordinates (scroll offset plus half the view width), the same space as
			// the children's left positions.
			int middle = getScrollX() + getWidth() / 2;
			View nearest = mItems.getChildAt(0);
			for (int i = 1; i < mItems.getChildCount(); i++) {
				View child = mItems.getChildAt(i);
				if (Math.abs(child.getLeft() + child.getWidth() / 2 - middle) < Math.abs(nearest.getLeft() + nearest.getWidth() / 2 - middle)) {
					nearest = child;
				}
			}
			// Example: for a view 400 wide and a nearest item with left 900 and width 200, the
			// centre is 1000, so the scroll target is 800.
			smoothScrollTo(nearest.getLeft() + nearest.getWidth() / 2 - getWidth() / 2, 0);
		}
		return handled;
	}
}
