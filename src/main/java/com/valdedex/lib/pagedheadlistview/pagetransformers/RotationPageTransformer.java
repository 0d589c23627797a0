/*
 * Tilts each ViewPager page about its vertical axis by its offset.
 */
package com.valdedex.lib.pagedheadlistview.pagetransformers;

import android.support.v4.view.ViewPager;
import android.view.View;

public class RotationPageTransformer implements ViewPager.PageTransformer
{
    /**
     * Position 1 gives -30 degrees; a centred page stays flat.
     */
    @Override
    public void transformPage(View page, float position)
    {
        // just rotate it...
        page.setRotationY(-30 * position);
    }
}
