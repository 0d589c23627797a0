/*
 * Tests the two ways out at the foot of home, against the stub news server, using helpers from
 * VideoProgramTest. The last side-menu entry opens the about screen and keeps the stored menu
 * selection. The streaming block opens the live stream, which hides its loading view and starts
 * only once the player is prepared.
 */
package com.valdedex.metrotv.activity;

import static com.valdedex.metrotv.activity.VideoProgramTest.home;
import static com.valdedex.metrotv.activity.VideoProgramTest.menuEntry;
import static com.valdedex.metrotv.activity.VideoProgramTest.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.valdedex.metrotv.R;
import com.valdedex.metrotv.database.TinyDB;
import com.valdedex.stub.NewsServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class FooterTest {
    @BeforeClass public static void server() { NewsServer.start(); }

    @Test public void lastMenuEntryOpensAboutWithoutChangingTheSelection() {
        // The about screen is built directly from the menu entry's intent; its title and text are
        // the first two children of the content layout.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, menuEntry(1)).setup().get();
        ViewGroup page = (ViewGroup) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(about.getString(R.string.app_name), ((TextView) page.getChildAt(0)).getText().toString());
        assertEquals(about.getString(R.string.about_text), ((TextView) page.getChildAt(1)).getText().toString());
        // MENU_SELECTED must still hold the splash's starter value, showing that opening about
        // does not move the menu selection.
        assertEquals(SplashActivity.STARTER_SELECTED, new TinyDB(about).getInt("MENU_SELECTED"));
    }

    @Test public void streamingBlockOpensTheLiveStreamThatPlaysOncePrepared() {
        HomeThreeActivity home = home();
        home.findViewById(R.id.streamingBlock).performClick();
        StreamingActivity live = next(home, StreamingActivity.class);
        ShadowVideoView video = shadowOf((VideoView) live.findViewById(R.id.videoView));
        assertEquals("http://edge.newsportal.example/live-edge/smil:stream.smil/playlist.m3u8", video.getVideoURIString());
        View loading = live.findViewById(R.id.loadingAlgo);
        assertEquals(View.VISIBLE, loading.getVisibility());
        // Calling the prepared listener by hand stands for the player becoming ready; only then
        // does the loading view hide and playback start.
        video.getOnPreparedListener().onPrepared(null);
        assertEquals(View.INVISIBLE, loading.getVisibility());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }
}
