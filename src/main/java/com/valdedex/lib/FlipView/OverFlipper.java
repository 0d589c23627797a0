/*
 * Declares the over-flip effect contract: compute from flip distance and its bounds, report the
 * total, draw, and end.
 */
package com.valdedex.lib.FlipView;

import android.graphics.Canvas;

/**Over Flip Interface*/
public interface OverFlipper {

    float getTotalOverFlip();

    float calculate(float flipDistance, float minFlipDistance, float maxFlipDistance);

    boolean draw(Canvas canvas);

    void overFlipEnded();
}
