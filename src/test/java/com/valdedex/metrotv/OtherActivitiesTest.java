/*
 * Robolectric tests of two screens that need no news server: the dummy screen's text with its
 * tick-plus toggle, and the ad screen's web view. Each test builds its activity directly through
 * setup rather than going through splash and home.
 */
package com.valdedex.metrotv;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.valdedex.metrotv.component.TickPlusDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OtherActivitiesTest {

    @Test public void dummyShowsTextAndTogglesTickPlus() {
        DummyActivity dummy = Robolectric.buildActivity(DummyActivity.class).setup().get();
        assertTrue(Ui.texts(dummy).contains("Kepala Badan Pusat Statistik (BPS) DKI Jakarta"));
        View tick = dummy.findViewById(R.id.imgTickPlus);
        TickPlusDrawable drawable = (TickPlusDrawable) tick.getBackground();
        assertTrue(drawable.getMode()); // starts as a plus
        // Each click flips the drawable's mode, so one click turns it false and a second brings it
        // back to true.
        tick.performClick();
        assertFalse(drawable.getMode());
        tick.performClick();
        assertTrue(drawable.getMode());
    }

    @Test public void adsLoadsAdPage() {
        AdsActivity ads = Robolectric.buildActivity(AdsActivity.class).setup().get();
        WebView page = ads.findViewById(R.id.efbe);
        // JavaScript must be enabled, and the last loaded address must start with the ad zone's
        // URL; only that prefix is checked, so anything after the zone id may vary.
        assertTrue(page.getSettings().getJavaScriptEnabled());
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("http://d.newsportal.example/newrevive/www/delivery/avw.php?zoneid=233"));
    }
}
