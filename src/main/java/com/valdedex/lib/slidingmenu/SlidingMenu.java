/*
 * Lets an activity's content slide sideways to reveal a menu underneath it. attachToActivity must
 * run first: it moves the window decor's first child into this view and puts this view in its
 * place. A shared open fraction, 0 closed and 1 open, drives the content's translation and the
 * menu's fade and optional canvas transform. slideTo animates that fraction, and touch drags set
 * it directly. The menu panel is the full width minus behindOffset, placed at the left, or shifted
 * right by behindOffset in RIGHT mode.
 */
package com.valdedex.lib.slidingmenu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A menu behind the activity's window: the window's content slides aside to show it.
 */
public class SlidingMenu extends ViewGroup {
	/**
	 * Any other mode puts the panel at the left and slides the content to the right.
	 */
	private static final int RIGHT = 1;

	public interface OnOpenedListener {
		void onOpened();
	}

	public interface OnClosedListener {
		void onClosed();
	}

	public interface CanvasTransformer {
		void transformCanvas(Canvas canvas, float percentOpen);
	}

	private final FrameLayout behind;
	private View menu, content;
	private int mode, behindOffset;
	private boolean fadeEnabled, slidingEnabled, showing, dragging;
	private float open, downX, lastX;
	private final int touchSlop;
	private ValueAnimator animator;
	private OnOpenedListener openedListener;
	private OnClosedListener closedListener;
	private CanvasTransformer transformer;

	public SlidingMenu(Activity activity) {
		super(activity);
		// A horizontal move must exceed this distance before it counts as a drag.
		touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
		behind = new FrameLayout(activity) {
			@Override
			protected void dispatchDraw(Canvas canvas) {
				// save/restore confines the transformer to the menu's children. The fade is drawn
				// afterwards over the whole panel: alpha 160 when closed, 80 at half open, 0 when
				// fully open.
				canvas.save();
				if (transformer != null) transformer.transformCanvas(canvas, open);
				super.dispatchDraw(canvas);
				canvas.restore();
				if (fadeEnabled) canvas.drawColor(Color.argb((int) (160 * (1 - open)), 0, 0, 0));
			}
		};
		// Hidden while closed so it neither draws nor takes touches. showMenu shows it, and a
		// completed close hides it again.
		behind.setVisibility(INVISIBLE);
		addView(behind);
	}

	public void setMode(int mode) {
		this.mode = mode;
		requestLayout();
	}

	public void setBehindOffsetRes(int res) {
		behindOffset = getResources().getDimensionPixelSize(res);
		requestLayout();
	}

	/** Moves the window's content into this view and puts this view in its place. */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		content = decor.getChildAt(0);
		decor.removeView(content);
		// Without a background the menu would show through the content, which is drawn above it;
		// the theme's window background fills that gap.
		if (content.getBackground() == null) {
			TypedArray a = activity.getTheme().obtainStyledAttributes(new int[] {android.R.attr.windowBackground});
			content.setBackgroundResource(a.getResourceId(0, 0));
			a.recycle();
		}
		addView(content);
		// Index 0 puts this view first among the decor's children, where the content used to be.
		decor.addView(this, 0, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setFadeEnabled(boolean enabled) {
		fadeEnabled = enabled;
	}

	/** Inflates the layout as the menu. */
	public void setExpandableMenu(int layoutRes) {
		behind.removeAllViews();
		// Inflating with behind as the parent gives the right layout params without attaching;
		// addView attaches it.
		menu = LayoutInflater.from(getContext()).inflate(layoutRes, behind, false);
		behind.addView(menu);
	}

	public void setSlidingEnabled(boolean enabled) {
		slidingEnabled = enabled;
	}

	public void setOnOpenedListener(OnOpenedListener listener) {
		openedListener = listener;
	}

	public void setOnClosedListener(OnClosedListener listener) {
		closedListener = listener;
	}

	public void setBehindCanvasTransformer(CanvasTransformer t) {
		transformer = t;
	}

	public View getMenu() {
		return menu;
	}

	public View getContent() {
		return content;
	}

	public boolean isMenuShowing() {
		return showing;
	}

	public void toggle() {
		if (showing) showContent();
		else showMenu();
	}

	public void showMenu() {
		showing = true;
		behind.setVisibility(VISIBLE);
		slideTo(1);
	}

	public void showContent() {
		showing = false;
		slideTo(0);
	}

	private void slideTo(final float target) {
		// Cancelling fires the old animator's cancel and then its end callback. The cancelled flag
		// stops that end callback from hiding the menu or notifying listeners.
		if (animator != null) animator.cancel();
		animator = ValueAnimator.ofFloat(open, target);
		// The duration scales with the distance left to travel: from 0.4 to 1 takes 150 ms.
		animator.setDuration((long) (250 * Math.abs(target - open)));
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator a) {
				setOpen((Float) a.getAnimatedValue());
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			private boolean cancelled;

			@Override
			public void onAnimationCancel(Animator a) {
				cancelled = true;
			}

			@Override
			public void onAnimationEnd(Animator a) {
				if (cancelled) return;
				if (target == 0) {
					behind.setVisibility(INVISIBLE);
					if (closedListener != null) closedListener.onClosed();
				} else if (openedListener != null) openedListener.onOpened();
			}
		});
		animator.start();
	}

	private void setOpen(float f) {
		open = f;
		// Shifts the content by open times the panel width; an 880 px panel at 0.5 moves it 440
		// px, to the left in RIGHT mode.
		if (content != null) content.setTranslationX((mode == RIGHT ? -1 : 1) * f * behind.getWidth());
		behind.invalidate();
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		int w = getDefaultSize(0, widthSpec), h = getDefaultSize(0, heightSpec);
		setMeasuredDimension(w, h);
		int hs = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
		// The panel width is the view width less behindOffset, never below 0; for example, 1080 -
		// 200 gives 880.
		behind.measure(MeasureSpec.makeMeasureSpec(Math.max(0, w - behindOffset), MeasureSpec.EXACTLY), hs);
		if (content != null) content.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), hs);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int x = mode == RIGHT ? behindOffset : 0;
		behind.layout(x, 0, x + behind.getMeasuredWidth(), b - t);
		if (content != null) content.layout(0, 0, r - l, b - t);
		// Reapplies the translation, because the panel width it depends on may have changed in
		// this layout.
		setOpen(open);
	}

	private boolean onContent(MotionEvent ev) {
		// Subtracting the translation makes x relative to the content's own left edge. With the
		// content shifted 880, a touch at 900 gives 20 (on the content), and one at 500 gives -380
		// (on the menu).
		float x = ev.getX() - content.getTranslationX();
		return x >= 0 && x < getWidth();
	}

	// While the menu shows, touches on the content beside it are ours: a tap closes the menu,
	// a drag (when sliding is enabled) moves it.
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Only a down over the content while the menu shows is taken; the rest of that gesture
		// then comes to onTouchEvent, and touches on the menu go to its children.
		return showing && content != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN && onContent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!showing || content == null) return false;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			if (!onContent(ev)) return false;
			downX = lastX = ev.getX();
			dragging = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			// Without sliding enabled, or before the slop is crossed, the gesture stays a tap.
			if (!dragging && slidingEnabled && Math.abs(ev.getX() - downX) > touchSlop) dragging = true;
			if (dragging && behind.getWidth() > 0) {
				// The finger's movement becomes a fraction of the panel width, with the sign
				// reversed in RIGHT mode.
				float d = (ev.getX() - lastX) / behind.getWidth() * (mode == RIGHT ? -1 : 1);
				setOpen(Math.max(0, Math.min(1, open + d)));
			}
			lastX = ev.getX();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A drag released past halfway opens fully; any other drag end, or a tap's up, closes.
			// A cancel without a drag changes nothing.
			if (dragging && open > 0.5f) slideTo(1);
			else if (dragging || ev.getActionMasked() == MotionEvent.ACTION_UP) showContent();
			dragging = false;
			return true;
		}
		return true;
	}
}
