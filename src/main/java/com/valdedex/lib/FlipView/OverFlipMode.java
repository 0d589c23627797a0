package com.valdedex.lib.FlipView;

/**Over Flip Mode*/
public enum OverFlipMode {
    
    /** draw glow effect*/
    GLOW,
    
    /** draw rubber band effect*/
    RUBBER_BAND
}
