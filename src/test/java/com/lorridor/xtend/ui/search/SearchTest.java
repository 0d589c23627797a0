/*
 * Checks three things: the menu buttons on the program detail and live screens open
 * SearchActivity; a word search fills the results from NewsServer and a tapped result opens its
 * content page by hash id; and a word with no matches empties the list and shows the no-result
 * label.
 */
package com.lorridor.xtend.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.lorridor.xtend.R;
import com.lorridor.xtend.Screens;
import com.lorridor.xtend.ui.content.ContentDetailActivity;
import com.lorridor.xtend.ui.live.LiveStreamActivity;
import com.lorridor.xtend.ui.program.detail.ProgramDetailActivity;
import com.lorridor.xtend.ui.program.detail.ProgramDetailTest;
import com.valdedex.metrotv.Wait;
import com.valdedex.stub.NewsServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @BeforeClass public static void server() { NewsServer.start(); }

    /**
     * Each call replaces the previous word before clicking, so searches on one screen do not add
     * to each other.
     */
    static void search(SearchActivity s, String word) {
        ((EditText) s.findViewById(R.id.txt_search)).setText(word);
        // The search runs on the click, not as the text is typed.
        s.findViewById(R.id.btn_search).performClick();
    }

    @Test public void programAndLiveSearchButtonsOpenSearchThatFindsContentsByWord() {
        // ProgramDetailTest.open returns only after the program's videos are laid out, so the menu
        // tap happens on a loaded screen.
        ProgramDetailActivity p = ProgramDetailTest.open("56");
        p.findViewById(R.id.btn_navigation_menu).performClick();
        SearchActivity s = Screens.next(p);
        RecyclerView results = s.findViewById(R.id.rv_search);
        search(s, "timnas");
        // Exactly three rows are expected for "timnas", listed by title in the order the screen
        // shows them.
        assertTrue(Wait.until(() -> results.getChildCount() == 3));
        assertEquals("Timnas Menang 2-0 atas Vietnam|Video: Gol Indah Timnas|Layar Olahraga: Timnas Melaju|", Screens.texts(results));

        // Tapping the third row must start ContentDetailActivity with that result's hash h2007.
        results.getChildAt(2).performClick();
        Intent open = shadowOf(s).getNextStartedActivity();
        assertEquals(ContentDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("h2007", open.getStringExtra("hash_id"));

        // The second search reuses the same screen and list. The adapter must drop to zero items,
        // so earlier rows do not linger beside the no-result label.
        search(s, "kapal selam");
        assertTrue(Wait.until(() -> s.findViewById(R.id.txt_no_result).getVisibility() == View.VISIBLE));
        assertEquals(0, results.getAdapter().getItemCount());

        // The live screen is built with no extras. Only the class of the activity its menu button
        // starts is checked; that search screen is not built.
        LiveStreamActivity live = Robolectric.buildActivity(LiveStreamActivity.class).setup().get();
        live.findViewById(R.id.btn_navigation_menu).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(live).getNextStartedActivity().getComponent().getClassName());
    }
}
