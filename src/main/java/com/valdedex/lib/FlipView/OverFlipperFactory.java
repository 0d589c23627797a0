/*
 * Maps an OverFlipMode to its OverFlipper implementation. Only the glow effect is given the
 * FlipView.
 */
package com.valdedex.lib.FlipView;

/**Over Flip Instance*/
public class OverFlipperFactory {
    public OverFlipperFactory() {
    }

    /**
     * A null mode throws NullPointerException at the switch.
     */
    static OverFlipper create(FlipView view, OverFlipMode mode) {
        OverFlipper overFlipper = null;
        switch (mode) {
        case GLOW:
            overFlipper = new GlowOverFlipper(view);
            break;
        case RUBBER_BAND:
            overFlipper = new RubberBandOverFlipper();
            break;
        }
        return overFlipper;
    }
}
