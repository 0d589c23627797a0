package com.valdedex.lib.FlipView;

/**Coordinate for Paging Indicator*/
public class IndicatorCoordinat {
    /**
     * Endpoints of one indicator line; fields are package-private, so only this package sets them.
     */
    float startX;
    float startY;
    float endX;
    float endY;
}
