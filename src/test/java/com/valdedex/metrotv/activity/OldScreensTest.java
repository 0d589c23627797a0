/*
 * Tests the older grid-page screens (photo albums, video programs and their episodes), the old
 * favourite-channel picker, the call screen that hands off to a live stream, and the analytics
 * session screen. Most tests run OldHomeTest.splash first so a channel list is stored, then start
 * a screen with OldHomeTest.start. Grid cells are tapped through tap, which clicks the cell's
 * selector view. episodes builds an episode answer with Gson, so onFinish can be fed known data
 * directly.
 */
package com.valdedex.metrotv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.VideoView;

import com.flurry.android.FlurryAgent;
import com.google.gson.Gson;
import com.valdedex.metrotv.R;
import com.valdedex.metrotv.Ui;
import com.valdedex.metrotv.Wait;
import com.valdedex.metrotv.database.TinyDB;
import com.valdedex.metrotv.model.videoepisode.VideoEpisode;
import com.valdedex.metrotv.view.CustomView;
import com.valdedex.stub.NewsServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Older grid-page screens, the old settings, and the screens with no menu. */
@RunWith(RobolectricTestRunner.class)
public class OldScreensTest {
    @BeforeClass public static void server() { NewsServer.start(); }

    /**
     * Returns the photo grid on the page at that index.
     */
    static GridView grid(List<CustomView> pages, int page) {
        return pages.get(page).getView().findViewById(R.id.gridPhoto);
    }

    /** Taps the grid cell showing this title (the cell's selector on top takes the tap). */
    static void tap(GridView grid, String title) {
        // Only cells currently laid out are scanned, so a title on a cell that was never laid out
        // is reported as not shown.
        for (int i = 0; i < grid.getChildCount(); i++)
            if (title.contentEquals(((TextView) grid.getChildAt(i).findViewById(R.id.txtJudul)).getText())) {
                grid.getChildAt(i).findViewById(R.id.selector_list_videoprogram).performClick();
                return;
            }
        // Fails the test with the missing title.
        throw new AssertionError("not shown: " + title);
    }

    @Test public void photoPagesOpenFullScreenAlbum() {
        OldHomeTest.splash();
        ListPhotoActivity photos = OldHomeTest.start(ListPhotoActivity.class, new Intent());
        assertTrue(Wait.until(() -> photos.views != null && photos.loadingAlgo.getVisibility() == View.GONE));
        // Three pages, with all four albums on the first.
        assertEquals(3, photos.views.size());
        assertEquals(4, grid(photos.views, 0).getCount()); // the four albums; the later pages stay empty
        assertEquals(0, grid(photos.views, 1).getCount());
        tap(grid(photos.views, 0), "Timnas Berpesta");
        FullScreenPhotoActivity full = Ui.next();
        // The tapped album's five image URLs are handed on to the full-screen viewer.
        assertEquals(5, full.URL_IMAGE.size());
        assertTrue(Ui.texts(full).contains("Selebrasi pemain timnas usai menang.|"));
    }

    @Test public void programPagesOpenEpisodes() {
        OldHomeTest.splash();
        ListVideoProgramActivity programs = OldHomeTest.start(ListVideoProgramActivity.class, new Intent());
        // Both the pages and the program channels must be loaded before the grid is tapped.
        assertTrue(Wait.until(() -> programs.views != null && programs.mainChannels != null));
        assertEquals(5, grid(programs.views, 0).getCount());
        tap(grid(programs.views, 0), "Sorotan Pagi");
        ListVideoEpisodeActivity episodes = Ui.next();
        assertTrue(Wait.until(() -> episodes.videoContents != null));
        // The episodes appear in the server's order.
        assertEquals(Arrays.asList("Sorotan Pagi: Banjir Jakarta", "Sorotan Pagi: Harga Pangan", "Sorotan Pagi: Arus Balik Lebaran"),
                OldHomeTest.titles(episodes.views));
        // Page 1 starts with the program name upper-cased.
        assertTrue(Ui.texts(episodes.views.get(1).getView()).startsWith("SOROTAN PAGI|"));
    }

    /** A channel's answer of n episodes, "Episode 1" to "Episode n"; the last has no category, editor or reporter. */
    static VideoEpisode episodes(int n) {
        // For n = 2 it builds two entries: the first has category, editor and reporter arrays, and
        // the second closes right after GEOLOCATION. A comma goes before every entry but the
        // first.
        StringBuilder s = new StringBuilder("{\"VIDEO_CONTENT\":[");
        for (int i = 1; i <= n; i++)
            s.append(i > 1 ? "," : "").append("{\"CONTENT_ID\":\"").append(i).append("\",\"CONTENT_TITLE\":\"Episode ").append(i)
                    .append("\",\"CONTENT_SUMMARY\":\"\",\"CONTENT_THUMBNAIL\":\"\",\"DATE_PUBLISHED\":\"2024-05-01 12:30:00\",\"GEOLOCATION\":{}")
                    .append(i < n ? ",\"CATEGORIES\":[{\"CATEGORY_NAME\":\"Video\"}],\"EDITOR\":[{\"EDITOR_NAME\":\"Ed\"}],\"REPORTER\":[{\"REPORTER_NAME\":\"Rep\"}]}" : "}");
        return new Gson().fromJson(s + "]}", VideoEpisode.class);
    }

    @Test public void episodeRefreshOverCachedPagesShowsEachPageOnceAroundTheAd() {
        OldHomeTest.splash();
        // Channel 999 has no episodes on the server, so the only rows are the ones the test passes
        // to onFinish.
        new TinyDB(RuntimeEnvironment.getApplication()).putString("CHANNEL_EPISODE_SELECTED", "999"); // the server has none for it
        ListVideoEpisodeActivity first = OldHomeTest.start(ListVideoEpisodeActivity.class, new Intent());
        assertTrue(Wait.until(() -> first.views != null));
        // The first screen has nothing cached, so this call adds pages and stores the 27 rows.
        first.onFinish(episodes(27)); // nothing cached yet: the pages are added
        // A second screen then starts from the cached rows.
        ListVideoEpisodeActivity again = OldHomeTest.start(ListVideoEpisodeActivity.class, new Intent());
        assertTrue(Wait.until(() -> again.views != null));
        assertEquals(8, again.views.size()); // the cached 27 make seven pages and the ad
        again.onFinish(episodes(27)); // the refresh
        List<String> shown = new ArrayList<>();
        // titles reads only the title views listed in OldHomeTest.TITLES, so the refresh must show
        // episodes 1 to 21 once each and in order, with no page repeated.
        for (int i = 1; i <= 21; i++) shown.add("Episode " + i);
        assertEquals(shown, OldHomeTest.titles(again.views));
        // Index 26 is episode 27, the one with no reporter, which must be stored with a default
        // reporter name under the channel's cache key.
        assertEquals("Nusa Channel", new TinyDB(again).getListHashmap("http://api.broadcaster.example/oauthserver/video_channel.json/999").get(26).get("REPORTER_NAME"));
    }

    @Test public void settingPickerStoresFavouritesAndOpensHome() {
        OldHomeTest.splash();
        SettingActivity setting = OldHomeTest.start(SettingActivity.class, new Intent());
        // The picker lists the stored channels without Home, so it starts at Nasional.
        assertTrue(Ui.texts(setting).startsWith("Nasional|Internasional|Ekonomi|Bola|")); // the stored channels but Home
        // The first-run hint is dismissed before any channel is tapped.
        Ui.tap(setting, "OKE"); // the first-run hint
        Ui.tap(setting, "Bola");
        Ui.tap(setting, "Ekonomi");
        Ui.tap(setting, "Bola"); // a second tap takes it off again
        // Bola was tapped twice and so is off again, leaving only Ekonomi's id "5".
        assertEquals(Arrays.asList("5"), new TinyDB(setting).getList("LIST_KATEGORI_FAVORIT"));
        // The refresh button starts HomeThreeActivity.
        setting.findViewById(R.id.imgRefresh).performClick();
        assertEquals(HomeThreeActivity.class.getName(), Ui.started().getComponent().getClassName());
    }

    @Test public void callDummyOpensStream() {
        CallDummyActivity call = Robolectric.buildActivity(CallDummyActivity.class).setup().get();
        // The call screen finishes itself on creation and starts the stream screen.
        assertTrue(call.isFinishing());
        StreamingActivity stream = Ui.next();
        // The video view is given the fixed live playlist.
        assertEquals("http://edge.newsportal.example/live-edge/smil:stream.smil/playlist.m3u8",
                shadowOf((VideoView) stream.findViewById(R.id.videoView)).getVideoURIString());
    }

    @Test public void flurrySessionStartsAndEnds() {
        assertFalse(FlurryAgent.isSessionActive());
        ActivityController<FlurryActivity> c = Robolectric.buildActivity(FlurryActivity.class).setup();
        assertTrue(FlurryAgent.isSessionActive());
        // Pausing and stopping the screen ends the session. The check is only that no toast
        // reported an error.
        c.pause().stop();
        assertNull(ShadowToast.getTextOfLatestToast()); // ending it raised no error
    }
}
