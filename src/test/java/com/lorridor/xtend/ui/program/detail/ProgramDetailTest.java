/*
 * Opens program detail screens for NewsServer program ids and follows the taps from a program to a
 * video's content page and on to the full-screen player. open returns only once the video list has
 * laid out every adapter item, so callers can read rows by index at once; SearchTest reuses it.
 * content builds a content page directly from a hash id. The tests cover the shortened description
 * and its More/Less toggle, the video count label, content without a video or missing content, and
 * the extras handed to the player.
 */
package com.lorridor.xtend.ui.program.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorridor.xtend.R;
import com.lorridor.xtend.model.HomeProgramModel;
import com.lorridor.xtend.Screens;
import com.lorridor.xtend.ui.content.ContentDetailActivity;
import com.lorridor.xtend.ui.content.player.VideoPlayerFullActivity;
import com.valdedex.metrotv.Wait;
import com.valdedex.stub.NewsServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProgramDetailTest {
    @BeforeClass public static void server() { NewsServer.start(); }

    /** The detail of a program, opened as the home screen's program adapters open it. */
    public static ProgramDetailActivity open(String id) {
        // The program id travels as a String extra named "id".
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ProgramDetailActivity.class).putExtra("id", id);
        ProgramDetailActivity p = Robolectric.buildActivity(ProgramDetailActivity.class, i).setup().get();
        RecyclerView videos = p.findViewById(R.id.rv_video);
        // The wait ends only when three things hold: an adapter is set, the list has at least one
        // child, and every adapter item has a laid-out row. A program with no videos can never
        // meet this, and the assertion fails once the wait returns false.
        assertTrue(Wait.until(() -> videos.getAdapter() != null && videos.getChildCount() == videos.getAdapter().getItemCount() && videos.getChildCount() > 0));
        return p;
    }

    static String text(android.app.Activity a, int id) {
        // Casts to TextView, so an id naming any other kind of view throws ClassCastException.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test public void programShowsVideosAndAVideoOpensContentWithSegmentsThatPlays() {
        ProgramDetailActivity p = open("56");
        // Only the start is fixed because the description runs on; the whole text list is the
        // failure message.
        assertTrue(Screens.texts(p), Screens.texts(p).startsWith("Sorotan Pagi|Sorotan Pagi|sorotan-pagi|Berita pagi setiap hari: laporan"));
        String desc = text(p, R.id.txt_description);
        // 153 characters ending in "..." means 150 characters of description are kept before the
        // dots.
        assertEquals(153, desc.length());
        assertTrue(desc.endsWith("..."));
        // The first tap shows the full text and turns the label to Less. The second tap must bring
        // back exactly the collapsed text saved in desc.
        p.findViewById(R.id.txt_more_less).performClick();
        assertTrue(text(p, R.id.txt_description).endsWith("sebelum Anda berangkat kerja."));
        assertEquals("Less", text(p, R.id.txt_more_less));
        p.findViewById(R.id.txt_more_less).performClick();
        assertEquals(desc, text(p, R.id.txt_description));
        // The label is the count plus "Videos" with no singular form; a single video shows as "1
        // Videos".
        assertEquals("3 Videos", text(p, R.id.txt_video_count));
        RecyclerView videos = p.findViewById(R.id.rv_video);
        // A row shows the video's title, then its duration as hh:mm:ss.
        assertEquals("Sorotan Pagi: Banjir Jakarta|00:24:10|", Screens.texts(videos.getChildAt(0)));

        videos.getChildAt(0).performClick();
        ContentDetailActivity c = Screens.next(p);
        RecyclerView segments = c.findViewById(R.id.rv_segment);
        // Segments load after the page opens, so the test waits until exactly one segment row is
        // laid out.
        assertTrue(Wait.until(() -> segments.getChildCount() == 1));
        assertTrue(Screens.texts(c), Screens.texts(c).contains("Sorotan Pagi: Banjir Jakarta|Play|Sorotan Pagi: Banjir Jakarta|"));
        assertEquals("NASIONAL|Video: Evakuasi Warga Korban Banjir|", Screens.texts(segments.getChildAt(0))); // same topic, other video

        c.findViewById(R.id.btn_play_content).performClick();
        // Play starts the player with the video URL in "url" and its id in "content_id". Building
        // the player from that intent shows the content title.
        Intent play = shadowOf(c).getNextStartedActivity();
        assertEquals(VideoPlayerFullActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("http://edge.newsportal.example/vod/2001.mp4", play.getStringExtra("url"));
        assertEquals("2001", play.getStringExtra("content_id"));
        VideoPlayerFullActivity player = Robolectric.buildActivity(VideoPlayerFullActivity.class, play).setup().get();
        assertEquals("Sorotan Pagi: Banjir Jakarta", text(player, R.id.txt_title));
    }

    @Test public void shortDescriptionHasNoMoreAndContentWithoutVideoOrMissingHasNoPlay() {
        ProgramDetailActivity p = open("67");
        // A short description is shown whole and the More/Less toggle is gone.
        assertEquals("Rangkuman berita sore", text(p, R.id.txt_description));
        assertEquals(View.GONE, p.findViewById(R.id.txt_more_less).getVisibility());
        assertEquals("1 Videos", text(p, R.id.txt_video_count));

        // Content h1005 has no video, so once its title shows, the play button is hidden.
        ContentDetailActivity c = content("h1005");
        assertTrue(Wait.until(() -> Screens.texts(c).contains("KTT Iklim Sepakati Dana Adaptasi|")));
        assertEquals(View.GONE, c.findViewById(R.id.btn_play_content).getVisibility());
        // An unknown hash gives a toast, and a click on play then starts no activity.
        ContentDetailActivity missing = content("h999");
        assertTrue(Wait.until(() -> "Konten tidak ditemukan".equals(ShadowToast.getTextOfLatestToast())));
        missing.findViewById(R.id.btn_play_content).performClick();
        assertNull(shadowOf(missing).getNextStartedActivity());
    }

    @Test public void detailWithoutChannelListShowsNoVideos() {
        ProgramDetailActivity p = open("67");
        // Calls the detail callback directly with a model that has no channel list. Gson reads
        // this lenient JSON with unquoted names and single quotes. The count becomes 0 and the
        // title comes from channel_name.
        p.getDetailSuccess(new Gson().fromJson("{channel_name:'Kabar Petang',channel_description:'Rangkuman berita sore'}", HomeProgramModel.class));
        assertEquals("0 Videos", text(p, R.id.txt_video_count));
        assertEquals("Kabar Petang", text(p, R.id.txt_title));
    }

    static ContentDetailActivity content(String hash) {
        // The page gets a fixed "Artikel" title extra and the hash to load in "hash_id".
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ContentDetailActivity.class).putExtra("title", "Artikel").putExtra("hash_id", hash);
        return Robolectric.buildActivity(ContentDetailActivity.class, i).setup().get();
    }
}
