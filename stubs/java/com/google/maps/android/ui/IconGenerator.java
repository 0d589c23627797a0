// Stand-in for android-maps-utils' IconGenerator: draws a content view, with an optional text over it, into a marker bitmap.
package com.google.maps.android.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class IconGenerator {
	private View content;

	public IconGenerator(Context context) {
	}

	public void setContentView(View contentView) {
		content = contentView;
	}

	public Bitmap makeIcon() {
		return makeIcon(null);
	}

	public Bitmap makeIcon(CharSequence text) {
		content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		int width = Math.max(1, content.getMeasuredWidth()), height = Math.max(1, content.getMeasuredHeight());
		content.layout(0, 0, width, height);
		Bitmap icon = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(icon);
		content.draw(canvas);
		// Painted over the content here; the library instead sets text into the content view's
		// text view, drawn inside a bubble.
		if (text != null) {
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(Color.WHITE);
			paint.setShadowLayer(3, 0, 0, Color.BLACK);
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setTextSize(height / 3f);
			canvas.drawText(text.toString(), width / 2f, height - paint.descent(), paint);
		}
		return icon;
	}
}
