/*
 * Tests the splash screen's three outcomes. With a prompt server it stores the server's channels
 * and opens home. With a delayed server it stores a built-in channel list after its timeout and
 * then opens home. If the user leaves before the answer, nothing is started.
 * NewsServer.delayMillis and NewsServer.requests are static and shared, so each delayed test
 * resets the delay in finally to keep later tests from being slowed.
 */
package com.valdedex.metrotv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.valdedex.metrotv.Wait;
import com.valdedex.metrotv.database.TinyDB;
import com.valdedex.stub.NewsServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @BeforeClass public static void server() { NewsServer.start(); }

    /**
     * Joins every stored CHANNEL_NAME with a trailing comma, for example "Home,News,".
     */
    private static String names(SplashActivity splash) {
        StringBuilder s = new StringBuilder();
        for (HashMap<String, String> m : new TinyDB(splash).getListHashmap("ARRAYLIST_CHANNEL")) s.append(m.get("CHANNEL_NAME")).append(',');
        return s.toString();
    }

    @Test public void splashStoresServerChannelsAndOpensHome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // isLoaded turns true once the splash has finished loading.
        assertTrue(Wait.until(() -> splash.isLoaded));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeThreeActivity.class.getName(), next.getComponent().getClassName());
        ArrayList<HashMap<String, String>> stored = new TinyDB(splash).getListHashmap("ARRAYLIST_CHANNEL");
        assertTrue(names(splash), names(splash).contains("Jakarta,")); // a channel only the server names, first letter kept, rest lower-cased
        // Stored row 1 carries a CHANNEL_SUB key.
        assertTrue(stored.get(1).containsKey("CHANNEL_SUB"));
    }

    @Test public void splashTimeoutOpensHomeWithBuiltInList() throws Exception {
        // A 60 s delay is longer than the 11 s the looper is advanced, so only the timeout path
        // can open home.
        NewsServer.delayMillis = 60000;
        try {
            // Reads the counter before building, so the spin below ends once this splash's request
            // is counted.
            int before = NewsServer.requests.get();
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            while (NewsServer.requests.get() == before) Thread.yield(); // the request has reached the server
            // Advances the main looper's clock by 11 s without waiting in real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
            assertEquals(HomeThreeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
            // The built-in list, exactly and in this order.
            assertEquals("Home,News,Ekonomi,Bola,Olahraga,Hiburan,Otomotif,Rona,", names(splash));
        } finally {
            NewsServer.delayMillis = 0;
        }
    }

    @Test public void backBeforeTheChannelsArriveOpensNothingLater() {
        NewsServer.delayMillis = 60000;
        try {
            int before = NewsServer.requests.get();
            ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
            while (NewsServer.requests.get() == before) Thread.yield();
            splash.get().onBackPressed(); // the user leaves
            // The activity is destroyed before the 11 s pass.
            splash.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
            // Nothing is started within 11 s after the user leaves.
            assertNull(shadowOf(splash.get()).getNextStartedActivity());
        } finally {
            NewsServer.delayMillis = 0;
        }
    }
}
