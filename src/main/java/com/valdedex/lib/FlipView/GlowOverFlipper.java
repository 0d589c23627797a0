package com.valdedex.lib.FlipView;

import android.graphics.Canvas;
import android.widget.EdgeEffect;

/** Over flip shown as a glow at the top (before the first page) or bottom (after the last). */
public class GlowOverFlipper implements OverFlipper {
	/**
	 * Pulls the glows by the change in over flip since the last call, so total holds the over flip
	 * the glows already show.
	 */
	private final FlipView view;
	private final EdgeEffect top, bottom;
	private float total;

	public GlowOverFlipper(FlipView view) {
		this.view = view;
		top = new EdgeEffect(view.getContext());
		bottom = new EdgeEffect(view.getContext());
	}

	@Override
	public float getTotalOverFlip() {
		return total;
	}

	@Override
	public float calculate(float flipDistance, float minFlipDistance, float maxFlipDistance) {
		float over = flipDistance < minFlipDistance ? flipDistance - minFlipDistance
				: flipDistance > maxFlipDistance ? flipDistance - maxFlipDistance : 0;
		// a page's flip distance (180) is one view height of finger travel
		if (over < 0) top.onPull((total - over) / 180);
		else if (over > 0) bottom.onPull((over - total) / 180);
		total = over;
		// The page never passes either end; any over flip shows only as a glow.
		return Math.max(minFlipDistance, Math.min(maxFlipDistance, flipDistance));
	}

	@Override
	public boolean draw(Canvas canvas) {
		int w = view.getWidth(), h = view.getHeight();
		top.setSize(w, h);
		bottom.setSize(w, h);
		boolean more = top.draw(canvas);
		canvas.save();
		// EdgeEffect draws along the top of its area, so turning it half round about the centre
		// puts the bottom glow at the bottom edge.
		canvas.rotate(180, w / 2f, h / 2f);
		more |= bottom.draw(canvas);
		canvas.restore();
		return more;
	}

	@Override
	public void overFlipEnded() {
		top.onRelease();
		bottom.onRelease();
		total = 0;
	}
}
