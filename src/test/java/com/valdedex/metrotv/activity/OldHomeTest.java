package com.valdedex.metrotv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.VideoView;

import com.facebook.widget.LikeView;
import com.google.gson.Gson;
import com.valdedex.metrotv.R;
import com.valdedex.metrotv.Ui;
import com.valdedex.metrotv.Wait;
import com.valdedex.metrotv.database.TinyDB;
import com.valdedex.metrotv.model.berita.BeritaDetail;
import com.valdedex.metrotv.model.topicContent.Topic;
import com.valdedex.metrotv.model.welcome.Welcome;
import com.valdedex.metrotv.view.CustomView;
import com.valdedex.metrotv.view.ViewAds;
import com.valdedex.metrotv.view.ViewArtikelTerkait;
import com.valdedex.metrotv.view.ViewBanner;
import com.valdedex.metrotv.view.ViewBeritaHalamanNext;
import com.valdedex.metrotv.view.ViewBeritaHalamanPertama;
import com.valdedex.metrotv.view.ViewComment;
import com.valdedex.metrotv.view.ViewDetailBerita;
import com.valdedex.metrotv.view.ViewPilihKategori;
import com.valdedex.stub.NewsServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older flip-page screens, started as the host starts a registered activity once the app has run its start. */
@RunWith(RobolectricTestRunner.class)
public class OldHomeTest {
    @BeforeClass public static void server() { NewsServer.start(); }

    /**
     * These are the title views a page layout may hold. A layout without one gets null from
     * findViewById and that slot is skipped.
     */
    static final int[] TITLES = {R.id.txtJudulBeritaHeader, R.id.txtJudulKiri, R.id.txtJudulKanan, R.id.txtJudul1, R.id.txtJudul2, R.id.txtJudul3};

    /** The app's start: the splash stores the channel list the side menu of every screen is built from. */
    static void splash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(Wait.until(() -> splash.isLoaded));
        Ui.started(); // the home it opened is not used here
    }

    static <T extends Activity> T start(Class<T> c, Intent i) {
        // Setting the class on the given intent keeps its extras, such as "index", while pointing
        // it at the screen to build.
        return Robolectric.buildActivity(c, i.setClass(RuntimeEnvironment.getApplication(), c)).setup().get();
    }

    /** The story titles the flip pages show, page by page. */
    static List<String> titles(List<CustomView> pages) {
        List<String> out = new ArrayList<>();
        for (CustomView p : pages)
            for (int id : TITLES) {
                TextView t = p.getView().findViewById(id);
                // Empty title views are skipped so unfilled slots add nothing. The order is page
                // by page, then in TITLES order.
                if (t != null && t.length() > 0) out.add(t.getText().toString());
            }
        return out;
    }

    static List<String> stored(String key) {
        List<String> out = new ArrayList<>();
        // Throws NullPointerException when nothing is stored under the key, since the loop runs
        // over the returned list.
        for (HashMap<String, String> m : new TinyDB(RuntimeEnvironment.getApplication()).getListHashmap(key)) out.add(m.get("CONTENT_TITLE"));
        return out;
    }

    static HomeActivity home() {
        HomeActivity home = start(HomeActivity.class, new Intent());
        // The home counts as ready once its loading view is gone.
        assertTrue(Wait.until(() -> home.loadingAlgo.getVisibility() == View.GONE));
        return home;
    }

    static int page(List<CustomView> pages, Class<?> type) {
        // Returns -1 when no page has that type, and callers loop or wait until it is found.
        for (int i = 0; i < pages.size(); i++) if (type.isInstance(pages.get(i))) return i;
        return -1;
    }

    @Test public void homePageTapOpensArticleWithRelatedPage() {
        splash();
        HomeActivity home = home();
        assertEquals(stored("HOME"), titles(home.views)); // every chosen story on the pages, newest first
        home.mFlipView.smoothFlipTo(page(home.views, ViewBeritaHalamanPertama.class)); // past the tutorial, banner and picker
        assertTrue(Wait.until(() -> Ui.texts(home).contains("MRT Fase Dua Mulai Uji Coba|")));
        Ui.tap(home, "MRT Fase Dua Mulai Uji Coba");
        DetailBeritaActivity detail = Ui.next();
        assertTrue(Ui.texts(detail).contains("MRT Fase Dua Mulai Uji Coba|"));
        // Reads at most five more pages. The wait's result is ignored, so a pass that adds no page
        // still uses up one try.
        for (int n = 0; page(detail.views, ViewArtikelTerkait.class) < 0 && n < 5; n++) { // reads on: each page read adds the next
            int pages = detail.views.size();
            // Flips to the last index, e.g. from 4 pages to index 3, which is what makes the next
            // page get added.
            detail.mFlipView.smoothFlipTo(pages - 1);
            Wait.until(() -> detail.views.size() > pages);
        }
        detail.mFlipView.smoothFlipTo(page(detail.views, ViewArtikelTerkait.class));
        assertTrue(Wait.until(() -> Ui.texts(detail).startsWith("Ganjil Genap Diperluas|"))); // the other story of its topic
        WebView comments = detail.views.get(page(detail.views, ViewComment.class)).getView().findViewById(R.id.efbe);
        assertTrue(shadowOf(comments).getLastLoadedUrl().startsWith("https://app.studio.example/fb_comment.php?link=")); // script page not over cleartext
    }

    @Test public void homeRebuildKeepsEveryStoryPageInOrder() {
        splash();
        home();
        HomeActivity again = home(); // pages built from the stored list, then rebuilt from the fresh one
        assertEquals(stored("HOME"), titles(again.views));
        assertTrue(again.views.get(0) instanceof ViewBanner);
        ((ViewBanner) again.views.get(0)).onFinish(new Welcome()); // a welcome feed with no items keeps the placeholder
        // The ad page sits at the middle index, e.g. index 5 of 10 pages.
        assertTrue(again.views.get(again.views.size() / 2) instanceof ViewAds);
        new TinyDB(again).putBoolean("IS_OPENED", false); // news stored (as the list widget does) before the first open
        HomeActivity first = home(); // tutorial, banner and picker pages ahead of the stored news
        assertEquals(stored("HOME"), titles(first.views));
        // With the channel list cleared, a picker built now has nothing to show.
        new TinyDB(first).putString("ARRAYLIST_CHANNEL", null); // no stored channel list: the picker is empty
        assertEquals(0, ((GridView) new ViewPilihKategori(first).getView().findViewById(R.id.gridKategori)).getCount());
    }

    @Test public void homeWithoutBannerTogglesEveryStoryPageMenuAndTakesItemsWithoutCategory() {
        splash();
        new TinyDB(RuntimeEnvironment.getApplication()).putBoolean("SHOW_BANNER", false); // the banner closed
        HomeActivity home = home();
        home.openMenu(null);
        // Opening twice toggles the menu back off, so every story page's menu bar must end hidden.
        home.openMenu(null); // shown, then hidden again
        for (CustomView p : home.views) {
            View bar = p instanceof ViewBeritaHalamanPertama ? ((ViewBeritaHalamanPertama) p).openMenu()
                    : p instanceof ViewBeritaHalamanNext ? ((ViewBeritaHalamanNext) p).openMenu() : null;
            if (bar != null) assertEquals(View.GONE, bar.getVisibility());
        }
        BeritaDetail answer = HomeTest.bare();
        answer.getBERITA().addAll(home.beritas);
        home.onFinish(answer); // the list's answer, newest first
        // The story with no category is kept, and at the head of the stored list.
        assertEquals("Kabar Tanpa Rubrik", stored("HOME").get(0));
        assertEquals(home.beritas.size(), stored("HOME").size());
    }

    @Test public void channelPagesOpenArticle() {
        splash();
        TinyDB db = new TinyDB(RuntimeEnvironment.getApplication());
        db.putString("CHANNEL_NAME_SELECTED", "NASIONAL"); // the chosen channel, as the menu stores it
        db.putString("CHANNEL_SELECTED", "2");
        ChannelActivity channel = start(ChannelActivity.class, new Intent());
        assertTrue(Wait.until(() -> channel.views != null && channel.loadingAlgo.getVisibility() == View.GONE));
        assertEquals(Arrays.asList("DPR Sahkan RUU Pemilu", "Banjir Rendam Ribuan Rumah di Jakarta Utara", "Video: Evakuasi Warga Korban Banjir",
                "KPK Periksa Pejabat Daerah"), titles(channel.views)); // the channel and its sub-channels
        assertTrue(Ui.texts(channel).startsWith("NASIONAL|"));
        channel.mFlipView.smoothFlipTo(1);
        assertTrue(Wait.until(() -> Ui.texts(channel).contains("KPK Periksa Pejabat Daerah|")));
        Ui.tap(channel, "KPK Periksa Pejabat Daerah");
        assertTrue(Ui.texts(Ui.<DetailBeritaActivity>next()).contains("Tiga pejabat daerah diperiksa"));
    }

    @Test public void homeTwoShowsHeadlinesAndChosenNews() {
        splash();
        HomeTwoActivity home = start(HomeTwoActivity.class, new Intent());
        assertTrue(Wait.until(() -> home.arraylist != null && home.arraylist.size() > 0)); // headlines, then the chosen news
        // The home's headlines are the first five of the stored home stories.
        assertEquals(stored("HOME").subList(0, 5), stored("CHANNEL_HEADLINE1"));
        assertEquals(5, home.arraylistHeadline.size());
        String shown = Ui.texts(home);
        assertTrue(shown, shown.startsWith("MRT Fase Dua Mulai Uji Coba|"));
        assertTrue(shown, shown.contains("|BERITA PILIHAN|MRT Fase Dua Mulai Uji Coba|") && shown.contains("|Tips Sehat Berpuasa|"));
    }

    @Test public void homeTwoTakesAFiveItemNewsListAsNews() {
        splash();
        TinyDB db = new TinyDB(RuntimeEnvironment.getApplication());
        db.addList("LIST_KATEGORI_FAVORIT", "4");
        db.addList("LIST_KATEGORI_FAVORIT", "5"); // five items in all
        HomeTwoActivity home = start(HomeTwoActivity.class, new Intent());
        assertTrue(Wait.until(() -> home.arraylist != null && home.arraylist.size() > 0));
        assertEquals(5, stored("HOME").size());
        // The headlines still come from channel 1 even with favourites stored.
        assertEquals("MRT Fase Dua Mulai Uji Coba", stored("CHANNEL_HEADLINE1").get(0)); // still channel 1's headlines
        assertTrue(Ui.texts(home), Ui.texts(home).startsWith("MRT Fase Dua Mulai Uji Coba|"));
    }

    @Test public void headlineFlipShowsChosenHeadlineAndAddsNeighbours() {
        Ui.home(); // the home caches its headlines
        List<String> heads = stored("CHANNEL_HEADLINE1");
        // Index 1 picks the second headline, so it has one neighbour on each side.
        DetailBeritaFlipActivity flip = start(DetailBeritaFlipActivity.class, new Intent().putExtra("index", 1));
        assertTrue(Wait.until(() -> Ui.texts(flip).contains("|" + heads.get(1) + "|")));
        // Three pages: the headline before it, the chosen one and the one after.
        assertEquals(3, flip.views.size()); // the chosen headline between its neighbours
        assertTrue(Ui.texts(flip.views.get(0).getView()).contains("|" + heads.get(0) + "|"));
        // Index 2 is the last page, and reaching it adds the headline at index 3 as a fourth page.
        flip.mFlipView.smoothFlipTo(2); // reaching the last page adds the next headline
        assertTrue(Wait.until(() -> flip.views.size() == 4));
        assertTrue(Ui.texts(flip.views.get(3).getView()).contains("|" + heads.get(3) + "|"));
    }

    @Test public void flipPagePlaysAndLikesItsOwnArticle() throws Exception {
        Ui.home();
        TinyDB db = new TinyDB(RuntimeEnvironment.getApplication());
        ArrayList<HashMap<String, String>> heads = db.getListHashmap("CHANNEL_HEADLINE1");
        // Each headline gets a movie numbered by its index, so the played address shows which
        // page's button was used, e.g. index 1 plays v1.
        for (int i = 0; i < heads.size(); i++) heads.get(i).put("CONTENT_MOVIE", "http://stream.example/v" + i + ".mp4");
        db.putListHashMap("CHANNEL_HEADLINE1", heads);
        DetailBeritaFlipActivity flip = start(DetailBeritaFlipActivity.class, new Intent().putExtra("index", 1));
        ViewDetailBerita chosen = (ViewDetailBerita) flip.views.get(1); // its neighbours were built after it
        // The like view's object id is not public, so it is read through reflection.
        Field objectId = LikeView.class.getDeclaredField("objectId");
        objectId.setAccessible(true);
        assertEquals(heads.get(1).get("WEB_URL"), objectId.get(chosen.getView().findViewById(R.id.like_view)));
        chosen.getView().findViewById(R.id.btnMovie).performClick();
        VideoActivity video = Ui.next();
        assertEquals("http://stream.example/v1.mp4", shadowOf((VideoView) video.findViewById(R.id.videoView)).getVideoURIString());
        // a related story of its topic with no reporter is kept under the station's name
        chosen.onFinish(new Gson().fromJson("{\"TOPIC_CONTENT\":[{\"CONTENT_ID\":\"9001\",\"CONTENT_TITLE\":\"Tanpa Reporter\",\"REPORTER\":[]}]}", Topic.class));
        // The related list is stored under the key plus the article's content id, one list per
        // article.
        assertEquals("Metro TV", db.getListHashmap("ARRAYLIST_TERKAIT" + heads.get(1).get("CONTENT_ID")).get(0).get("REPORTER_NAME"));
    }
}
