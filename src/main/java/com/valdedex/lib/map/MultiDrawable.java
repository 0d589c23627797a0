package com.valdedex.lib.map;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.List;

// Draws up to four drawables in a grid: one fills it, two share it side by side, three put the
// first on the left and two stacked on the right, four make a 2x2 grid.
public class MultiDrawable extends Drawable {

	private final List<Drawable> mDrawables;

	public MultiDrawable(List<Drawable> drawables) {
		mDrawables = drawables;
	}

	@Override
	public void draw(Canvas canvas) {
		Rect bounds = getBounds();
		// Drawables past the fourth are not drawn; an empty list draws nothing.
		int count = Math.min(4, mDrawables.size());
		int cellWidth = count == 1 ? bounds.width() : bounds.width() / 2;
		for (int i = 0; i < count; i++) {
			// With three drawables, the first takes column 0 and the other two share column 1, one
			// above the other.
			int column = count == 3 ? Math.min(i, 1) : i % 2;
			int row = count == 3 ? (i == 2 ? 1 : 0) : i / 2;
			boolean fullHeight = count < 3 || (count == 3 && i == 0);
			// For example, three drawables in 100x100: the first gets a 50x100 cell with a
			// 50-pixel square 25 from the top, and the others get 50x50 cells.
			int cellHeight = fullHeight ? bounds.height() : bounds.height() / 2;
			// each drawable keeps its shape: a square as large as its cell allows, centred in it
			int side = Math.min(cellWidth, cellHeight);
			int left = bounds.left + column * cellWidth + (cellWidth - side) / 2;
			int top = bounds.top + row * cellHeight + (cellHeight - side) / 2;
			Drawable drawable = mDrawables.get(i);
			drawable.setBounds(left, top, left + side, top + side);
			drawable.draw(canvas);
		}
	}

	@Override
	public void setAlpha(int alpha) {
		for (Drawable drawable : mDrawables) {
			drawable.setAlpha(alpha);
		}
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		for (Drawable drawable : mDrawables) {
			drawable.setColorFilter(colorFilter);
		}
	}

	@Override
	public int getOpacity() {
		// Translucent because the squares may leave parts of the bounds undrawn.
		return PixelFormat.TRANSLUCENT;
	}
}
