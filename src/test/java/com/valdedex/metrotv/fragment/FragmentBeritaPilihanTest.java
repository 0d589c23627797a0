package com.valdedex.metrotv.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.valdedex.metrotv.R;
import com.valdedex.metrotv.Ui;
import com.valdedex.metrotv.Wait;
import com.valdedex.metrotv.activity.HomeActivity;
import com.valdedex.metrotv.activity.SplashActivity;
import com.valdedex.metrotv.database.TinyDB;
import com.valdedex.metrotv.view.CustomView;
import com.valdedex.metrotv.view.ViewListBerita;
import com.valdedex.stub.NewsServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The flip-page feed fragment, added to the older home screen it is written for. */
@RunWith(RobolectricTestRunner.class)
public class FragmentBeritaPilihanTest {
    @BeforeClass public static void server() { NewsServer.start(); }

    /**
     * commitNow attaches the fragment at once, so its views exist before the wait.
     */
    static FragmentBeritaPilihan show(HomeActivity home) {
        FragmentBeritaPilihan f = new FragmentBeritaPilihan();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        assertTrue(Wait.until(() -> f.loadingAlgo.getVisibility() == View.GONE)); // the refresh has answered
        return f;
    }

    /** The story titles of the list pages (three a page, upright), page by page. */
    static List<String> listed(List<CustomView> pages) {
        List<String> out = new ArrayList<>();
        for (CustomView p : pages) {
            // Pages other than list pages are skipped.
            if (!(p instanceof ViewListBerita)) continue;
            GridView g = p.getView().findViewById(R.id.listBerita);
            for (int i = 0; i < g.getAdapter().getCount(); i++)
                out.add(((TextView) g.getAdapter().getView(i, null, g).findViewById(R.id.txtJudul)).getText().toString());
        }
        return out;
    }

    @Test public void refreshFillsEveryListPageAroundTheAdFromAStoredOrEmptyList() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(Wait.until(() -> splash.isLoaded));
        // Ui.started runs before the older home screen is built.
        Ui.started();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TinyDB db = new TinyDB(home);
        assertTrue(Wait.until(() -> db.getBoolean("IS_OPENED"))); // the first open stored the chosen news
        List<String> stored = new ArrayList<>();
        for (HashMap<String, String> m : db.getListHashmap("HOME")) stored.add(m.get("CONTENT_TITLE"));
        // More than 15 stored, so the list pages have rows to fill.
        assertTrue(stored.size() > 15);
        // At most 21 titles: with 30 stored, items 3 to 23. Math.min guards lists shorter than 24.
        List<String> after = stored.subList(3, Math.min(24, stored.size())); // past the front page's three

        assertEquals(after, listed(show(home).views)); // a returning user: pages built from the stored list, then refreshed
        db.putListHashMap("HOME", new ArrayList<HashMap<String, String>>()); // a stored list with nothing in it
        // An empty stored list still ends with the same pages, once the refresh has answered.
        assertEquals(after, listed(show(home).views));
    }
}
