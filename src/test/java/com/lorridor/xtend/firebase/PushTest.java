/*
 * Drives the Firebase token service and message service under Robolectric against the stub news
 * server. It checks two outputs. The first is a device registration posted for a stored user. The
 * second is a notification whose tap intent opens the screen named by the message's click action.
 * The token test reads only the registrations appended after its starting count, so entries
 * already recorded on the shared server don't matter. The tap helper gives one message to a
 * service and reads back the notification posted under id 5693, so each call inspects the latest
 * notification under that id.
 */
package com.lorridor.xtend.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.lorridor.xtend.Screens;
import com.lorridor.xtend.ui.content.ContentDetailActivity;
import com.lorridor.xtend.ui.home.MainActivity;
import com.lorridor.xtend.ui.live.full.LiveStreamFullActivity;
import com.valdedex.metrotv.Wait;
import com.valdedex.stub.NewsServer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * Starts the stub server once for the class, so the tests measure new entries against what is
     * already recorded rather than assuming it is empty.
     */
    @BeforeClass public static void server() { NewsServer.start(); }

    @Test public void refreshedTokenIsRegisteredForAStoredUserOnly() {
        // Taking the count first lets the assertions look only at entries this test adds, starting
        // at index before.
        int before = NewsServer.registrations().size();
        // With no stored user, this first service run must post nothing; the later check for
        // exactly one new entry proves it.
        Screens.user(null);
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().startCommand(0, 1);
        Screens.user("u1");
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().startCommand(0, 1);
        // Registration happens asynchronously, so the test waits for a new entry before reading
        // the list.
        assertTrue(Wait.until(() -> NewsServer.registrations().size() > before));
        List<Map<String, Object>> r = NewsServer.registrations();
        // Exactly one new entry means the guest run added none and the u1 run added one.
        assertEquals(before + 1, r.size());
        assertEquals("u1", r.get(before).get("user_mobile_id"));
        // The stored user's access token and the instance's current Firebase token must both
        // travel with the registration.
        assertEquals("tok-u1", r.get(before).get("access_token"));
        assertEquals(FirebaseInstanceId.getInstance().getToken(), r.get(before).get("device_token"));
    }

    /** The intent a tap on the shown notification starts, after the service got this message. */
    static Intent tap(MyFirebaseMessagingService s, String clickAction, String... data) {
        // Data arrives as alternating key and value arguments, so ("hash_id", "h2001", "title",
        // "X") becomes {hash_id=h2001, title=X}; an odd count throws on the last key's missing
        // value.
        Map<String, String> d = new HashMap<>();
        for (int i = 0; i < data.length; i += 2) d.put(data[i], data[i + 1]);
        // A null click action sends a data-only message with no notification payload; otherwise
        // the title is "Berita", the body is "Isi " plus the action, and the action is the click
        // action.
        s.onMessageReceived(new RemoteMessage(d, clickAction == null ? null : new RemoteMessage.Notification("Berita", "Isi " + clickAction, clickAction)));
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by the fixed id 5693, so this always reads the most recent
        // post under that id.
        Notification n = shadowOf(nm).getNotification(5693);
        // The body is compared only when a notification payload was sent, since a data-only
        // message carries none.
        if (clickAction != null) assertEquals("Isi " + clickAction, n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Reads the intent saved in the content pending intent, which is what a tap would start,
        // without launching anything.
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    @Test public void messageNotificationOpensTheScreenItsClickActionNames() {
        MyFirebaseMessagingService s = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // A detail action with hash_id h2001 must target ContentDetailActivity, and opening that
        // intent must load the matching content text from the server.
        Intent detail = tap(s, "detail", "hash_id", "h2001", "title", "Sorotan Pagi: Banjir Jakarta");
        assertEquals(ContentDetailActivity.class.getName(), detail.getComponent().getClassName());
        ContentDetailActivity c = Robolectric.buildActivity(ContentDetailActivity.class, detail).setup().get();
        assertTrue(Wait.until(() -> Screens.texts(c).contains("Laporan langsung dari lokasi banjir di Jakarta Utara.")));

        assertEquals("h1005", tap(s, "detail", "hash_id", "h1005").getStringExtra("hash_id")); // a newer push opens its own content
        assertEquals(LiveStreamFullActivity.class.getName(), tap(s, "live_stream").getComponent().getClassName());
        // Even with a hash_id present, a message without a click action falls back to
        // MainActivity.
        assertEquals(MainActivity.class.getName(), tap(s, null, "hash_id", "h2001").getComponent().getClassName()); // data only
    }
}
