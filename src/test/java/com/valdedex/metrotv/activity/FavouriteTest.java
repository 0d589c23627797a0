/*
 * Saves one article as a favourite from the pager and checks, through the favourites screen and
 * its database, that it is listed once. Unfavouring it from the single-article screen must then
 * remove every stored row and leave an empty list after a refresh.
 */
package com.valdedex.metrotv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.valdedex.metrotv.R;
import com.valdedex.metrotv.Ui;
import com.valdedex.metrotv.Wait;
import com.valdedex.metrotv.database.FavoritOperations;
import com.valdedex.stub.NewsServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FavouriteTest {
    @BeforeClass public static void server() { NewsServer.start(); }

    /**
     * Counts the rows in the favourites database, opening and closing it around the read so that
     * no connection is held between checks.
     */
    private static int stored(FavoritActivity a) {
        FavoritOperations db = new FavoritOperations(a);
        db.open();
        int n = db.getAll().size();
        db.close();
        return n;
    }

    @Test public void favouredArticleIsListedOnceAndUnfavouringRemovesIt() {
        HomeThreeActivity home = Ui.home();
        Ui.tapRow(home, 0);
        View page = Ui.page(Ui.<DetailBeritaPagerActivity>next(), 0);
        page.findViewById(R.id.btnAddFavorit).performClick();
        page.findViewById(R.id.btnAddFavorit).performClick(); // a second save stores a second row

        Ui.menu(home, "Favorit");
        FavoritActivity favourites = Ui.next();
        assertEquals(1, stored(favourites));
        String shown = Ui.texts(favourites);
        // Equal first and last positions show that the title appears exactly once on screen.
        assertEquals(shown, shown.indexOf("MRT Fase Dua Mulai Uji Coba|"), shown.lastIndexOf("MRT Fase Dua Mulai Uji Coba|"));
        // The title must directly follow the FAVORIT heading, so it is the first entry.
        assertTrue(shown, shown.contains("FAVORIT|MRT Fase Dua Mulai Uji Coba|"));

        Ui.tap(favourites, "MRT Fase Dua Mulai Uji Coba");
        DetailBeritaTwoActivity single = Ui.next();
        FloatingActionButton fav = single.findViewById(R.id.fab_action_fav);
        // Opened from the favourites list, the floating button offers Unfavorite; its title turns
        // back to Favorite once the removal has finished.
        assertEquals("Unfavorite", fav.getTitle());
        fav.performClick();
        assertTrue(Wait.until(() -> "Favorite".equals(fav.getTitle())));
        assertEquals(0, stored(favourites)); // both rows

        favourites.onRefresh(); // the pull on the list
        // After the refresh the empty view shows, and the title is gone from the visible texts.
        assertTrue(Wait.until(() -> favourites.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE));
        assertFalse(Ui.texts(favourites).contains("MRT Fase Dua"));
    }
}
