/*
 * Shrinks ViewPager pages as they move away from the centre.
 */
package com.valdedex.lib.pagedheadlistview.pagetransformers;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ScalePageTransformer implements ViewPager.PageTransformer
{
    @Override
    public void transformPage(View page, float position)
    {
        // Example: position 0 scales 1.0, 0.5 scales 0.75, and ±1 scales 0.5.
        float normalizedposition = Math.abs(Math.abs(position) - 1);
        page.setScaleX(normalizedposition / 2 + 0.5f);
        page.setScaleY(normalizedposition / 2 + 0.5f);
    }
}
