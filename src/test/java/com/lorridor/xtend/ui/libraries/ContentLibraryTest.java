/*
 * Tests the content library screen for a channel against the stub news server. Channel "1" gives a
 * first page of ten rows plus one headline, pages to twenty when scrolled to the end, and a pull
 * returns it to the same first ten. A row opens the detail screen, which shows related articles
 * and takes a comment. The second test replaces the headline adapter's list and drives the
 * presenter, reached by reflection, through a failed next-page request and a retry. The third test
 * expects channel "99" to show its empty text with the list hidden.
 */
package com.lorridor.xtend.ui.libraries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.lorridor.xtend.R;
import com.lorridor.xtend.Screens;
import com.lorridor.xtend.ui.libraries.detail.ContentLibraryDetailActivity;
import com.valdedex.metrotv.Wait;
import com.valdedex.stub.NewsServer;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContentLibraryTest {
    @BeforeClass public static void server() { NewsServer.start(); }

    static ContentLibraryActivity open(String title, String channel) {
        // The title and channel travel as extras; the title also feeds the empty text, so
        // "Kuliner" gives "No Kuliner Found".
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ContentLibraryActivity.class).putExtra("title", title).putExtra("channel", channel);
        return Robolectric.buildActivity(ContentLibraryActivity.class, i).setup().get();
    }

    static int count(View rv) {
        // Counts the adapter's items, which can exceed the rows laid out.
        return ((RecyclerView) rv).getAdapter().getItemCount();
    }

    /** A user's pull on the list: the refresh layout calls its listener. */
    static void pull(SwipeRefreshLayout srl) throws Exception {
        // SwipeRefreshLayout keeps its listener in the private field mListener. Reading it by
        // reflection lets the test call onRefresh as a drag would, after setRefreshing puts the
        // spinner into the state a real pull leaves.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        srl.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(srl)).onRefresh();
    }

    @Test public void channelPagesAtEndRefreshesToFirstPageAndRowOpensDetailWithRelatedAndComments() throws Exception {
        // Storing u2 makes the later comment carry that user id and show that user's name.
        Screens.user("u2");
        ContentLibraryActivity a = open("Home", "1");
        RecyclerView rv = a.findViewById(R.id.rv_news);
        ViewPager vp = a.findViewById(R.id.vp_news_headline);
        // Expects ten rows, one headline page, and rows already laid out so getChildAt works.
        assertTrue(Wait.until(() -> count(rv) == 10 && vp.getAdapter().getCount() == 1 && rv.getChildCount() > 0));
        assertTrue(Screens.texts(vp), Screens.texts(vp).contains("MRT Fase Dua Mulai Uji Coba|"));
        String first = Screens.texts(rv.getChildAt(0));
        assertTrue(first, first.startsWith("MRT Fase Dua Mulai Uji Coba|"));
        vp.getChildAt(0).performClick();
        // Tapping the headline starts a screen carrying content id 1018.
        assertEquals("1018", shadowOf(a).getNextStartedActivity().getStringExtra("id"));

        ((NestedScrollView) a.findViewById(R.id.nv_news)).scrollTo(0, 100000);
        // Scrolling far past the end requests the next page: 10 + 10 = 20 rows.
        assertTrue(Wait.until(() -> count(rv) == 20));
        pull(a.findViewById(R.id.srl_news));
        // A pull replaces the list with the first page, so the first row must match the one read
        // before paging.
        assertTrue(Wait.until(() -> count(rv) == 10 && rv.getChildCount() > 0));
        assertEquals(first, Screens.texts(rv.getChildAt(0)));

        rv.getChildAt(3).performClick(); // Banjir Rendam Ribuan Rumah di Jakarta Utara
        ContentLibraryDetailActivity d = Screens.next(a);
        RecyclerView related = d.findViewById(R.id.rv_related), comments = d.findViewById(R.id.rv_comment);
        // The detail screen is ready once ten related articles are counted, the tapped article's
        // title shows, and related rows are laid out.
        assertTrue(Wait.until(() -> count(related) == 10 && Screens.texts(d).contains("Banjir Rendam Ribuan Rumah di Jakarta Utara|") && related.getChildCount() > 0));
        ((EditText) d.findViewById(R.id.txt_comment)).setText("Semoga cepat surut");
        d.findViewById(R.id.btn_comment).performClick();
        // Exactly one comment appears after posting, so the article started with none.
        assertTrue(Wait.until(() -> count(comments) == 1 && comments.getChildCount() == 1));
        assertTrue(Screens.texts(comments), Screens.texts(comments).startsWith("Bima Aditya|Semoga cepat surut|"));
        // The last stored comment must carry the signed-in user's id.
        assertEquals("u2", NewsServer.comments().get(NewsServer.comments().size() - 1).get("user_mobile_id"));

        related.getChildAt(1).performClick(); // the channel's second article
        Intent next = shadowOf(d).getNextStartedActivity();
        assertEquals(ContentLibraryDetailActivity.class.getName(), next.getComponent().getClassName());
        // The second related row opens another detail screen for content 1001.
        assertEquals("1001", next.getStringExtra("id"));
    }

    @Test public void newHeadlineRebuildsPageAndFailedNextPageIsAskedAgain() throws Exception {
        ContentLibraryActivity a = open("Home", "1");
        RecyclerView rv = a.findViewById(R.id.rv_news);
        ViewPager vp = a.findViewById(R.id.vp_news_headline);
        // One headline page is laid out before its adapter is replaced.
        assertTrue(Wait.until(() -> count(rv) == 10 && vp.getChildCount() == 1));
        ContentLibraryModel item = new ContentLibraryModel();
        item.setTitle("KULINER");
        item.setSubtitle("Sate Padang Legendaris");
        item.setContent_id("77");
        ArrayList<ContentLibraryModel> fresh = new ArrayList<>();
        fresh.add(item);
        ContentLibraryHeadlineAdapter headlines = (ContentLibraryHeadlineAdapter) vp.getAdapter();
        headlines.update(new ArrayList<>()); // as a pull empties it before the reload
        // Going from empty to one item must still rebuild the page.
        headlines.update(fresh);
        // Waits for the rebuilt page to lay out before reading its text.
        assertTrue(Wait.until(() -> !vp.isLayoutRequested()));
        assertEquals("KULINER|Sate Padang Legendaris|", Screens.texts(vp));
        vp.getChildAt(0).performClick();
        // The tap must use the new content id 77, not the earlier 1018.
        assertEquals("77", shadowOf(a).getNextStartedActivity().getStringExtra("id"));

        Field f = ContentLibraryActivity.class.getDeclaredField("presenter");
        f.setAccessible(true);
        // The presenter is private, so reflection is needed to change its context.
        ContentLibraryPresenter p = (ContentLibraryPresenter) f.get(a);
        View loading = a.findViewById(R.id.pb_content_library);
        p.setContext(null); // the next page's request fails, as without a network
        p.onScroll();
        // After the failed request the loading spinner must be hidden again.
        assertTrue(Wait.until(() -> loading.getVisibility() == View.GONE));
        p.setContext(a);
        p.onScroll();
        assertTrue(Wait.until(() -> loading.getVisibility() == View.GONE));
        // The retry appends the page that failed: 10 + 10 = 20 rows.
        assertEquals(20, count(rv));
    }

    @Test public void emptyChannelShowsItsEmptyText() {
        ContentLibraryActivity a = open("Kuliner", "99");
        // Channel 99 returns nothing, so the empty text becomes visible.
        assertTrue(Wait.until(() -> a.findViewById(R.id.txt_no_content).getVisibility() == View.VISIBLE));
        assertEquals("No Kuliner Found|", Screens.texts(a.findViewById(R.id.txt_no_content)));
        // The refresh layout holding the list is hidden while the empty text shows.
        assertEquals(View.GONE, a.findViewById(R.id.srl_news).getVisibility());
    }
}
