/*
 * Robolectric tests of the side menu's channel groups and what tapping a row does. The groups come
 * either from the stub news server's channel answer or from the built-in list the splash stores
 * when that answer is late. groups reads every group label straight from the list's adapter.
 * opensChannel checks the last started screen and the channel id and name left in TinyDB. The stub
 * server is started once for the class, before any screen is built.
 */
package com.valdedex.metrotv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.valdedex.metrotv.R;
import com.valdedex.metrotv.Ui;
import com.valdedex.metrotv.Wait;
import com.valdedex.metrotv.adapter.MenuItemInterface;
import com.valdedex.metrotv.database.TinyDB;
import com.valdedex.stub.NewsServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    @BeforeClass public static void server() { NewsServer.start(); }

    /**
     * Joins every group's channel name with a trailing comma, e.g. "Popular,Kategori,". It reads
     * the adapter, not the visible rows, so groups scrolled off screen are counted too.
     */
    private static String groups(MenuActivity a) {
        ExpandableListAdapter ad = ((ExpandableListView) a.findViewById(R.id.menu_listview2)).getExpandableListAdapter();
        StringBuilder s = new StringBuilder();
        for (int g = 0; g < ad.getGroupCount(); g++) s.append(((MenuItemInterface) ad.getGroup(g)).getChannelName()).append(',');
        return s.toString();
    }

    /**
     * A tapped row must start ChannelTwoActivity and store the row's id and name under
     * CHANNEL_SELECTED and CHANNEL_NAME_SELECTED.
     */
    private static void opensChannel(String id, String name) {
        Intent i = Ui.started();
        assertEquals(ChannelTwoActivity.class.getName(), i.getComponent().getClassName());
        TinyDB db = new TinyDB(RuntimeEnvironment.getApplication());
        assertEquals(id, db.getString("CHANNEL_SELECTED"));
        assertEquals(name, db.getString("CHANNEL_NAME_SELECTED"));
    }

    @Test public void menuButtonShowsChannelsAndRowsOpenChannelNews() {
        HomeThreeActivity home = Ui.home();
        home.findViewById(R.id.btnMenu).performClick();
        ExpandableListView lv = home.findViewById(R.id.menu_listview2);
        // Polls until the visible rows, joined by '|', begin with the first four groups, because
        // the list is filled only after the menu opens.
        assertTrue(Wait.until(() -> Ui.texts(lv).startsWith("Popular|Kategori|Nasional|Internasional|")));
        assertEquals("Popular,Kategori,Nasional,Internasional,Ekonomi,Bola,Olahraga,Otomotif,Teknologi,Showbiz,Rona,Daerah,Jakarta,Bandung,"
                + "Most View,Most Share,Most Comment,Berita Sekitar,Trending,Favorit,Menu,Video Program,Photo,Tentang aplikasi,", groups(home));

        // Counting from 0 in the list above, group 11 is "Daerah". Passing child 1's view as the
        // recycled view checks that the adapter rewrites the separator text, not just fresh views.
        View daerah = lv.getExpandableListAdapter().getGroupView(11, false, lv.getChildAt(1), lv); // as the list recycles "Kategori"
        assertEquals("Daerah", ((TextView) daerah.findViewById(R.id.separator)).getText().toString());

        // Group 3 is a plain channel, so one tap opens it and stores id "4".
        Ui.tap(lv, "Internasional"); // group 3, right after the start
        opensChannel("4", "Internasional");

        Ui.menu(home, "Nasional"); // the first tap shows its sub-channels
        // Once expanded, the sub-channels Politik and Hukum sit between Nasional and
        // Internasional.
        assertTrue(Wait.until(() -> Ui.texts(lv).contains("Nasional|Politik|Hukum|Internasional|")));
        Ui.tap(lv, "Hukum");
        opensChannel("22", "Hukum");
    }

    @Test public void builtInChannelListStillBuildsMenu() {
        NewsServer.delayMillis = 3000; // no answer yet: the splash has stored its built-in list
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        ActivityController<HomeThreeActivity> home = Robolectric.buildActivity(HomeThreeActivity.class).setup();
        try {
            // The built-in list differs from the server's: it has "News" and "Hiburan" and no
            // Daerah, Jakarta or Bandung groups.
            assertEquals("Popular,Kategori,News,Ekonomi,Bola,Olahraga,Hiburan,Otomotif,Rona,Most View,Most Share,Most Comment,"
                    + "Berita Sekitar,Trending,Favorit,Menu,Video Program,Photo,Tentang aplikasi,", groups(home.get()));
        } finally {
            // The delay is static and shared, so it is reset in finally to keep later tests from
            // waiting on every answer.
            splash.destroy();
            home.destroy();
            NewsServer.delayMillis = 0;
        }
    }
}
