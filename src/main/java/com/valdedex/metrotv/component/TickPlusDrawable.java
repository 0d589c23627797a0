/*
 * Draws a filled circle with two line segments that morph between a plus and a tick. mProgress
 * blends each segment end point linearly from the plus shape to the tick shape. toggle animates
 * that blend from wherever it currently is, while setPlusMode jumps straight to the plus. It
 * starts with progress 1, so a new drawable shows the tick.
 */
package com.valdedex.metrotv.component;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class TickPlusDrawable extends Drawable {

	// two line segments (x1, y1, x2, y2 each) in units of a quarter of the size, from the centre
	private static final float[] PLUS = {-1f, 0f, 1f, 0f, 0f, -1f, 0f, 1f};
	private static final float[] TICK = {-0.8f, 0f, -0.25f, 0.55f, -0.25f, 0.55f, 0.8f, -0.6f};

	private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float[] mPoints = new float[8];
	/**
	 * Paired with mProgress: false together with progress 1 at start means the tick.
	 */
	private boolean mPlus;
	// 0 draws the plus, 1 the tick
	private float mProgress = 1f;

	public TickPlusDrawable(int strokeWidth, int color, int backgroundColor) {
		mLinePaint.setStrokeWidth(strokeWidth);
		mLinePaint.setStrokeCap(Paint.Cap.ROUND);
		mLinePaint.setColor(color);
		mBackgroundPaint.setColor(backgroundColor);
	}

	/**
	 * Jumps without animation, for setting the initial state.
	 */
	public void setPlusMode() {
		mPlus = true;
		mProgress = 0f;
		invalidateSelf();
	}

	// true while the plus is shown
	public boolean getMode() {
		return mPlus;
	}

	public void toggle() {
		mPlus = !mPlus;
		// Animates from the current progress, so toggling mid-animation turns back from the
		// present shape. No duration is set, so the ValueAnimator default applies.
		ValueAnimator animator = ValueAnimator.ofFloat(mProgress, mPlus ? 0f : 1f);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				mProgress = (Float) animation.getAnimatedValue();
				invalidateSelf();
			}
		});
		animator.start();
	}

	@Override
	public void draw(Canvas canvas) {
		Rect bounds = getBounds();
		float cx = bounds.exactCenterX();
		float cy = bounds.exactCenterY();
		float radius = Math.min(bounds.width(), bounds.height()) / 2f;
		canvas.drawCircle(cx, cy, radius, mBackgroundPaint);
		// Even indices are x coordinates and odd indices are y.
		for (int i = 0; i < mPoints.length; i++) {
			// Example: index 0 at progress 0.5 gives -1 + (-0.8 + 1) * 0.5 = -0.9. With a radius
			// of 40, that point sits at cx - 18.
			float unit = PLUS[i] + (TICK[i] - PLUS[i]) * mProgress;
			mPoints[i] = (i % 2 == 0 ? cx : cy) + unit * radius / 2f;
		}
		// drawLines takes four floats per segment, so the eight points make the two strokes.
		canvas.drawLines(mPoints, mLinePaint);
	}

	@Override
	public void setAlpha(int alpha) {
		mLinePaint.setAlpha(alpha);
		mBackgroundPaint.setAlpha(alpha);
		invalidateSelf();
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		mLinePaint.setColorFilter(colorFilter);
		mBackgroundPaint.setColorFilter(colorFilter);
		invalidateSelf();
	}

	@Override
	public int getOpacity() {
		// The corners outside the circle stay transparent.
		return PixelFormat.TRANSLUCENT;
	}
}
