/*
 * Tests the video program list, a program's episode grid and an episode's article. It also holds
 * the helpers that the other test classes import. splash waits for the channels to be stored and
 * returns the intent for home. home builds HomeThreeActivity from that intent. menuEntry clicks a
 * side-menu group counted from the end and returns the intent it started. next consumes the last
 * started intent, checks its class and builds that activity with it. The tests cover the path from
 * the menu, programs shown from the cache while the server is slow, and an episode with missing
 * names.
 */
package com.valdedex.metrotv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.valdedex.metrotv.R;
import com.valdedex.metrotv.Wait;
import com.valdedex.stub.NewsServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoProgramTest {
    @BeforeClass public static void server() { NewsServer.start(); }

    /** The app's start: the splash stores the channel list the menu is built from; returns its intent for home. */
    static Intent splash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(Wait.until(() -> splash.isLoaded));
        // The intent the splash started, which home() uses to build HomeThreeActivity.
        return shadowOf(splash).getNextStartedActivity();
    }

    /** The home screen the splash opens. */
    static HomeThreeActivity home() {
        return Robolectric.buildActivity(HomeThreeActivity.class, splash()).setup().get();
    }

    /** From home, the side-menu entry `fromEnd` places before the end of the list; returns the started intent. */
    static Intent menuEntry(int fromEnd) {
        HomeThreeActivity home = home();
        ExpandableListView menu = (ExpandableListView) home.findViewById(R.id.menu_listview2);
        // Counted back from the group count: 10 groups with fromEnd 3 give pos 7.
        int pos = menu.getExpandableListAdapter().getGroupCount() - fromEnd;
        // Passes pos as both the position and the id.
        menu.performItemClick(menu.getAdapter().getView(pos, null, menu), pos, pos);
        return shadowOf(home).getNextStartedActivity();
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        // The previous step must have started an activity, or i is null.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(type, i).setup().get();
    }

    @Test public void menuOpensProgramsThenEpisodesThenArticle() {
        VideoProgramList list = Robolectric.buildActivity(VideoProgramList.class, menuEntry(3)).setup().get();
        // mainChannels is set once the server's answer has arrived.
        assertTrue(Wait.until(() -> list.mainChannels != null));
        ListAdapter rows = list.mPagedHeadListView.getAdapter();
        // featured ids 56, 67, 73, 88 become header pages; 120 is the one row under the section header
        assertEquals(2 + list.mPagedHeadListView.getHeaderViewsCount(), rows.getCount());
        // The last row is the only program row.
        View row = rows.getView(rows.getCount() - 1, null, list.mPagedHeadListView);
        assertEquals("Layar Olahraga", ((TextView) row.findViewById(R.id.txtJudul)).getText().toString());
        row.findViewById(R.id.selector_list_videoprogram).performClick();

        VideoProgramSubList episodes = next(list, VideoProgramSubList.class);
        // The title bar shows the program name upper-cased.
        assertEquals("LAYAR OLAHRAGA", ((TextView) episodes.findViewById(R.id.titleBar)).getText().toString());
        GridView grid = (GridView) episodes.findViewById(R.id.gridview_video_episode);
        // Waits until the grid has exactly one episode.
        assertTrue(Wait.until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1));
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);

        DetailBeritaTwoActivity article = next(episodes, DetailBeritaTwoActivity.class);
        assertEquals("Layar Olahraga: Timnas Melaju", ((TextView) article.findViewById(R.id.txtJudul)).getText().toString());
    }

    @Test public void cachedProgramsShowFirstAndAFeaturedPageOpensItsEpisodes() {
        splash();
        // The first load fills the cache that the second screen shows.
        VideoProgramList first = Robolectric.buildActivity(VideoProgramList.class).setup().get();
        assertTrue(Wait.until(() -> first.mainChannels != null));
        NewsServer.delayMillis = 5000; // real time: the second answer comes after the screen shows
        VideoProgramList again;
        try {
            // The delay holds only while the screen is built and is reset in finally.
            again = Robolectric.buildActivity(VideoProgramList.class).setup().get();
        } finally {
            NewsServer.delayMillis = 0;
        }
        assertNull(again.mainChannels); // not answered yet: what shows is the cache
        // The cache gives the same rows: the section header and one program row.
        assertEquals(2 + again.mPagedHeadListView.getHeaderViewsCount(), again.mPagedHeadListView.getAdapter().getCount());
        String pages = "";
        View sorotan = null;
        // The header pages are the HeaderVideoFragment instances, read in the fragment manager's
        // order.
        for (Fragment f : again.getSupportFragmentManager().getFragments())
            if (f instanceof VideoProgramList.HeaderVideoFragment) {
                String name = ((TextView) f.getView().findViewById(R.id.textview_judul_headline)).getText().toString();
                pages += name + ",";
                if (name.equals("Sorotan Pagi")) sorotan = f.getView().findViewById(R.id.layout_parent_headline);
            }
        assertEquals("Sorotan Pagi,Kabar Petang,Dialog Malam,Jelajah Nusantara,", pages);
        // Clicks the Sorotan Pagi page's parent layout to open that program.
        sorotan.performClick();

        VideoProgramSubList episodes = next(again, VideoProgramSubList.class);
        GridView grid = (GridView) episodes.findViewById(R.id.gridview_video_episode);
        assertTrue(Wait.until(() -> grid.getAdapter() != null));
        // That program's three episodes.
        assertEquals("Sorotan Pagi: Banjir Jakarta|Sorotan Pagi: Harga Pangan|Sorotan Pagi: Arus Balik Lebaran|", SearchTest.titles(grid.getAdapter(), grid));
    }

    @Test public void anEpisodeWithoutCategoryEditorOrReporterIsListed() {
        splash();
        VideoProgramSubList episodes = Robolectric.buildActivity(VideoProgramSubList.class).setup().get();
        // Feeds two episodes from OldScreensTest.episodes straight to onFinish.
        episodes.onFinish(OldScreensTest.episodes(2));
        GridView grid = (GridView) episodes.findViewById(R.id.gridview_video_episode);
        assertEquals("Episode 1|Episode 2|", SearchTest.titles(grid.getAdapter(), grid));
        // The second episode's missing reporter is stored as "News Desk".
        assertEquals("News Desk", episodes.arraylist.get(1).get("REPORTER_NAME"));
    }
}
