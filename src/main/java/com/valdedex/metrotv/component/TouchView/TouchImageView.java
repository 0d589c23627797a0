/*
 * Two gesture detectors share the zoom and translation fields. Pinch changes the zoom around the
 * focal point, a scroll shifts the image, and a confirmed single tap becomes a click. Every change
 * goes through updateMatrix. It first fits the image centred in the view, then scales about the
 * view centre and translates, clamping the translation so no gap opens at the edges.
 */
package com.valdedex.metrotv.component.TouchView;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

// Fits its image to the view; pinch zooms (up to 4x), a drag moves the zoomed image, a tap clicks.
public class TouchImageView extends ImageView {

	private static final float MAX_ZOOM = 4f;
	/**
	 * Zoom relative to the fitted size; 1 is fully fitted.
	 */
	private float mZoom = 1f;
	/**
	 * Offsets from the centred position, in view pixels. updateMatrix clamps them.
	 */
	private float mTranslateX;
	private float mTranslateY;
	private ScaleGestureDetector mScaleDetector;
	private GestureDetector mGestureDetector;

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// The zoom is held between 1 and MAX_ZOOM.
				float zoom = Math.max(1f, Math.min(MAX_ZOOM, mZoom * detector.getScaleFactor()));
				// This is the step actually applied after clamping. For example, zoom 3 with a
				// pinch factor of 2 clamps to 4, giving a factor of 4/3.
				float factor = zoom / mZoom;
				// keeps the point under the fingers in place
				mTranslateX = factor * (getWidth() / 2f + mTranslateX - detector.getFocusX()) + detector.getFocusX() - getWidth() / 2f;
				mTranslateY = factor * (getHeight() / 2f + mTranslateY - detector.getFocusY()) + detector.getFocusY() - getHeight() / 2f;
				mZoom = zoom;
				updateMatrix();
				return true;
			}
		});
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// The detector reports the previous position minus the current one, so it is
				// subtracted to follow the finger.
				mTranslateX -= distanceX;
				mTranslateY -= distanceY;
				updateMatrix();
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				// Fires only after the double-tap timeout, so click listeners run a little after
				// the tap.
				return performClick();
			}
		});
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// A new image starts fitted and centred.
		mZoom = 1f;
		mTranslateX = 0f;
		mTranslateY = 0f;
		updateMatrix();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Refits once the view size is known or changes.
		updateMatrix();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// while zoomed the image keeps the drag, else a pager around it may take the swipe
		getParent().requestDisallowInterceptTouchEvent(mZoom > 1f);
		// Both detectors see every event. Returning true keeps the rest of the gesture coming to
		// this view.
		mScaleDetector.onTouchEvent(event);
		mGestureDetector.onTouchEvent(event);
		return true;
	}

	private void updateMatrix() {
		Drawable drawable = getDrawable();
		if (drawable == null || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		RectF image = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		RectF view = new RectF(0, 0, getWidth(), getHeight());
		Matrix matrix = new Matrix();
		// Fit-centre mapping. mapRect turns the image rectangle into its displayed size at zoom 1.
		matrix.setRectToRect(image, view, Matrix.ScaleToFit.CENTER);
		matrix.mapRect(image);
		// Example: a view 400 wide, the fitted image 400 wide and zoom 2 give (800 - 400) / 2 =
		// 200, so the x offset stays within ±200. At zoom 1 the limit is 0 and the image stays
		// centred.
		float maxX = Math.max(0f, (image.width() * mZoom - getWidth()) / 2f);
		float maxY = Math.max(0f, (image.height() * mZoom - getHeight()) / 2f);
		// The clamped value is written back, so the next drag starts from the edge rather than
		// beyond it.
		mTranslateX = Math.max(-maxX, Math.min(maxX, mTranslateX));
		mTranslateY = Math.max(-maxY, Math.min(maxY, mTranslateY));
		// Scale about the view centre first, then translate, so the offsets stay in unscaled
		// screen pixels.
		matrix.postScale(mZoom, mZoom, getWidth() / 2f, getHeight() / 2f);
		matrix.postTranslate(mTranslateX, mTranslateY);
		setImageMatrix(matrix);
	}
}
