/*
 * Sizing runs lazily. A text change or the first size from zero width sets a flag, and the next
 * onLayout passes the content box to resizeText, which tries sizes one pixel at a time downward.
 */
package com.valdedex.metrotv.ui;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

// Shrinks its text from the size set in the layout until it fits the view's height and line limit.
public class AutoResizeTextViewTwo extends TextView {

	private static final float MIN_TEXT_SIZE_SP = 8f;
	/**
	 * Captured once in the constructor, so every search starts from the layout's size, not from an
	 * earlier shrunk size.
	 */
	private float mMaxTextSize;
	private boolean mNeedsResize;

	public AutoResizeTextViewTwo(Context context, AttributeSet attrs) {
		super(context, attrs);
		mMaxTextSize = getTextSize();
		mNeedsResize = true;
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		mNeedsResize = true;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Only the first sizing from zero width sets the flag. Later size changes keep the current
		// text size.
		if (oldw == 0) {
			mNeedsResize = true;
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (mNeedsResize) {
			// Cleared before resizing, because setTextSize requests another layout and the search
			// would otherwise run again.
			mNeedsResize = false;
			resizeText(right - left - getCompoundPaddingLeft() - getCompoundPaddingRight(),
					bottom - top - getCompoundPaddingTop() - getCompoundPaddingBottom());
		}
		super.onLayout(changed, left, top, right, bottom);
	}

	private void resizeText(int width, int height) {
		if (width <= 0 || height <= 0 || getText().length() == 0) {
			return;
		}
		float minSize = MIN_TEXT_SIZE_SP * getResources().getDisplayMetrics().scaledDensity;
		int maxLines = getMaxLines();
		TextPaint paint = new TextPaint(getPaint());
		float size = mMaxTextSize;
		while (size > minSize) {
			paint.setTextSize(size);
			StaticLayout layout = new StaticLayout(getText(), paint, width, Layout.Alignment.ALIGN_NORMAL,
					getLineSpacingMultiplier(), getLineSpacingExtra(), true);
			if (layout.getHeight() <= height && (maxLines < 0 || layout.getLineCount() <= maxLines)) {
				break;
			}
			// Example: a 40 px start with an 8 sp floor at scaledDensity 2 (16 px) tries 40, 39
			// and so on, stopping at the first size that fits. If none fits, Math.max clamps the
			// result to 16.
			size--;
		}
		setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.max(size, minSize));
	}
}
