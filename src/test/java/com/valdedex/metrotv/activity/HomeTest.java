package com.valdedex.metrotv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.valdedex.metrotv.R;
import com.valdedex.metrotv.Ui;
import com.valdedex.metrotv.Wait;
import com.valdedex.metrotv.database.TinyDB;
import com.valdedex.metrotv.model.berita.BeritaDetail;
import com.valdedex.stub.NewsServer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @BeforeClass public static void server() { NewsServer.start(); }

    /** A server answer of one item filed with no topic, category, editor or reporter. */
    static BeritaDetail bare() {
        // Dated now, so the item sorts first in a newest-first list. The pattern is the one the
        // other DATE_PUBLISHED values use.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
        return new Gson().fromJson(("{'BERITA':[{'CONTENT_ID':'9001','CONTENT_TITLE':'Kabar Tanpa Rubrik','CONTENT_SUMMARY':'','CONTENT_ISI':'',"
                + "'CHANNEL_ID':'1','CHANNEL_NAME':'','CONTENT_IMAGE':'','CONTENT_THUMBNAIL':'','CONTENT_MOVIE':'','DATE_PUBLISHED':'" + now
                + "','DATE_CREATED':'" + now + "','GEOLOCATION':{'GEO_LAT':'0','GEO_LONG':'0'},'WEB_URL':''}]}").replace('\'', '"'), BeritaDetail.class);
    }

    @Test public void homeShowsServerHeadlinesAndChosenNewsAndRefreshReloads() {
        HomeThreeActivity home = Ui.home();
        TinyDB db = new TinyDB(home);
        String shown = Ui.texts(home);
        // newest first: the five headlines of channel 1 in the header, then every news item in the list
        assertTrue(shown, shown.contains("MRT Fase Dua Mulai Uji Coba|") && shown.contains("BERITA PILIHAN|"));
        assertEquals("MRT Fase Dua Mulai Uji Coba", db.getListHashmap("CHANNEL_HEADLINE1").get(0).get("CONTENT_TITLE"));
        assertEquals(5, db.getListHashmap("CHANNEL_HEADLINE1").size());
        assertEquals(20, db.getListHashmap("1").size()); // the news items, no program episodes
        // Index 19 is the last of 20, the oldest.
        assertEquals("Tips Sehat Berpuasa", db.getListHashmap("1").get(19).get("CONTENT_TITLE"));

        SwipeRefreshLayout swipe = home.findViewById(R.id.swipe_container);
        home.onRefresh(); // the pull: headlines, then the list again (each list load is counted)
        // The count was 1 after start; the refresh's list load makes it 2.
        assertTrue(Wait.until(() -> db.getInt("JUMLAH_BUKA_CHANNEL") == 2 && !swipe.isRefreshing()));

        // The answer replaces list "1" with its one item, so that item is at index 0.
        home.onFinish(bare()); // the list's answer
        assertEquals("Kabar Tanpa Rubrik", db.getListHashmap("1").get(0).get("CONTENT_TITLE"));
        // An item with no reporter gets "Metro TV" as its reporter name.
        assertEquals("Metro TV", db.getListHashmap("1").get(0).get("REPORTER_NAME"));
    }
}
