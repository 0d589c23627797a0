/*
 * Frames one child view in a white outline 2 dp wide.
 */
package com.valdedex.lib.jazzyviewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.FrameLayout;

/**
 * Holds one page and draws an outline around it.
 */
public class OutlineContainer extends FrameLayout {
	private final Paint paint = new Paint();

	public OutlineContainer(Context context) {
		super(context);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(Util.dpToPx(getResources(), 2));
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Drawing the outline after the children puts it on top of the page instead of under it.
		super.dispatchDraw(canvas);
		canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
	}
}
