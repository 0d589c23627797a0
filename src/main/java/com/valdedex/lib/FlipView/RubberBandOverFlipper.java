package com.valdedex.lib.FlipView;

import android.graphics.Canvas;

/** Over flip that lets the end page turn a little past its rest, harder the farther it goes. */
public class RubberBandOverFlipper implements OverFlipper {
	private static final float MAX_OVER_FLIP = 60;
	private float total;

	@Override
	public float getTotalOverFlip() {
		return total;
	}

	@Override
	public float calculate(float flipDistance, float minFlipDistance, float maxFlipDistance) {
		total = flipDistance < minFlipDistance ? flipDistance - minFlipDistance
				: flipDistance > maxFlipDistance ? flipDistance - maxFlipDistance : 0;
		// Past an end the page eases toward MAX_OVER_FLIP but never reaches it: an over flip of 60
		// adds 30, and one of 180 adds 45.
		return Math.max(minFlipDistance, Math.min(maxFlipDistance, flipDistance))
				+ MAX_OVER_FLIP * total / (Math.abs(total) + MAX_OVER_FLIP);
	}

	@Override
	public boolean draw(Canvas canvas) {
		return false;
	}

	@Override
	public void overFlipEnded() {
		total = 0;
	}
}
