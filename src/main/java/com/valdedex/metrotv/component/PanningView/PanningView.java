/*
 * ImageView that scales its image to cover the whole view and drifts it back and forth across the
 * overflow. Panning starts only when startPanning is called. Each animator frame hands a fraction
 * from 0 to 1 to pan, which rebuilds the image matrix. The animator is cancelled when the view
 * leaves the window.
 */
package com.valdedex.metrotv.component.PanningView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

public class PanningView extends ImageView {

	/**
	 * Milliseconds for one sweep in one direction.
	 */
	private static final long DURATION = 20000;
	private final Matrix mMatrix = new Matrix();
	private ValueAnimator mAnimator;

	public PanningView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// setImageMatrix only takes effect with the MATRIX scale type.
		setScaleType(ScaleType.MATRIX);
	}

	// Scales the image to cover the view and slides it to and fro over the part that does not fit.
	public void startPanning() {
		mAnimator = ValueAnimator.ofFloat(0f, 1f);
		mAnimator.setDuration(DURATION);
		// Repeats without end, reversing each time, so the image moves out and back.
		mAnimator.setRepeatCount(ValueAnimator.INFINITE);
		mAnimator.setRepeatMode(ValueAnimator.REVERSE);
		mAnimator.setInterpolator(new LinearInterpolator());
		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				pan((Float) animation.getAnimatedValue());
			}
		});
		mAnimator.start();
	}

	private void pan(float fraction) {
		Drawable drawable = getDrawable();
		// Before layout, or without an image, there is nothing to fit, so the frame is skipped.
		if (drawable == null || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		// Drawables without an intrinsic size, such as plain colours, report -1, so the view size
		// is used instead.
		int imageWidth = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : getWidth();
		int imageHeight = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : getHeight();
		// The larger ratio makes the image cover both sides. Example: a 400x300 view and an
		// 800x300 image give scale 1, and x moves from 0 to -400 while y stays 0.
		float scale = Math.max((float) getWidth() / imageWidth, (float) getHeight() / imageHeight);
		mMatrix.setScale(scale, scale);
		mMatrix.postTranslate((getWidth() - imageWidth * scale) * fraction, (getHeight() - imageHeight * scale) * fraction);
		setImageMatrix(mMatrix);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the endless animator so it no longer updates a detached view.
		if (mAnimator != null) {
			mAnimator.cancel();
		}
		super.onDetachedFromWindow();
	}
}
