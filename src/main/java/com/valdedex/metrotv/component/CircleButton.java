/*
 * Image button painted over a filled circle whose shade follows the pressed state.
 */
package com.valdedex.metrotv.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircleButton extends ImageView {

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Light blue while pressed, dark blue otherwise. The circle fits the smaller side of the
		// view.
		mPaint.setColor(getResources().getColor(isPressed() ? android.R.color.holo_blue_light : android.R.color.holo_blue_dark));
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, mPaint);
		// The image is drawn after the circle, so it sits on top of it.
		super.onDraw(canvas);
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		// Forces a redraw so the circle colour changes as the press starts and ends.
		invalidate();
	}
}
