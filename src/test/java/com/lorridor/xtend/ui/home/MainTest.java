/*
 * Checks the home screen against the stub news server. It loads a slider, a latest list, a
 * programs list with nested episodes and a favourites list. Each tap must open the right screen
 * with the right id, and opening the screen registers the device for the stored user. The second
 * test replaces the slider's list through its adapter, then reaches MainActivity's presenter by
 * reflection and shrinks the program page size to two. It then makes one next-page request fail by
 * clearing the presenter's context and checks that a repeated scroll still appends that page.
 */
package com.lorridor.xtend.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.firebase.iid.FirebaseInstanceId;
import com.lorridor.xtend.R;
import com.lorridor.xtend.Screens;
import com.lorridor.xtend.firebase.MyFirebaseInstanceIDService;
import com.lorridor.xtend.model.HomeModel;
import com.lorridor.xtend.ui.content.ContentDetailActivity;
import com.lorridor.xtend.ui.program.detail.ProgramDetailActivity;
import com.valdedex.metrotv.Wait;
import com.valdedex.stub.NewsServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    @BeforeClass public static void server() { NewsServer.start(); }

    /**
     * Counts the adapter's items, not the rows laid out, so it can exceed what is on screen.
     */
    static int count(View rv) {
        return ((RecyclerView) rv).getAdapter().getItemCount();
    }

    static Intent opened(MainActivity m, View tapped, Class<?> screen) {
        // Robolectric pops the next recorded activity start, so consecutive calls read consecutive
        // clicks; asserting the component first ties the returned extras to the expected screen.
        tapped.performClick();
        Intent i = shadowOf(m).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test public void homeShowsSliderLatestProgramsFavouritesAndRegistersTheDevice() {
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create(); // the install's token exists once the service has run
        Screens.user("u1");
        // The count is taken before the activity is created, so the registration it triggers lands
        // at index before.
        int before = NewsServer.registrations().size();
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager slider = m.findViewById(R.id.vp_slider);
        RecyclerView latest = m.findViewById(R.id.rv_latest), programs = m.findViewById(R.id.rv_program), favourites = m.findViewById(R.id.rv_favorite);
        // Expected sizes: 5 slider pages, 5 programs and 2 favourites. The child counts must be
        // above zero so that getChildAt below finds laid-out rows.
        assertTrue(Wait.until(() -> slider.getAdapter().getCount() == 5 && count(latest) > 0 && count(programs) == 5 && count(favourites) == 2
                && programs.getChildCount() > 0 && latest.getChildCount() > 0 && favourites.getChildCount() > 0));
        // Each visible text is followed by '|', so the first slide shows the title then the
        // episode.
        assertEquals("Sorotan Pagi: Banjir Jakarta|Episode 101|", Screens.texts(slider.getChildAt(0)));
        assertEquals("Kabar Petang: Rangkuman Hari Ini|", Screens.texts(latest.getChildAt(0)));
        assertTrue(Screens.texts(programs.getChildAt(0)), Screens.texts(programs.getChildAt(0)).startsWith("Sorotan Pagi|Sorotan Pagi: Banjir Jakarta|"));

        // Expected ids are h2001 for the first slide, h2003 for the first latest row, 56 for the
        // first program's title, h2001 for that program's first episode, and 88 for the second
        // favourite.
        assertEquals("h2001", opened(m, slider.getChildAt(0).findViewById(R.id.btn_play_main), ContentDetailActivity.class).getStringExtra("hash_id"));
        assertEquals("h2003", opened(m, latest.getChildAt(0), ContentDetailActivity.class).getStringExtra("hash_id"));
        assertEquals("56", opened(m, programs.getChildAt(0).findViewById(R.id.txt_title), ProgramDetailActivity.class).getStringExtra("id"));
        // The episode list is nested inside the first program's row.
        RecyclerView episodes = programs.getChildAt(0).findViewById(R.id.rv_sub_program);
        assertEquals("h2001", opened(m, episodes.getChildAt(0), ContentDetailActivity.class).getStringExtra("hash_id"));
        assertEquals("88", opened(m, favourites.getChildAt(1), ProgramDetailActivity.class).getStringExtra("id"));

        // Registration is asynchronous, so the test waits for the new entry before reading it.
        assertTrue(Wait.until(() -> NewsServer.registrations().size() > before));
        Map<String, Object> r = NewsServer.registrations().get(before);
        assertEquals("u1", r.get("user_mobile_id"));
        assertEquals(FirebaseInstanceId.getInstance().getToken(), r.get("device_token"));
    }

    @Test public void newSliderListRebuildsPagesAndFailedNextPageIsAskedAgain() throws Exception {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager slider = m.findViewById(R.id.vp_slider);
        RecyclerView programs = m.findViewById(R.id.rv_program);
        // Waiting for the first load ensures the replacement below is applied to a filled slider.
        assertTrue(Wait.until(() -> slider.getChildCount() > 0 && count(programs) == 5));
        HomeModel.Maps item = new HomeModel.Maps();
        item.setTitle("Berita Baru");
        item.setSubtitle("Episode 9");
        item.setHash_id("h9");
        ArrayList<HomeModel.Maps> shorter = new ArrayList<>();
        shorter.add(item);
        ((HeadlineAdapter) slider.getAdapter()).update(shorter);
        // Waits for layout to settle before reading the rebuilt page's texts and children.
        assertTrue(Wait.until(() -> !slider.isLayoutRequested()));
        assertEquals("Berita Baru|Episode 9|", Screens.texts(slider));
        assertEquals("h9", opened(m, slider.getChildAt(0).findViewById(R.id.txt_title_main), ContentDetailActivity.class).getStringExtra("hash_id"));

        // Reflection reaches the private presenter and its private offset so the page size can be
        // changed.
        Field f = MainActivity.class.getDeclaredField("presenter"), offset = HomePresenter.class.getDeclaredField("offset");
        f.setAccessible(true);
        offset.setAccessible(true);
        HomePresenter p = (HomePresenter) f.get(m);
        offset.setInt(p, 2); // pages of two programs
        // Reloads the programs from the first page at the new size, giving two rows.
        m.getPrograms();
        assertTrue(Wait.until(() -> count(programs) == 2));
        View next = m.findViewById(R.id.pb_next);
        p.setContext(null); // the next page's request fails, as without a network
        p.onScroll();
        // After the failed request the spinner must be hidden, and the list stays at two rows.
        assertTrue(Wait.until(() -> next.getVisibility() == View.GONE));
        p.setContext(m);
        // With the context restored, a second scroll must ask for the same page again: 2 + 2 = 4
        // rows, so the failure did not skip a page.
        p.onScroll();
        assertTrue(Wait.until(() -> next.getVisibility() == View.GONE));
        assertEquals(4, count(programs));
    }
}
