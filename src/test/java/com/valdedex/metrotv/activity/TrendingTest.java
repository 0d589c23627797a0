/*
 * Tests the trending flow through the Ui helpers: home's menu opens the trending topics, a topic
 * opens its articles, and an article opens its detail. Ui.next builds whichever activity the
 * previous step started. A second test feeds a result screen directly to check the reporter
 * fallback.
 */
package com.valdedex.metrotv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.Gson;
import com.valdedex.metrotv.Ui;
import com.valdedex.metrotv.Wait;
import com.valdedex.metrotv.database.TinyDB;
import com.valdedex.metrotv.model.topicContent.Topic;
import com.valdedex.stub.NewsServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrendingTest {
    @BeforeClass public static void server() { NewsServer.start(); }

    @Test public void trendingTopicOpensItsArticlesAndAnArticle() {
        HomeThreeActivity home = Ui.home();
        Ui.menu(home, "Trending");
        TrendingActivity trending = Ui.next();
        // Waits until the topic list has arrived and shows.
        assertTrue(Wait.until(() -> Ui.texts(trending).contains("Timnas Indonesia|")));
        StringBuilder order = new StringBuilder(); // most read first
        // Reads the topics in the order they are stored.
        for (java.util.HashMap<String, String> t : new TinyDB(trending).getListHashmap("ARRAYLIST_TRENDING")) order.append(t.get("TOPIC_TITLE")).append('|');
        assertEquals("Timnas Indonesia|Banjir Jakarta|Transportasi Ibu Kota|Ekonomi Pekan Ini|Revisi UU Pemilu|KTT Iklim|", order.toString());

        Ui.tap(trending, "Timnas Indonesia");
        TrendingResult result = Ui.next();
        // The tapped topic passes its id, "15", as TOPIC_ID.
        assertEquals("15", result.getIntent().getStringExtra("TOPIC_ID"));
        assertTrue(Wait.until(() -> Ui.texts(result).contains("Layar Olahraga: Timnas Melaju|")));
        assertTrue(Ui.texts(result).contains("Timnas Indonesia|Timnas Menang 2-0 atas Vietnam|"));

        Ui.tap(result, "Video: Gol Indah Timnas");
        DetailBeritaTwoActivity single = Ui.next();
        assertTrue(Ui.texts(single).contains("Video: Gol Indah Timnas|"));
    }

    @Test public void anArticleWhoseFirstReporterHasNoNameIsCreditedToNewsroom() {
        // The splash stores the channels first.
        OldHomeTest.splash();
        // Carries the same extras a tapped topic passes.
        Intent topic = new Intent().putExtra("TOPIC_ID", "15").putExtra("TOPIC_TITLE", "Timnas Indonesia").putExtra("DATE_CREATED", "2024");
        TrendingResult result = Robolectric.buildActivity(TrendingResult.class, topic).setup().get();
        // One article whose REPORTER array holds an empty object.
        result.onFinish(new Gson().fromJson("{\"TOPIC_CONTENT\":[{\"CONTENT_ID\":\"9\",\"CONTENT_TITLE\":\"Tanpa Nama\",\"REPORTER\":[{}]}]}", Topic.class));
        // The key ends with the topic id: ARRAYLIST_TRENDING_NEWS plus "15".
        assertEquals("Newsroom", new TinyDB(result).getListHashmap("ARRAYLIST_TRENDING_NEWS15").get(0).get("REPORTER_NAME"));
    }
}
