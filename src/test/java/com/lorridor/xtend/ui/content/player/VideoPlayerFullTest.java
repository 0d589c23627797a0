/*
 * Exercises the full-screen video player under Robolectric against the stub news server, reusing
 * LiveStreamTest's sign-in, mood-pick and vote-lookup helpers. In the first test, the intent's
 * url, content id and title drive the title and the player's media item. A signed-in user's
 * comment and mood vote are then filed under that content id. After that, taps on the container
 * toggle the toolbar and comment areas, and stop finishes the screen. The second test checks that
 * a pause soon after resume leaves no player and that resuming creates one. It also checks that a
 * guest's comment and vote are refused with a toast and never reach the server.
 */
package com.lorridor.xtend.ui.content.player;

import static com.lorridor.xtend.ui.live.LiveStreamTest.pick;
import static com.lorridor.xtend.ui.live.LiveStreamTest.signIn;
import static com.lorridor.xtend.ui.live.LiveStreamTest.voted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.lorridor.xtend.R;
import com.valdedex.metrotv.Wait;
import com.valdedex.stub.NewsServer;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerFullTest {
    @BeforeClass public static void server() { NewsServer.start(); }

    @Test public void playsUrlTakesCommentOnContentAndMood() {
        // User u2 is stored so the comment and vote must carry user_mobile_id u2.
        signIn("u2");
        String url = "http://edge.newsportal.example/vod/2001.mp4";
        VideoPlayerFullActivity video = Robolectric.buildActivity(VideoPlayerFullActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoPlayerFullActivity.class)
                        .putExtra("url", url).putExtra("content_id", "2001").putExtra("title", "Gol Penentu")).setup().get();
        assertEquals("Gol Penentu", ((TextView) video.findViewById(R.id.txt_title)).getText().toString());
        PlayerView view = video.findViewById(R.id.video_view);
        // The player is attached asynchronously after the screen resumes, so the test waits before
        // reading it.
        assertTrue(Wait.until(() -> view.getPlayer() != null));
        Player player = view.getPlayer();
        assertEquals(url, player.getCurrentMediaItem().playbackProperties.uri.toString());
        // Playback is expected to start without any tap.
        assertTrue(player.getPlayWhenReady());

        ((TextView) video.findViewById(R.id.txt_comment_new)).setText("Golnya indah");
        video.findViewById(R.id.btn_comment).performClick();
        // The success toast marks the post as done, so the server's comments list can be inspected
        // afterwards.
        assertTrue(Wait.until(() -> "Comment posted successfully".equals(ShadowToast.getTextOfLatestToast())));
        // All three fields must match on one stored comment: its text, the intent's content id
        // 2001, and user u2.
        assertTrue(NewsServer.comments().stream().anyMatch(c -> "Golnya indah".equals(c.get("comment")) && "2001".equals(c.get("content_id")) && "u2".equals(c.get("user_mobile_id"))));
        // The input is cleared only after a successful post.
        assertEquals("", ((TextView) video.findViewById(R.id.txt_comment_new)).getText().toString());
        pick(video, "Marah");
        // Picking "Marah" must file mood id "3" on content 2001.
        assertTrue(Wait.until(() -> voted("u2", "3", "2001")));

        // The first tap on the container hides the toolbar; the second tap brings the comment area
        // back.
        video.findViewById(R.id.view_container).performClick();
        assertEquals(View.GONE, video.findViewById(R.id.view_toolbar).getVisibility());
        video.findViewById(R.id.view_container).performClick();
        assertEquals(View.VISIBLE, video.findViewById(R.id.view_comment).getVisibility());
        video.findViewById(R.id.btn_stop).performClick();
        // Stop must finish the activity rather than only halting playback.
        assertTrue(video.isFinishing());
    }

    @Test public void pauseBeforeStartLeavesNoPlayerAndGuestIsRefused() {
        signIn(null);
        ActivityController<VideoPlayerFullActivity> c = Robolectric.buildActivity(VideoPlayerFullActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoPlayerFullActivity.class)
                        .putExtra("url", "http://edge.newsportal.example/vod/2001.mp4").putExtra("content_id", "2001")).setup();
        VideoPlayerFullActivity video = c.get();
        PlayerView view = video.findViewById(R.id.video_view);
        c.pause(); // left within 1.5 s of resuming
        // Idling the main looper for two seconds runs any delayed start past its time, so a
        // still-null player shows the pause cancelled it rather than it not having run yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(view.getPlayer());
        c.resume();
        // Resuming schedules the start again, and the player appears.
        assertTrue(Wait.until(() -> view.getPlayer() != null));

        // Counts are taken first so that a refusal shows as no change on the server.
        int comments = NewsServer.comments().size(), votes = NewsServer.votes().size();
        ((TextView) video.findViewById(R.id.txt_comment_new)).setText("Tamu");
        video.findViewById(R.id.btn_comment).performClick();
        // With no stored user, the comment is refused with the sign-in message.
        assertTrue(Wait.until(() -> "Silakan masuk terlebih dahulu".equals(ShadowToast.getTextOfLatestToast())));
        // Resetting the toast ensures the next wait can only be satisfied by a toast from the mood
        // pick, not the earlier comment.
        ShadowToast.reset();
        pick(video, "Marah");
        assertTrue(Wait.until(() -> "Silakan masuk terlebih dahulu".equals(ShadowToast.getTextOfLatestToast())));
        // Neither refused action reached the server.
        assertEquals(comments, NewsServer.comments().size());
        assertEquals(votes, NewsServer.votes().size());
    }
}
