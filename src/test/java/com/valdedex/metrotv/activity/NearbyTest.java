/*
 * Tests the nearby-news screen: rows ordered nearest first from a simulated location, refresh
 * after the location moves, and loading once location providers are turned back on. It also checks
 * that a screen keeps its list and location after a second copy of it opens and closes, and after
 * an empty answer. at feeds a fix through Robolectric's shadow location manager. before checks the
 * order of two titles in the joined screen text.
 */
package com.valdedex.metrotv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.valdedex.metrotv.Ui;
import com.valdedex.metrotv.Wait;
import com.valdedex.metrotv.model.berita.BeritaSekitar;
import com.valdedex.stub.NewsServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class NearbyTest {
    @BeforeClass public static void server() { NewsServer.start(); }

    /**
     * Builds a GPS fix stamped with the current time and hands it to the shadow of the context's
     * LocationManager.
     */
    static void at(Context c, double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) c.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
    }

    /**
     * True only when both strings are shown and a's first occurrence comes first. For shown
     * "x|y|", a "x|" at 0 and b "y|" at 2 gives true.
     */
    static boolean before(String shown, String a, String b) {
        return shown.contains(a) && shown.contains(b) && shown.indexOf(a) < shown.indexOf(b);
    }

    @Test public void menuNearbyListsNearestFirstRefreshesAndOpensArticle() {
        HomeThreeActivity home = Ui.home();
        // The fix is given before the screen opens, so the first load already has a location.
        at(home, -6.9175, 107.6191); // Bandung
        Ui.menu(home, "Berita Sekitar");
        BeritaSekitarActivity near = Ui.next();
        // Around Bandung the three titles must appear in this order, nearest first.
        assertTrue(Wait.until(() -> before(Ui.texts(near), "Startup Lokal Raih Pendanaan Baru|", "Festival Kuliner Bandung Dibuka|")
                && before(Ui.texts(near), "Festival Kuliner Bandung Dibuka|", "Ganjil Genap Diperluas|")));

        at(near, -6.1751, 106.8272); // Monas
        // Calls the swipe listener directly instead of simulating the gesture.
        near.onRefresh(); // the pull-down's listener
        // After moving to Monas the same screen must show a different list in a new order.
        assertTrue(Wait.until(() -> before(Ui.texts(near), "Foto: Pameran Teknologi Jakarta|", "MRT Fase Dua Mulai Uji Coba|")
                && before(Ui.texts(near), "MRT Fase Dua Mulai Uji Coba|", "DPR Sahkan RUU Pemilu|")));
        Ui.tap(near, "Foto: Pameran Teknologi Jakarta");
        DetailBeritaTwoActivity article = Ui.next();
        assertTrue(Ui.texts(article).contains("Foto: Pameran Teknologi Jakarta|"));
    }

    @Test public void pullAfterOpeningWithLocationOffLoadsOnceItIsOn() {
        HomeThreeActivity home = Ui.home();
        ShadowLocationManager lm = shadowOf((LocationManager) home.getSystemService(Context.LOCATION_SERVICE));
        // Both providers are off, so the screen starts with no location.
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        lm.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        BeritaSekitarActivity near = Robolectric.buildActivity(BeritaSekitarActivity.class).setup().get(); // asks to turn location on
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        lm.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        at(near, -6.9175, 107.6191); // Bandung
        // With both providers on and a fix given, a refresh alone must load the Bandung list.
        near.onRefresh();
        assertTrue(Wait.until(() -> before(Ui.texts(near), "Startup Lokal Raih Pendanaan Baru|", "Festival Kuliner Bandung Dibuka|")));
    }

    @Test public void screenKeepsItsLocationAfterASecondOneClosesAndKeepsItsListOnAnEmptyAnswer() {
        HomeThreeActivity home = Ui.home();
        at(home, -6.9175, 107.6191); // Bandung
        // The controllers are kept so each screen's lifecycle can be driven step by step.
        ActivityController<BeritaSekitarActivity> first = Robolectric.buildActivity(BeritaSekitarActivity.class).setup();
        BeritaSekitarActivity near = first.get();
        // The first screen must have rows before the second copy opens.
        assertTrue(Wait.until(() -> near.adapter.getCount() > 0));
        // The calls below run a two-screen stack: the first pauses, the second opens, the first
        // stops, then the second pauses, the first restarts and resumes, and the second is
        // destroyed.
        first.pause(); // the menu opens the screen again on top
        ActivityController<BeritaSekitarActivity> second = Robolectric.buildActivity(BeritaSekitarActivity.class).setup();
        Wait.until(() -> true);
        first.stop();
        second.pause(); // back to the first
        first.restart();
        Wait.until(() -> true);
        first.resume();
        second.stop().destroy();
        // Once the second copy is gone, the first must still follow new fixes and reload.
        at(near, -6.1751, 106.8272); // Monas
        near.onRefresh();
        assertTrue(Wait.until(() -> before(Ui.texts(near), "Foto: Pameran Teknologi Jakarta|", "MRT Fase Dua Mulai Uji Coba|")));

        int rows = near.adapter.getCount();
        // An answer object with no rows.
        near.onFinish(new BeritaSekitar()); // nothing nearby this time
        Wait.until(() -> true);
        // An empty answer leaves the row count and the shown titles unchanged.
        assertEquals(rows, near.adapter.getCount());
        assertTrue(Ui.texts(near).contains("Foto: Pameran Teknologi Jakarta|"));
    }
}
