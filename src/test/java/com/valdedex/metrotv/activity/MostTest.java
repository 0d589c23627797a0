/*
 * Tests the three ranked news lists reached from the menu, and the detail screen a row opens. The
 * loop walks from each list screen to the next through that screen's own menu. For each list it
 * checks the rows stored in TinyDB are in the server's order and that the heading shows. A second
 * test feeds the comment and share screens a parsed answer directly, to check the fallback
 * reporter label stored for a reporter with no name.
 */
package com.valdedex.metrotv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.valdedex.metrotv.Ui;
import com.valdedex.metrotv.Wait;
import com.valdedex.metrotv.database.TinyDB;
import com.valdedex.metrotv.model.mostComment.MostComment;
import com.valdedex.metrotv.model.mostShare.MostShare;
import com.valdedex.stub.NewsServer;

import java.util.HashMap;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MostTest {
    @BeforeClass public static void server() { NewsServer.start(); }

    @Test public void mostListsComeOrderedByServerAndRowOpensArticleWithTopicRelated() {
        MenuActivity screen = Ui.home();
        // Each entry holds the menu label, the TinyDB key the screen stores its rows under, and
        // the first three titles in the server's order joined by '|'.
        String[][] lists = {
            {"Most View", "ARRAYLIST_MOST_VIEW", "Timnas Menang 2-0 atas Vietnam|Video: Gol Indah Timnas|Banjir Rendam Ribuan Rumah di Jakarta Utara|"},
            {"Most Share", "ARRAYLIST_MOST_SHARE", "Video: Gol Indah Timnas|Timnas Menang 2-0 atas Vietnam|Tips Sehat Berpuasa|"},
            {"Most Comment", "ARRAYLIST_MOST_COMMENT", "Timnas Menang 2-0 atas Vietnam|Ganjil Genap Diperluas|Banjir Rendam Ribuan Rumah di Jakarta Utara|"}};
        for (String[] l : lists) {
            // After the first pass, screen is the previous list screen, so each later list is
            // opened from another list's menu.
            Ui.menu(screen, l[0]);
            MenuActivity most = Ui.next();
            TinyDB db = new TinyDB(most);
            // Waits for both the stored rows and the first title on screen. The substring runs
            // through the first '|', e.g. "Timnas Menang 2-0 atas Vietnam|".
            assertTrue(Wait.until(() -> db.getListHashmap(l[1]) != null && Ui.texts(most).contains(l[2].substring(0, l[2].indexOf('|') + 1))));
            StringBuilder top = new StringBuilder();
            List<HashMap<String, String>> rows = db.getListHashmap(l[1]);
            // Checks the stored order of the first three rows. Fewer than three stored rows fails
            // here with an index error.
            for (int i = 0; i < 3; i++) top.append(rows.get(i).get("CONTENT_TITLE")).append('|');
            assertEquals(l[2], top.toString());
            // The heading shows the label upper-cased, e.g. "MOST VIEW|".
            assertTrue(Ui.texts(most).contains(l[0].toUpperCase() + "|"));
            screen = most;
        }
        // The tap is on the last list reached, the Most Comment screen.
        Ui.tap(screen, "Timnas Menang 2-0 atas Vietnam");
        DetailBeritaTwoActivity single = Ui.next();
        assertTrue(Ui.texts(single).contains("Timnas Menang 2-0 atas Vietnam|"));
        // The topic's related program episode arrives after the article shows, hence the wait.
        assertTrue(Wait.until(() -> Ui.texts(single).contains("Layar Olahraga: Timnas Melaju|"))); // its topic's program episode
    }

    @Test public void aFirstReporterWithoutANameGetsTheDefaultLabel() {
        OldHomeTest.splash();
        // REPORTER holds one empty object, so the first reporter has no name field.
        String feed = "{\"CONTENT_DETAIL\":[{\"CONTENT_ID\":\"9\",\"TITLE\":\"Tanpa Nama\",\"TOPIC_ID\":\"\",\"REPORTER\":[{}]}]}";
        MostCommentActivity comment = Robolectric.buildActivity(MostCommentActivity.class).setup().get();
        // onFinish is called directly with the parsed feed, so the stored row comes only from this
        // answer.
        comment.onFinish(new Gson().fromJson(feed, MostComment.class));
        assertEquals("Kanal Berita", new TinyDB(comment).getListHashmap("ARRAYLIST_MOST_COMMENT").get(0).get("REPORTER_NAME"));
        MostShareActivity share = Robolectric.buildActivity(MostShareActivity.class).setup().get();
        share.onFinish(new Gson().fromJson(feed, MostShare.class));
        assertEquals("Kanal Berita", new TinyDB(share).getListHashmap("ARRAYLIST_MOST_SHARE").get(0).get("REPORTER_NAME"));
    }
}
