/*
 * Tests the channel settings screen: which channel rows it lists, how ticking a row stores at most
 * one favourite, and how home then filters its news. choose clicks a row through the list's
 * item-click path. rows turns every row's name and tick into one string, so each check is a prefix
 * match. The chosen channel ids are stored under LIST_KATEGORI_FAVORIT in TinyDB, where home and a
 * fresh settings screen read them back.
 */
package com.valdedex.metrotv.activity;

import static com.valdedex.metrotv.activity.SearchTest.titles;
import static com.valdedex.metrotv.activity.VideoProgramTest.home;
import static com.valdedex.metrotv.activity.VideoProgramTest.next;
import static com.valdedex.metrotv.activity.VideoProgramTest.splash;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valdedex.metrotv.R;
import com.valdedex.metrotv.Wait;
import com.valdedex.metrotv.database.TinyDB;
import com.valdedex.stub.NewsServer;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    @BeforeClass public static void server() { NewsServer.start(); }

    static void choose(ListView list, int row) {
        // Passes a freshly inflated row view, the row's position and id 0, which reaches the
        // list's item-click listener.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
    }

    /** Channel name and tick of each row, e.g. "BOLA+" for a ticked row. */
    static String rows(ListView list) {
        // Two rows with the second ticked give "Nasional,Bola+,".
        String s = "";
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            s += ((TextView) row.findViewById(R.id.txtKategori)).getText() + (row.findViewById(R.id.imgThick).getVisibility() == View.VISIBLE ? "+," : ",");
        }
        return s;
    }

    @Test public void chosenChannelFiltersHomesChosenNews() {
        HomeThreeActivity home = home();
        home.findViewById(R.id.settingBlock).performClick();
        NewSettingActivity setting = next(home, NewSettingActivity.class);
        ListView list = (ListView) setting.findViewById(R.id.listCategory);
        // The first argument shows the actual rows when the prefix check fails.
        assertTrue(rows(list), rows(list).startsWith("Nasional,Internasional,Ekonomi,Bola,")); // Home left out
        // Row 3 is Bola.
        choose(list, 3);
        assertTrue(rows(list), rows(list).startsWith("Nasional,Internasional,Ekonomi,Bola+,Olahraga,"));

        setting.findViewById(R.id.homeBlock).performClick();
        HomeThreeActivity filtered = next(setting, HomeThreeActivity.class);
        // After Bola is chosen, home opens with KEY "6".
        assertEquals("6", filtered.KEY);
        // Waits until home's list shows only the two Timnas articles.
        assertTrue(Wait.until(() -> titles(filtered.mAdapterListBeritaTerbaru, filtered.mPagedHeadListView)
                .equals("Timnas Menang 2-0 atas Vietnam|Video: Gol Indah Timnas|")));
    }

    @Test public void oneChannelAtMostIsKeptAndATickedRowClears() {
        splash();
        NewSettingActivity setting = Robolectric.buildActivity(NewSettingActivity.class).setup().get();
        TinyDB db = new TinyDB(setting);
        ListView list = (ListView) setting.findViewById(R.id.listCategory);
        // Ticking row 3 and then row 2 leaves only row 2's id "5": the second choice replaces the
        // first.
        choose(list, 3);
        choose(list, 2);
        assertEquals(Arrays.asList("5"), db.getList("LIST_KATEGORI_FAVORIT"));

        // A fresh screen reads the stored favourite and ticks Ekonomi.
        NewSettingActivity again = Robolectric.buildActivity(NewSettingActivity.class).setup().get();
        ListView shown = (ListView) again.findViewById(R.id.listCategory);
        assertTrue(rows(shown), rows(shown).startsWith("Nasional,Internasional,Ekonomi+,Bola,"));
        // Clicking the ticked row clears both the stored list and the tick.
        choose(shown, 2);
        assertEquals(0, db.getList("LIST_KATEGORI_FAVORIT").size());
        assertTrue(rows(shown), rows(shown).startsWith("Nasional,Internasional,Ekonomi,Bola,"));
    }
}
