package com.valdedex.metrotv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.widget.SwipeRefreshLayout;

import com.valdedex.metrotv.R;
import com.valdedex.metrotv.Ui;
import com.valdedex.metrotv.Wait;
import com.valdedex.metrotv.database.TinyDB;
import com.valdedex.stub.NewsServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @BeforeClass public static void server() { NewsServer.start(); }

    @Test public void homeShowsServerHeadlinesAndChosenNewsAndRefreshReloads() {
        HomeThreeActivity home = Ui.home();
        TinyDB db = new TinyDB(home);
        String shown = Ui.texts(home);
        // newest first: the five headlines of channel 1 in the header, then every news item in the list
        assertTrue(shown, shown.contains("MRT Fase Dua Mulai Uji Coba|") && shown.contains("BERITA PILIHAN|"));
        assertEquals("MRT Fase Dua Mulai Uji Coba", db.getListHashmap("CHANNEL_HEADLINE1").get(0).get("CONTENT_TITLE"));
        assertEquals(5, db.getListHashmap("CHANNEL_HEADLINE1").size());
        assertEquals(20, db.getListHashmap("1").size()); // the news items, no program episodes
        assertEquals("Tips Sehat Berpuasa", db.getListHashmap("1").get(19).get("CONTENT_TITLE"));

        SwipeRefreshLayout swipe = home.findViewById(R.id.swipe_container);
        home.onRefresh(); // the pull: headlines, then the list again (each list load is counted)
        assertTrue(Wait.until(() -> db.getInt("JUMLAH_BUKA_CHANNEL") == 2 && !swipe.isRefreshing()));
    }
}
