/*
 * Tests the full-screen player in live and on-demand modes against the stub news server, reusing
 * LiveStreamTest's helpers. With no url extra it plays LIVE titled "LIVE TV", shows comments, and
 * hides the seek controls once prepared. With a url and title it plays that file, hides comments
 * from a guest, and sizes the seek controls from the media duration. The player helper prepares a
 * Robolectric MediaPlayer with a chosen duration, and the test passes it to the VideoView's
 * prepared listener itself. The third test covers a content_id: a delayed start stopped by an
 * early pause, a buffering spinner driven through the VideoView's info listener, and a vote filed
 * under that content id.
 */
package com.lorridor.xtend.ui.live.full;

import static com.lorridor.xtend.ui.live.LiveStreamTest.LIVE;
import static com.lorridor.xtend.ui.live.LiveStreamTest.pick;
import static com.lorridor.xtend.ui.live.LiveStreamTest.signIn;
import static com.lorridor.xtend.ui.live.LiveStreamTest.text;
import static com.lorridor.xtend.ui.live.LiveStreamTest.voted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.lorridor.xtend.R;
import com.valdedex.metrotv.Wait;
import com.valdedex.stub.NewsServer;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class LiveStreamFullTest {
    @BeforeClass public static void server() { NewsServer.start(); }

    /** The media player the VideoView hands its prepared listener, for a stream of this length. */
    static MediaPlayer player(String url, int millis) throws java.io.IOException {
        // Registers the url's media info so the shadow player reports this duration, for example
        // 125000 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(millis, 0));
        MediaPlayer mp = new MediaPlayer();
        mp.setDataSource(url);
        mp.prepare();
        // Preparing and starting makes the player already playing when it is handed over, so pause
        // and isPlaying can be checked.
        mp.start();
        return mp;
    }

    static LiveStreamFullActivity open(Intent i) {
        // setClass retargets any intent at this screen, so callers supply only extras.
        return Robolectric.buildActivity(LiveStreamFullActivity.class, i.setClass(RuntimeEnvironment.getApplication(), LiveStreamFullActivity.class)).setup().get();
    }

    @Test public void liveTakesCommentAndMood() throws Exception {
        signIn("u2");
        LiveStreamFullActivity full = open(new Intent()); // as LiveStreamActivity's full-screen button starts it
        // Without a title extra the screen shows "LIVE TV".
        assertEquals("LIVE TV", text(full, R.id.txt_title));
        assertEquals(View.VISIBLE, full.findViewById(R.id.view_comment).getVisibility());
        VideoView video = full.findViewById(R.id.video_view);
        assertTrue(Wait.until(() -> LIVE.equals(shadowOf(video).getVideoURIString())));
        // Live media is prepared with a duration of 0.
        shadowOf(video).getOnPreparedListener().onPrepared(player(LIVE, 0));
        // With a zero duration the seek controls stay hidden.
        assertEquals(View.GONE, full.findViewById(R.id.view_control).getVisibility());

        ((TextView) full.findViewById(R.id.txt_comment_new)).setText("Nonton dari layar penuh");
        full.findViewById(R.id.btn_comment).performClick();
        // This screen's success toast text differs from the video player screen's.
        assertTrue(Wait.until(() -> "Thank you for your comment. It will be appear soon.".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(NewsServer.comments().stream().anyMatch(c -> "Nonton dari layar penuh".equals(c.get("comment")) && "u2".equals(c.get("user_mobile_id"))));
        pick(full, "Sedih");
        // "Sedih" files mood 2, and the two-argument lookup expects it on live content "0".
        assertTrue(Wait.until(() -> voted("u2", "2")));
    }

    @Test public void onDemandVideoSeeksAndHidesCommentsFromGuest() throws Exception {
        signIn(null);
        String url = "http://edge.newsportal.example/vod/1004.mp4";
        // The url and title extras switch the screen to on-demand playback.
        LiveStreamFullActivity full = open(new Intent().putExtra("url", url).putExtra("title", "Banjir Jakarta"));
        assertEquals("Banjir Jakarta", text(full, R.id.txt_title));
        // A guest doesn't see the comment area here.
        assertEquals(View.GONE, full.findViewById(R.id.view_comment).getVisibility());
        VideoView video = full.findViewById(R.id.video_view);
        assertTrue(Wait.until(() -> url.equals(shadowOf(video).getVideoURIString())));
        MediaPlayer mp = player(url, 125000);
        shadowOf(video).getOnPreparedListener().onPrepared(mp);
        assertEquals(View.VISIBLE, full.findViewById(R.id.view_control).getVisibility());
        // 125000 ms is 125 s, which is 2 min 5 s, so the label reads "02:05"; the slider's maximum
        // is the duration in ms.
        assertEquals("02:05", text(full, R.id.txt_video_duration));
        SeekBar slider = full.findViewById(R.id.video_slider);
        assertEquals(125000, slider.getMax());
        full.findViewById(R.id.btn_pause).performClick();
        // Pausing stops the player and shows the small play button.
        assertTrue(!mp.isPlaying() && full.findViewById(R.id.btn_play_small).getVisibility() == View.VISIBLE);
        slider.setProgress(60000);
        // Calling the activity's SeekBar callback directly, as lifting a finger would, applies the
        // seek to 60000 ms.
        full.onStopTrackingTouch(slider);
        full.findViewById(R.id.btn_play_small).performClick();
        assertTrue(mp.isPlaying());
        // After playing resumes, the position reaches the 60 s sought.
        assertTrue(Wait.until(() -> mp.getCurrentPosition() >= 60000));
    }

    @Test public void contentMoodGoesToItsContentAndBufferingEndHidesSpinner() throws Exception {
        signIn("u2");
        ActivityController<LiveStreamFullActivity> c = Robolectric.buildActivity(LiveStreamFullActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LiveStreamFullActivity.class).putExtra("content_id", "1004")).setup();
        LiveStreamFullActivity full = c.get();
        VideoView video = full.findViewById(R.id.video_view);
        c.pause(); // left within 1.5 s of resuming
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Idling two seconds past the pause leaves no URI set, so the delayed start did not run.
        assertNull(shadowOf(video).getVideoURIString());
        c.resume();
        // After resuming, the stream is LIVE even though a content id was passed.
        assertTrue(Wait.until(() -> LIVE.equals(shadowOf(video).getVideoURIString())));

        // VideoView keeps its info listener in the private field mOnInfoListener; reflection lets
        // the test send buffering events to it.
        Field f = VideoView.class.getDeclaredField("mOnInfoListener");
        f.setAccessible(true);
        MediaPlayer.OnInfoListener info = (MediaPlayer.OnInfoListener) f.get(video);
        info.onInfo(null, MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
        // Buffering start shows the live spinner.
        assertEquals(View.VISIBLE, full.findViewById(R.id.pb_live).getVisibility());
        info.onInfo(null, MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
        // Buffering end hides it again.
        assertEquals(View.GONE, full.findViewById(R.id.pb_live).getVisibility());

        pick(full, "Senang");
        // "Senang" files mood 1 under the intent's content id 1004 rather than live content "0".
        assertTrue(Wait.until(() -> voted("u2", "1", "1004")));
    }
}
