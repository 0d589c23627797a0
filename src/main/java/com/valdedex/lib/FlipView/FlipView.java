/*
 * The page position is one float, distance, in degrees: page i rests at i times PER_PAGE, and
 * values in between are part-way flips. Touch drags, animations and data changes all set distance
 * and then call showPage, which swaps the single child when the nearest page changes and sets its
 * rotation. settle snaps to a whole page and fires the flip listener; current otherwise changes
 * only with a new adapter or shrinking data.
 */
package com.valdedex.lib.FlipView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

/**
 * Shows one page of its adapter at a time; a vertical swipe flips the page over its horizontal
 * middle to the next or previous one.
 */
public class FlipView extends FrameLayout {

	public interface OnFlipListener {
		void onFlippedToPage(FlipView v, int position, long id);
	}

	public interface OnOverFlipListener {
		void onOverFlip(FlipView v, OverFlipMode mode, boolean overFlippingPrevious, float overFlipDistance, float flipDistancePerPage);
	}

	/** Flip distance of one page, in degrees of rotation. */
	private static final float PER_PAGE = 180;

	private ListAdapter adapter;
	/**
	 * current is the settled page; shown is the index of the child now inflated, where -1 means
	 * none and forces a rebuild.
	 */
	private int current, shown = -1;
	/**
	 * raw is the unclamped drag position, which the over-flipper turns into distance.
	 */
	private float distance, raw, downX, downY, lastY;
	private boolean dragging, showIndicator = true, showPageInfo = true;
	private OnFlipListener flipListener;
	private OnOverFlipListener overFlipListener;
	private OverFlipMode overFlipMode;
	private OverFlipper overFlipper;
	private ValueAnimator animator;
	private final VelocityTracker velocity = VelocityTracker.obtain();
	private final int touchSlop, minFling;
	private final float dp;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final IndicatorCoordinat indicator = new IndicatorCoordinat();
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			dataChanged();
		}

		@Override
		public void onInvalidated() {
			dataChanged();
		}
	};

	public FlipView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ViewConfiguration vc = ViewConfiguration.get(context);
		touchSlop = vc.getScaledTouchSlop();
		// A release must reach four times the system fling velocity to count as a fling.
		minFling = vc.getScaledMinimumFlingVelocity() * 4;
		dp = getResources().getDisplayMetrics().density;
		paint.setTextSize(12 * dp);
		paint.setStrokeWidth(3 * dp);
		paint.setTextAlign(Paint.Align.RIGHT);
		setOverFlipMode(OverFlipMode.GLOW);
	}

	public void setAdapter(ListAdapter a) {
		if (adapter != null) adapter.unregisterDataSetObserver(observer);
		adapter = a;
		if (a != null) a.registerDataSetObserver(observer);
		current = 0;
		distance = 0;
		// Resetting shown makes showPage build a child from the new adapter even at the same
		// index.
		shown = -1;
		showPage();
	}

	public ListAdapter getAdapter() {
		return adapter;
	}

	public int getPageCount() {
		return adapter == null ? 0 : adapter.getCount();
	}

	public void setOnFlipListener(OnFlipListener l) {
		flipListener = l;
	}

	public void setOnOverFlipListener(OnOverFlipListener l) {
		overFlipListener = l;
	}

	public void setOverFlipMode(OverFlipMode mode) {
		overFlipMode = mode;
		overFlipper = OverFlipperFactory.create(this, mode);
	}

	public void setShowIndicator(boolean show) {
		showIndicator = show;
		invalidate();
	}

	public void setShowPageInfo(boolean show) {
		showPageInfo = show;
		invalidate();
	}

	/** With true, flips a quarter toward the next page and back, as a hint that pages follow. */
	public void peakNext(boolean peak) {
		if (peak && current < getPageCount() - 1) animateTo(-1, distance, distance + PER_PAGE / 4, distance);
	}

	public void smoothFlipTo(int page) {
		int count = getPageCount();
		if (count == 0) return;
		page = Math.max(0, Math.min(count - 1, page));
		// Already resting there: cancel any running animation and settle, which fires the listener
		// only if the page changed.
		if (distance == page * PER_PAGE) {
			if (animator != null) animator.cancel();
			settle(page);
		} else animateTo(page, distance, page * PER_PAGE);
	}

	private void animateTo(final int page, float... values) {
		if (animator != null) animator.cancel();
		animator = ValueAnimator.ofFloat(values);
		// Example: one page of travel lasts 300 ms, three pages or more 600 ms. Only the first two
		// values count, so the quarter peek lasts about 187 ms.
		animator.setDuration((long) Math.min(600, 150 + 150 * Math.abs(values[1] - values[0]) / PER_PAGE));
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator a) {
				distance = (Float) a.getAnimatedValue();
				showPage();
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			// ValueAnimator calls onAnimationEnd after a cancel too; this flag keeps a cancelled
			// flip from settling. Page -1 never settles.
			private boolean cancelled;

			@Override
			public void onAnimationCancel(Animator a) {
				cancelled = true;
			}

			@Override
			public void onAnimationEnd(Animator a) {
				if (!cancelled && page >= 0) settle(page);
			}
		});
		animator.start();
	}

	private void settle(int page) {
		distance = page * PER_PAGE;
		showPage();
		if (page != current) {
			current = page;
			if (flipListener != null) flipListener.onFlippedToPage(this, page, adapter.getItemId(page));
		}
	}

	private void dataChanged() {
		int count = getPageCount();
		// Example: at page 4 of 5, shrinking to 3 pages moves current to 2; with no pages it
		// becomes 0.
		if (current >= count) current = Math.max(0, count - 1);
		// A running animation keeps its own distance.
		if (animator == null || !animator.isRunning()) distance = current * PER_PAGE;
		shown = -1;
		showPage();
	}

	/** Puts the page nearest the flip distance in as the child, turned by how far it is flipped. */
	private void showPage() {
		int count = getPageCount();
		float d = distance / PER_PAGE;
		// Example: distance 250 gives d about 1.39, page 1 and a rotation of about 70 degrees; at
		// 280 it gives page 2 and about -80, so the child is swapped at the edge-on halfway point.
		int page = count == 0 ? -1 : Math.max(0, Math.min(count - 1, Math.round(d)));
		if (page != shown) {
			removeAllViews();
			shown = page;
			if (page >= 0) {
				// No view is passed for reuse, so every page change builds a fresh view from the
				// adapter.
				View v = adapter.getView(page, null, this);
				v.setCameraDistance(8000 * dp);
				addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			}
		}
		if (page >= 0) getChildAt(0).setRotationX((d - page) * 180);
		invalidate();
	}

	private void drag(float y) {
		// One full view height of finger travel is one page, and moving up raises distance.
		// Example: 250 px up on a 1000 px view adds 45 degrees.
		raw += (lastY - y) / Math.max(1, getHeight()) * PER_PAGE;
		lastY = y;
		distance = overFlipper.calculate(raw, 0, Math.max(0, (getPageCount() - 1) * PER_PAGE));
		float over = overFlipper.getTotalOverFlip();
		// A negative over-flip is passed as overFlippingPrevious true, with its size.
		if (over != 0 && overFlipListener != null) overFlipListener.onOverFlip(this, overFlipMode, over < 0, Math.abs(over), PER_PAGE);
		showPage();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Sees every event, even those a child consumes, so the release velocity covers the whole
		// gesture.
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) velocity.clear();
		velocity.addMovement(ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (getPageCount() == 0) return false;
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = lastY = ev.getY();
			raw = distance;
			// A touch during an animation catches the page at once and takes over the flip.
			dragging = animator != null && animator.isRunning();
			if (dragging) animator.cancel();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
			float dy = Math.abs(ev.getY() - downY);
			// Only a move past the slop that is more vertical than horizontal starts a drag, so
			// sideways gestures stay with the child.
			dragging = dy > touchSlop && dy > Math.abs(ev.getX() - downX);
			lastY = ev.getY();
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (getPageCount() == 0) return false;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = lastY = ev.getY();
			raw = distance;
			break;
		case MotionEvent.ACTION_MOVE:
			// Reached when no child took the touch; here any vertical move past the slop starts a
			// drag.
			if (!dragging && Math.abs(ev.getY() - downY) > touchSlop) {
				dragging = true;
				lastY = ev.getY();
			}
			if (dragging) drag(ev.getY());
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				dragging = false;
				overFlipper.overFlipEnded();
				velocity.computeCurrentVelocity(1000);
				float v = velocity.getYVelocity(), d = distance / PER_PAGE;
				// Example at d 1.3: a slow release goes to 1, an upward fling to 2 and a downward
				// fling to 1; at exactly 2.0, flings go to 3 or 1. smoothFlipTo clamps the result.
				smoothFlipTo(Math.abs(v) < minFling ? Math.round(d) : v < 0 ? (int) Math.floor(d) + 1 : (int) Math.ceil(d) - 1);
			}
			break;
		}
		return true;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// The over-flip effect asks for another frame while it still has something to draw.
		if (overFlipper.draw(canvas)) invalidate();
		int count = getPageCount();
		if (showIndicator && count > 1) {
			float part = getHeight() / (float) count;
			indicator.startX = indicator.endX = getWidth() - 3 * dp;
			// Example: a height of 1000 with 4 pages gives a 250 px bar; at distance 270 it runs
			// from 375 to 625.
			indicator.startY = distance / PER_PAGE * part;
			indicator.endY = indicator.startY + part;
			paint.setColor(0x99888888);
			canvas.drawLine(indicator.startX, indicator.startY, indicator.endX, indicator.endY, paint);
		}
		if (showPageInfo && count > 0) {
			paint.setColor(Color.GRAY);
			// Shows the inflated page, counted from one, over the page count, right-aligned 10 dp
			// in from the bottom right corner.
			canvas.drawText((shown + 1) + "/" + count, getWidth() - 10 * dp, getHeight() - 10 * dp, paint);
		}
	}
}
