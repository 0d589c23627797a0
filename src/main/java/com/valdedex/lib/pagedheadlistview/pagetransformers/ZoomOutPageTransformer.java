package com.valdedex.lib.pagedheadlistview.pagetransformers;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ZoomOutPageTransformer implements ViewPager.PageTransformer
{
    @Override
    public void transformPage(View page, float position)
    {
        // A page shrinks to 85% and fades to half as it moves one page away from the centre.
        float away = Math.min(1, Math.abs(position));
        page.setScaleX(1 - 0.15f * away);
        page.setScaleY(1 - 0.15f * away);
        page.setAlpha(1 - 0.5f * away);
    }
}
