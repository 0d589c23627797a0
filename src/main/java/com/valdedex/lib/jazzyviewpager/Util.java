/*
 * Converts dp to pixels with the density of the given Resources; the int cast truncates, so 1.5 px
 * becomes 1.
 */
package com.valdedex.lib.jazzyviewpager;

import android.content.res.Resources;
import android.util.TypedValue;

public class Util
{
    public static int dpToPx(Resources res, int dp)
    {
        return (int) TypedValue.
                applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res.getDisplayMetrics());
    }
}
