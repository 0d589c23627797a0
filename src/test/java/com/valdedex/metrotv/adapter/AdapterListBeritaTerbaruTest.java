package com.valdedex.metrotv.adapter;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.valdedex.metrotv.Ui;
import com.valdedex.metrotv.activity.HomeThreeActivity;
import com.valdedex.stub.NewsServer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The news list of the home and channel screens, fed rows as those screens feed it. */
@RunWith(RobolectricTestRunner.class)
public class AdapterListBeritaTerbaruTest {
    @BeforeClass public static void server() { NewsServer.start(); }

    /**
     * The title doubles as the id so rows stay distinct. The image is left empty.
     */
    static HashMap<String, String> row(String title, String published) {
        HashMap<String, String> m = new HashMap<>();
        m.put("CONTENT_ID", title);
        m.put("CONTENT_TITLE", title);
        m.put("CONTENT_IMAGE", "");
        m.put("CONTENT_TYPE_ID", "1");
        m.put("DATE_PUBLISHED", published);
        return m;
    }

    @Test public void adsMoveLaterHeadersWithTheirRowsAndNoonTimesReadAs24Hour() {
        HomeThreeActivity home = Ui.home();
        AdapterListBeritaTerbaru list = new AdapterListBeritaTerbaru(home);
        // Today's date at 12:30, in the server's format.
        String noon = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date()) + " 12:30:00"; // as the server sends it
        list.addSectionHeaderItem(row("BERITA PILIHAN", noon));
        for (int i = 0; i < 12; i++) list.addItems(row("Berita " + i, noon));
        list.addSectionHeaderItem(row("NASIONAL", noon)); // row 13
        for (int i = 0; i < 3; i++) list.addItems(row("Nasional " + i, noon));
        // Before the ad: 0 header, 1 to 12 Berita, 13 NASIONAL, 14 to 16 Nasional. With the ad at
        // row 10, Berita 11 moves from 12 to 13 and NASIONAL from 13 to 14.
        list.addSectionAdsItem(row("", noon)); // 17 rows: one ad, at row 10

        int header = list.getItemViewType(0), ad = list.getItemViewType(10);
        assertEquals("Berita 11", list.data.get(13).get("CONTENT_TITLE"));
        assertEquals(list.getItemViewType(1), list.getItemViewType(13)); // a news row, moved down by the ad
        assertEquals("NASIONAL", list.data.get(14).get("CONTENT_TITLE"));
        assertEquals(header, list.getItemViewType(14)); // the second header, moved down with it
        // Ads are view type 2.
        assertEquals(2, ad);

        // Binding row 1 parses its time into dateHeader.
        list.getView(1, null, new ListView(home));
        assertEquals(12, list.dateHeader.getHours()); // the row's time is noon, not midnight (both show as "12:30 wib")
    }
}
