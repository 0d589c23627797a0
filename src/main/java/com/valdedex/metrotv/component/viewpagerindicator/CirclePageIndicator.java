/*
 * Follows a ViewPager by listening for its page changes and for its adapter's data changes. It
 * keeps the current page and scroll offset, and forwards every callback to an optional extra
 * listener. The circle count comes from the pager's adapter each time it measures or draws.
 * setViewPager must come before setCurrentItem, and the adapter must be set before setViewPager
 * for data changes to be observed.
 */
package com.valdedex.metrotv.component.viewpagerindicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of circles, one per page of the pager, with the current page's circle filled.
 */
public class CirclePageIndicator extends View implements PageIndicator {
	private ViewPager pager;
	private ViewPager.OnPageChangeListener listener;
	/**
	 * When true, the filled circle jumps on page selection. When false, it slides with the scroll
	 * offset.
	 */
	private boolean snap;
	private int current, scrollState;
	private float offset;
	private final float radius;
	private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG), fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * On adapter changes the view is remeasured, since the row width depends on the page count.
	 */
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			notifyDataSetChanged();
		}
	};

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 4 dp in pixels. For example, density 2 gives 8 pixels.
		radius = 4 * getResources().getDisplayMetrics().density;
		pagePaint.setColor(0x88888888);
		fillPaint.setColor(0xFFFFFFFF);
	}

	public void setSnap(boolean snap) {
		this.snap = snap;
		invalidate();
	}

	private int count() {
		// With no pager or no adapter there are no circles, and onDraw draws nothing.
		return pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
	}

	@Override
	public void setViewPager(ViewPager view) {
		pager = view;
		// Registers itself, so scrolling drives the indicator.
		pager.addOnPageChangeListener(this);
		if (pager.getAdapter() != null) pager.getAdapter().registerDataSetObserver(observer);
		notifyDataSetChanged();
	}

	@Override
	public void setViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	@Override
	public void setCurrentItem(int item) {
		pager.setCurrentItem(item);
		current = item;
		invalidate();
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void notifyDataSetChanged() {
		requestLayout();
		invalidate();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Without snap, the position follows the scroll. With snap, it changes here only when
		// idle, and otherwise waits for onPageSelected.
		if (!snap || scrollState == ViewPager.SCROLL_STATE_IDLE) current = position;
		offset = positionOffset;
		invalidate();
		if (listener != null) listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
	}

	@Override
	public void onPageSelected(int position) {
		// With snap, the fill moves as soon as a page is selected. Without it, the scroll
		// callbacks have already moved it.
		if (snap || scrollState == ViewPager.SCROLL_STATE_IDLE) {
			current = position;
			invalidate();
		}
		if (listener != null) listener.onPageSelected(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		scrollState = state;
		if (listener != null) listener.onPageScrollStateChanged(state);
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		int count = count();
		// Each circle is 2 radii wide and separated by a 1 radius gap, so count circles need (3 *
		// count - 1) radii. Five pages at 8 px give 112 px plus padding, and the +1 covers
		// rounding down.
		int w = (int) (getPaddingLeft() + getPaddingRight() + (count * 3 - 1) * radius) + 1;
		int h = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius) + 1;
		setMeasuredDimension(resolveSize(w, widthSpec), resolveSize(h, heightSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = count();
		if (count == 0) return;
		// circles 3 radii apart, the row centred in the view
		float step = 3 * radius;
		// The space left over is split evenly on both sides; adding one radius reaches the centre
		// of the first circle.
		float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - (count * 3 - 1) * radius) / 2 + radius;
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + i * step, cy, radius, pagePaint);
		}
		// Example: page 2 scrolled halfway without snap gives 2.5, so the fill sits midway between
		// the third and fourth circles.
		float at = snap ? current : current + offset;
		canvas.drawCircle(left + at * step, cy, radius, fillPaint);
	}
}
