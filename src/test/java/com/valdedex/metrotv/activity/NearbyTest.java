package com.valdedex.metrotv.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.valdedex.metrotv.Ui;
import com.valdedex.metrotv.Wait;
import com.valdedex.stub.NewsServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NearbyTest {
    @BeforeClass public static void server() { NewsServer.start(); }

    static void at(Context c, double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) c.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
    }

    static boolean before(String shown, String a, String b) {
        return shown.contains(a) && shown.contains(b) && shown.indexOf(a) < shown.indexOf(b);
    }

    @Test public void menuNearbyListsNearestFirstRefreshesAndOpensArticle() {
        HomeThreeActivity home = Ui.home();
        at(home, -6.9175, 107.6191); // Bandung
        Ui.menu(home, "Berita Sekitar");
        BeritaSekitarActivity near = Ui.next();
        assertTrue(Wait.until(() -> before(Ui.texts(near), "Startup Lokal Raih Pendanaan Baru|", "Festival Kuliner Bandung Dibuka|")
                && before(Ui.texts(near), "Festival Kuliner Bandung Dibuka|", "Ganjil Genap Diperluas|")));

        at(near, -6.1751, 106.8272); // Monas
        near.onRefresh(); // the pull-down's listener
        assertTrue(Wait.until(() -> before(Ui.texts(near), "Foto: Pameran Teknologi Jakarta|", "MRT Fase Dua Mulai Uji Coba|")
                && before(Ui.texts(near), "MRT Fase Dua Mulai Uji Coba|", "DPR Sahkan RUU Pemilu|")));
        Ui.tap(near, "Foto: Pameran Teknologi Jakarta");
        DetailBeritaTwoActivity article = Ui.next();
        assertTrue(Ui.texts(article).contains("Foto: Pameran Teknologi Jakarta|"));
    }
}
