/*
 * Reads the screen width in pixels from a context's current display metrics.
 */
package com.valdedex.lib.pagedheadlistview.utils;

import android.content.Context;

public class DisplayUtils
{
    public static int getScreenWidthPixels(final Context context)
    {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
