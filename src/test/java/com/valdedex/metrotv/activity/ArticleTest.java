/*
 * Robolectric tests of the article screens against the stub news server, which is started once per
 * class. One test follows an article in the swiping pager opened from a home row through its
 * title, body web view, related items, share and comment intents, and video playback. Another
 * checks that the single-article screen fetches a missing body without rewriting home's stored
 * headlines. The last two drive lifecycle edges: a related answer with an empty reporter list, a
 * page built from a channel list that is not stored, and a screen paused before its body arrives.
 */
package com.valdedex.metrotv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.valdedex.metrotv.R;
import com.valdedex.metrotv.Ui;
import com.valdedex.metrotv.Wait;
import com.valdedex.metrotv.database.TinyDB;
import com.valdedex.metrotv.fragment.FragmentDetailBerita;
import com.valdedex.metrotv.model.topicContent.Topic;
import com.valdedex.stub.NewsServer;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class ArticleTest {
    @BeforeClass public static void server() { NewsServer.start(); }

    /**
     * Returns the HTML given to the detail web view, preferring a base-URL load over a plain load.
     * If neither was made it returns an empty string, so contains checks fail rather than throw.
     */
    private static String body(View root) {
        ShadowWebView w = shadowOf((WebView) root.findViewById(R.id.webview_detail_berita));
        if (w.getLastLoadDataWithBaseURL() != null) return w.getLastLoadDataWithBaseURL().data;
        return w.getLastLoadData() != null ? w.getLastLoadData().data : "";
    }

    /**
     * Builds the video screen from the intent the app started last and returns the URI its video
     * view received; call it right after the tap that starts that screen.
     */
    private static String video() {
        VideoView v = Ui.<VideoActivity>next().findViewById(R.id.videoView);
        return shadowOf(v).getVideoURIString();
    }

    @Test public void homeRowOpensPagerWithTextRelatedShareCommentsAndVideo() {
        HomeThreeActivity home = Ui.home();
        Ui.tapRow(home, 3); // newest fourth: the flood report
        DetailBeritaPagerActivity pager = Ui.next();
        View page = Ui.page(pager, 3);
        assertTrue(Ui.texts(page).contains("Banjir Rendam Ribuan Rumah di Jakarta Utara|"));
        assertTrue(body(page).contains("Hujan deras sejak malam merendam ribuan rumah"));
        // related: the other items of its topic, the program episode too
        assertTrue(Wait.until(() -> Ui.texts(page).contains("Video: Evakuasi Warga Korban Banjir|") && Ui.texts(page).contains("Sorotan Pagi: Banjir Jakarta|")));

        page.findViewById(R.id.btnShare).performClick();
        // The share button starts a chooser, so the actual send intent is read from the chooser's
        // EXTRA_INTENT extra.
        Intent share = Ui.started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://newsportal.example/read/1003", share.getStringExtra(Intent.EXTRA_TEXT));
        page.findViewById(R.id.btnComment).performClick();
        CommentActivity comments = Ui.next();
        // The comment page address carries the article link URL-encoded in its link parameter.
        assertEquals("https://comments.example/fb_comment.php?link=http%3A%2F%2Fnewsportal.example%2Fread%2F1003",
                shadowOf((WebView) comments.findViewById(R.id.efbe)).getLastLoadedUrl());

        page.findViewById(R.id.imageButton_arrowRight_detail).performClick(); // the next item is a video
        // An already-true condition still idles the looper for one 50 ms step, which lets the
        // pager settle on the next page before it is read.
        Wait.until(() -> true);
        View video = Ui.page(pager, 4);
        assertEquals(View.VISIBLE, video.findViewById(R.id.btnMovie).getVisibility());
        video.findViewById(R.id.btnMovie).performClick();
        assertEquals("http://edge.newsportal.example/vod/1011.mp4", video());

        // Ui.tap climbs from the matching text to the nearest clickable view or list row, so the
        // related item opens the single-article screen.
        Ui.tap(page, "Sorotan Pagi: Banjir Jakarta"); // a related item opens on its own
        DetailBeritaTwoActivity single = Ui.next();
        assertTrue(Ui.texts(single).contains("Sorotan Pagi: Banjir Jakarta|"));
        single.findViewById(R.id.btnMovie).performClick();
        assertEquals("http://edge.newsportal.example/vod/2001.mp4", video());
    }

    @Test public void singleArticleFetchesMissingBodyAndShowsTopicRelatedWithoutTouchingHomeCache() {
        HomeThreeActivity home = Ui.home();
        TinyDB db = new TinyDB(home);
        ArrayList<HashMap<String, String>> headlines = db.getListHashmap("CHANNEL_HEADLINE1");
        HashMap<String, String> item = db.getListHashmap("1").get(1); // the election item, from a feed without its body
        // The string "null" in CONTENT_ISI marks the body as absent, so the screen has to ask the
        // server for it.
        item.put("CONTENT_ISI", "null");
        db.putHashMap("MAP_DETAIL_SELECTED", item);
        DetailBeritaTwoActivity single = Robolectric.buildActivity(DetailBeritaTwoActivity.class).setup().get();
        assertTrue(Wait.until(() -> Ui.texts(single).contains("Dialog Malam: Masa Depan Pemilu|"))); // same topic, not in the latest news
        assertTrue(body(single.getWindow().getDecorView()).contains("Rapat paripurna DPR mengesahkan"));
        // Equal lists before and after show that loading the body left home's stored headlines
        // untouched.
        assertEquals(headlines, db.getListHashmap("CHANNEL_HEADLINE1"));
    }

    @Test public void pagerTakesRelatedWithoutReporterAndPausesAPageWhoseListIsGone() {
        HomeThreeActivity home = Ui.home();
        Ui.tapRow(home, 3); // the flood report, in a topic
        // The pager is built from the last started intent through a controller kept in hand, so
        // the test can pause it later.
        ActivityController<DetailBeritaPagerActivity> c = Robolectric.buildActivity(DetailBeritaPagerActivity.class, Ui.started()).setup();
        DetailBeritaPagerActivity pager = c.get();
        View page = Ui.page(pager, 3);
        assertTrue(Wait.until(() -> Ui.texts(page).contains("Sorotan Pagi: Banjir Jakarta|"))); // its related, asked of the server
        FragmentDetailBerita f = null;
        // Finds the fragment behind page 3 by comparing views, so that its related-content
        // callback can be called directly.
        for (Fragment x : pager.getSupportFragmentManager().getFragments()) if (x.getView() == page) f = (FragmentDetailBerita) x;
        // Gson reads this single-quoted JSON leniently; REPORTER is an empty array.
        f.onFinish(new Gson().fromJson("{'TOPIC_CONTENT':[{'CONTENT_ID':'1998','CONTENT_TITLE':'Liputan Tanpa Reporter','CONTENT_IMAGE':'',"
                + "'CONTENT_MOVIE':'','DATE_PUBLISHED':'2024-05-01 12:30:00','REPORTER':[]}]}", Topic.class)); // a related answer, its reporter list empty
        assertTrue(Wait.until(() -> Ui.texts(page).contains("Liputan Tanpa Reporter|")));

        new TinyDB(pager).putString("CHANNEL_SELECTED", "99"); // the side menu picked a channel whose list is not stored
        pager.setCurrentPagerItem(4); // the next page is built from that channel's (missing) list
        // No assertion follows: the test passes if pausing, with the current page built from the
        // missing list, throws nothing.
        c.pause(); // and the app leaves
    }

    @Test public void articleLeftWhileItsBodyLoadsShowsItOnReturn() {
        HomeThreeActivity home = Ui.home();
        TinyDB db = new TinyDB(home);
        HashMap<String, String> item = db.getListHashmap("1").get(1); // from a feed without its body
        item.put("CONTENT_ISI", "null");
        db.putHashMap("MAP_DETAIL_SELECTED", item);
        // Only create, start and resume run here, without visible, so the body request is still
        // pending when the screen is paused.
        ActivityController<DetailBeritaTwoActivity> single = Robolectric.buildActivity(DetailBeritaTwoActivity.class).create().start().resume();
        single.pause().resume().visible(); // away and back before the body came
        // The body arrives after the return and must still reach the web view.
        assertTrue(Wait.until(() -> body(single.get().getWindow().getDecorView()).contains("Rapat paripurna DPR mengesahkan")));
    }
}
