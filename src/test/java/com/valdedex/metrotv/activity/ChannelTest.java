/*
 * Follows a channel opened from home's side menu against the stub news server. It checks the
 * channel's stored list of three items and the titles shown, a pull-to-refresh reload, and a
 * header tap that opens the pager. It then feeds the list callback directly, first with a failed
 * answer and then with an item that has no reporter.
 */
package com.valdedex.metrotv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.widget.SwipeRefreshLayout;

import com.valdedex.metrotv.R;
import com.valdedex.metrotv.Ui;
import com.valdedex.metrotv.Wait;
import com.valdedex.metrotv.database.TinyDB;
import com.valdedex.stub.NewsServer;

import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelTest {
    @BeforeClass public static void server() { NewsServer.start(); }

    @Test public void channelFromMenuShowsItsNewsRefreshesAndOpensHeadline() {
        HomeThreeActivity home = Ui.home();
        Ui.menu(home, "Ekonomi"); // shows its sub-channels
        Ui.tap(home.findViewById(R.id.menu_listview2), "Ekonomi"); // the second tap opens the channel itself
        ChannelTwoActivity channel = Ui.next();
        TinyDB db = new TinyDB(channel);
        assertTrue(Wait.until(() -> db.getListHashmap("5") != null));
        // its own items and its sub-channels', newest first
        assertEquals(3, db.getListHashmap("5").size());
        assertEquals("Harga Rumah Tapak Naik Tipis", db.getListHashmap("5").get(2).get("CONTENT_TITLE"));
        String shown = Ui.texts(channel);
        assertTrue(shown, shown.contains("Ekonomi|") && shown.contains("BERITA TERBARU|") && shown.contains("Startup Lokal Raih Pendanaan Baru|"));

        SwipeRefreshLayout swipe = channel.findViewById(R.id.swipe_container);
        // Emptying the stored list first means the size of 3 after the refresh can only come from
        // the new load.
        db.putListHashMap("5", new ArrayList<>());
        channel.onRefresh(); // the pull loads the list again
        assertTrue(Wait.until(() -> db.getListHashmap("5").size() == 3 && !swipe.isRefreshing()));

        Ui.tap(channel, "Rupiah Menguat di Awal Pekan"); // the first header page
        DetailBeritaPagerActivity pager = Ui.next();
        // A header tap opens the pager with its type extra set to 0, and the tapped item is page
        // 0.
        assertEquals(0, pager.getIntent().getIntExtra("type", -1));
        assertTrue(Ui.texts(Ui.page(pager, 0)).contains("Rupiah Menguat di Awal Pekan|"));

        swipe.setRefreshing(true); // a pull whose request fails
        // A null answer stands for a failed request, and the spinner must still stop.
        channel.onFinish(null);
        assertFalse(swipe.isRefreshing());
        channel.onFinish(HomeTest.bare()); // the list's answer
        // The item without a reporter is stored at the head of the list with the reporter name
        // "Metro TV".
        assertEquals("Metro TV", db.getListHashmap("5").get(0).get("REPORTER_NAME"));
    }
}
