/*
 * Sends a GCM broadcast carrying a message and an optional message_type, lets GcmIntentService
 * handle it, and reads the notifications shown. article fetches an item's raw JSON from
 * NewsServer's search endpoint, in the form a push message carries. One test checks that a normal
 * push notifies with the article title and that its tap intent opens DetailBeritaTwoActivity. The
 * other checks that a deleted_messages type, or a message matching no article, shows nothing.
 */
package com.valdedex.lib.GCM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.valdedex.metrotv.Ui;
import com.valdedex.metrotv.Wait;
import com.valdedex.metrotv.activity.DetailBeritaTwoActivity;
import com.valdedex.metrotv.activity.SplashActivity;
import com.valdedex.stub.NewsServer;

import java.net.URL;
import java.util.Scanner;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @BeforeClass public static void server() { NewsServer.start(); }

    /** Delivers a GCM push as the host does and lets the service it starts handle it; returns the notifications shown. */
    static NotificationManager push(String type, String message) {
        Application app = RuntimeEnvironment.getApplication();
        // The RECEIVE action, categorised with the app's package name, is what the receiver picks
        // up.
        Intent gcm = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName()).putExtra("message", message);
        // With a null type, no message_type extra is added, making it a plain message.
        if (type != null) gcm.putExtra("message_type", type);
        app.sendBroadcast(gcm);
        // The condition is already true; the call runs before the started service is read, giving
        // the broadcast a pass to be handled.
        Wait.until(() -> true);
        Intent started = shadowOf(app).getNextStartedService();
        // startCommand(0, 1) passes the broadcast's intent to the service with flags 0 and start
        // id 1.
        GcmIntentService service = Robolectric.buildService(GcmIntentService.class, started).create().startCommand(0, 1).get();
        assertTrue(Wait.until(() -> shadowOf(service).isStoppedBySelf())); // handled on its own thread
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    static String article(String key) throws Exception { // the server's item, as a push carries it
        // With "\\A" as the delimiter, next() returns the whole response body as one token.
        return new Scanner(new URL("http://api.news-portal.example/oauthserver/search_content.json/" + key).openStream(), "UTF-8").useDelimiter("\\A").next();
    }

    @Test public void pushShowsNotificationThatOpensTheArticle() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get(); // the app ran once: it registered
        // The push is sent only after the splash reports it has loaded.
        Wait.until(() -> splash.isLoaded);
        Notification n = shadowOf(push(null, article("Rendam"))).getAllNotifications().get(0);
        assertEquals("Banjir Rendam Ribuan Rumah di Jakarta Utara", shadowOf(n).getContentTitle().toString());
        // getSavedIntent gives the intent inside the notification's PendingIntent, which is used
        // directly to build the article screen.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        DetailBeritaTwoActivity article = Robolectric.buildActivity(DetailBeritaTwoActivity.class, tap).setup().get();
        assertTrue(Ui.texts(article).contains("Banjir Rendam Ribuan Rumah di Jakarta Utara|"));
    }

    @Test public void onlyMessagesWithAnArticleNotify() throws Exception {
        // A deleted_messages type shows nothing, even with a real article in the message.
        assertTrue(shadowOf(push("deleted_messages", article("Rendam"))).getAllNotifications().isEmpty());
        // A key that matches no article shows nothing either.
        assertTrue(shadowOf(push(null, article("nothing-matches"))).getAllNotifications().isEmpty());
    }
}
