/*
 * Tests the live stream screen and supplies helpers that the player tests import. signIn stores a
 * user the way the app's preferences do, pick opens the mood picker and taps a mood by its text,
 * and voted and count query the stub server's recorded votes. The first test covers a signed-in
 * user's comment and mood on the live content, which is content id "0". The second checks that a
 * server refusal for a stale token shows its message and leaves the text, list and counters
 * unchanged. The third checks that leaving before the delayed auto-play keeps the stream stopped
 * and that a guest's actions are refused.
 */
package com.lorridor.xtend.ui.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.lorridor.xtend.R;
import com.lorridor.xtend.model.LoginUserModel;
import com.lorridor.xtend.preference.PreferenceHelper;
import com.lorridor.xtend.ui.live.full.LiveStreamFullActivity;
import com.valdedex.metrotv.Ui;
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
public class LiveStreamTest {
    /**
     * The stream URL the live screens must hand their VideoView; the full-screen tests import it
     * too.
     */
    public static final String LIVE = "https://stream.example/live-edge/smil:channel.smil/playlist.m3u8";

    @BeforeClass public static void server() { NewsServer.start(); }

    /** Stores the signed-in user the way the app does (null: a guest). */
    public static void signIn(String id, String token) {
        // Builds the user from an unquoted JSON literal that Gson parses leniently, so ids and
        // tokens must be plain words without commas, braces, colons or quotes; a null id stores no
        // user, which the tests treat as a guest.
        PreferenceHelper.INSTANCE.setUser(RuntimeEnvironment.getApplication(), id == null ? null
                : new Gson().fromJson("{user_mobile_id:" + id + ",access_token:" + token + "}", LoginUserModel.class));
    }

    public static void signIn(String id) {
        // The default token is "tok-" plus the id, so u1 gets tok-u1; passing any other token,
        // such as tok-old, gets the server's refusal.
        signIn(id, "tok-" + id);
    }

    public static String text(Activity a, int id) {
        // Reads the current text of a TextView by id, for comparing labels and counters as
        // strings.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens the mood picker and taps the named mood. */
    public static void pick(Activity a, String mood) {
        // Waits for the picker's five moods before tapping; after the tap the picker must be
        // hidden again.
        a.findViewById(R.id.btn_emoji).performClick();
        RecyclerView rv = a.findViewById(R.id.rv_emoji);
        assertTrue(Wait.until(() -> rv.getChildCount() == 5));
        Ui.tap(rv, mood);
        assertEquals(View.GONE, rv.getVisibility());
    }

    /** Whether the server holds this user's vote for this mood on the live content (content id 0). */
    public static boolean voted(String user, String mood) {
        // Live votes are filed under content id "0".
        return voted(user, mood, "0");
    }

    public static boolean voted(String user, String mood, String content) {
        // User, mood and content must all match on the same recorded vote.
        return NewsServer.votes().stream().anyMatch(v -> user.equals(v.get("user_mobile_id")) && mood.equals(v.get("mood_id")) && content.equals(v.get("content_id")));
    }

    static String count(String mood) {
        // Counts every user's votes for one mood on the live content and returns a string to
        // compare with the on-screen counter.
        return String.valueOf(NewsServer.votes().stream().filter(v -> "0".equals(v.get("content_id")) && mood.equals(v.get("mood_id"))).count());
    }

    @Test public void liveShowsCommentsTakesCommentAndMoodAndGoesFullScreen() {
        signIn("u1");
        LiveStreamActivity live = Robolectric.buildActivity(LiveStreamActivity.class).setup().get();
        RecyclerView comments = live.findViewById(R.id.rv_comment);
        // Mood titles come from the server; the fourth reading "Kaget" shows that the mood data
        // has loaded.
        assertTrue(Wait.until(() -> text(live, R.id.txt_emoji_title_4).equals("Kaget")));
        assertTrue(Ui.texts(comments), Ui.texts(comments).contains("Gambarnya jernih.|"));
        // The counter must equal the number of comment items in the list.
        assertEquals(String.valueOf(comments.getAdapter().getItemCount()), text(live, R.id.txt_comment_count));
        VideoView video = live.findViewById(R.id.video_view);
        // The stream URL is set asynchronously, so the test waits for it.
        assertTrue(Wait.until(() -> LIVE.equals(shadowOf(video).getVideoURIString())));

        ((TextView) live.findViewById(R.id.txt_comment)).setText("Siaran langsung dari sini");
        live.findViewById(R.id.btn_comment).performClick();
        assertTrue(Wait.until(() -> Ui.texts(comments).startsWith("Sari Pertiwi|Siaran langsung dari sini|")));
        // The new comment leads the list with the stored user's name, a relative time and a Reply
        // label.
        assertTrue(Ui.texts(comments), Ui.texts(comments).matches("Sari Pertiwi\\|Siaran langsung dari sini\\|\\d+ second ago\\|Reply\\|.*"));
        // The input is cleared only after a successful post.
        assertEquals("", text(live, R.id.txt_comment));
        assertTrue(NewsServer.comments().stream().anyMatch(c -> "Siaran langsung dari sini".equals(c.get("comment")) && "0".equals(c.get("content_id")) && "u1".equals(c.get("user_mobile_id"))));

        pick(live, "Kaget");
        // "Kaget" files mood 4, and its counter must equal the server's total of mood 4 votes on
        // content 0.
        assertTrue(Wait.until(() -> voted("u1", "4") && text(live, R.id.txt_emoji_count_4).equals(count("4"))));

        live.findViewById(R.id.btn_fullscreen).performClick();
        Intent full = shadowOf(live).getNextStartedActivity();
        assertEquals(LiveStreamFullActivity.class.getName(), full.getComponent().getClassName());
    }

    @Test public void refusedCommentAndMoodShowServerMessageAndKeepText() {
        // The stale token tok-old is what makes the server refuse this user's requests.
        signIn("u1", "tok-old");
        LiveStreamActivity live = Robolectric.buildActivity(LiveStreamActivity.class).setup().get();
        RecyclerView comments = live.findViewById(R.id.rv_comment);
        assertTrue(Wait.until(() -> text(live, R.id.txt_emoji_title_1).equals("Senang")));
        // Snapshots of the shown, stored and voted counts let each refusal be checked as no
        // change.
        int shown = comments.getAdapter().getItemCount(), stored = NewsServer.comments().size(), votes = NewsServer.votes().size();
        String count = text(live, R.id.txt_emoji_count_1);

        live.findViewById(R.id.btn_comment).performClick();
        // An empty comment is rejected on the device, so the toast is already there with no wait.
        assertEquals("Comment cant not be empty", ShadowToast.getTextOfLatestToast());
        ((TextView) live.findViewById(R.id.txt_comment)).setText("Token lama");
        live.findViewById(R.id.btn_comment).performClick();
        assertTrue(Wait.until(() -> "Silakan masuk terlebih dahulu".equals(ShadowToast.getTextOfLatestToast())));
        // A refused comment keeps its text and leaves the input usable, so the user can send it
        // again.
        assertEquals("Token lama", text(live, R.id.txt_comment));
        assertTrue(live.findViewById(R.id.txt_comment).isEnabled() && live.findViewById(R.id.btn_comment).isClickable());
        assertEquals(shown, comments.getAdapter().getItemCount());
        assertEquals(stored, NewsServer.comments().size());

        ShadowToast.reset();
        // "Senang" is mood 1, whose counter was read before.
        pick(live, "Senang");
        assertTrue(Wait.until(() -> "Silakan masuk terlebih dahulu".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(votes, NewsServer.votes().size());
        // A refused vote leaves the counter as it was.
        assertEquals(count, text(live, R.id.txt_emoji_count_1));
    }

    @Test public void leavingBeforeAutoPlayKeepsStreamStoppedAndGuestIsRefused() {
        signIn(null);
        ActivityController<LiveStreamActivity> c = Robolectric.buildActivity(LiveStreamActivity.class).setup();
        LiveStreamActivity live = c.get();
        VideoView video = live.findViewById(R.id.video_view);
        c.pause(); // left within 750 ms of resuming
        // Idling for one second, beyond the 750 ms window, lets any delayed start run, so a hidden
        // video means the pause stopped it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, video.getVisibility());
        // The play button stays shown while the video is hidden.
        assertEquals(View.VISIBLE, live.findViewById(R.id.btn_play).getVisibility());
        c.resume();
        // Resuming starts the stream and makes the video visible.
        assertTrue(Wait.until(() -> video.getVisibility() == View.VISIBLE && LIVE.equals(shadowOf(video).getVideoURIString())));

        ((TextView) live.findViewById(R.id.txt_comment)).setText("Tamu");
        live.findViewById(R.id.btn_comment).performClick();
        assertTrue(Wait.until(() -> "Silakan masuk terlebih dahulu".equals(ShadowToast.getTextOfLatestToast())));
        // Resetting the toast ensures the mood pick must raise its own refusal toast.
        ShadowToast.reset();
        pick(live, "Senang");
        assertTrue(Wait.until(() -> "Silakan masuk terlebih dahulu".equals(ShadowToast.getTextOfLatestToast())));
    }
}
