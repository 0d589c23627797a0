/*
 * Robolectric tests for the photo album grid and the full-screen photo pager, run against a stub
 * news server that is started once for the class. albums builds the album list and waits until it
 * has loaded four cells. tap presses one cell with a touch down and up, then advances the main
 * looper so the grid's click fires. next, from VideoProgramTest, takes the intent the previous
 * screen started and builds that activity from it. The tests cover opening albums from the side
 * menu, loading the albums twice, and an empty refresh after the grid already shows albums.
 */
package com.valdedex.metrotv.activity;

import static com.valdedex.metrotv.activity.VideoProgramTest.menuEntry;
import static com.valdedex.metrotv.activity.VideoProgramTest.next;
import static com.valdedex.metrotv.activity.VideoProgramTest.splash;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.valdedex.lib.jazzyviewpager.JazzyViewPager;
import com.valdedex.metrotv.R;
import com.valdedex.metrotv.Wait;
import com.valdedex.metrotv.database.TinyDB;
import com.valdedex.metrotv.model.photo.Photo;
import com.google.gson.Gson;
import com.valdedex.stub.NewsServer;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhotoTest {
    /**
     * Runs before any test in the class; every request these screens make goes to this server.
     */
    @BeforeClass public static void server() { NewsServer.start(); }

    /** A finger's tap on the grid's cell: down and up at its centre. */
    static void tap(GridView grid, int index) {
        View cell = grid.getChildAt(index);
        // The centre comes from the cell's bounds: left 0 and right 200 give x 100.
        float x = (cell.getLeft() + cell.getRight()) / 2f, y = (cell.getTop() + cell.getBottom()) / 2f;
        // Both events share the down time t and the up comes 50 ms later, so the pair makes one
        // short tap gesture.
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the list clicks after the pressed state
    }

    static ListPhotoTwoActivity albums(Intent intent) {
        // setup takes the activity through create, start and resume, which is where the album
        // request goes out.
        ListPhotoTwoActivity list = Robolectric.buildActivity(ListPhotoTwoActivity.class, intent).setup().get();
        GridView grid = (GridView) list.findViewById(R.id.gridPhoto);
        // Both conditions must hold, so callers can rely on getChildAt(0) to getChildAt(3)
        // existing; a false result fails the test here.
        assertTrue(Wait.until(() -> list.loadingAlgo.getVisibility() == View.GONE && grid.getChildCount() == 4));
        return list;
    }

    @Test public void menuOpensAlbumsAndATapShowsItsPages() {
        // Opens the side menu's second-to-last entry, counted from the end of the group list.
        ListPhotoTwoActivity list = albums(menuEntry(2));
        GridView grid = (GridView) list.findViewById(R.id.gridPhoto);
        // Checks cell 1's title first, so the tap below is known to hit that album.
        assertEquals("Banjir Jakarta Utara", ((TextView) grid.getChildAt(1).findViewById(R.id.txtJudul)).getText().toString());
        tap(grid, 1);

        FullScreenPhotoActivity photo = next(list, FullScreenPhotoActivity.class);
        JazzyViewPager pager = (JazzyViewPager) photo.findViewById(R.id.pager);
        // The tapped album has four photos, one pager page each.
        assertEquals(4, pager.getAdapter().getCount());
        // Moving to each page in turn, as successive swipes would.
        for (int page = 1; page <= 3; page++) pager.setCurrentItem(page); // swiped to the last page
        // On page 3 only that page and one neighbour remain as children.
        assertEquals(2, pager.getChildCount()); // pages left behind are removed
        TextView caption = (TextView) photo.findViewById(R.id.photo_isi);
        // The caption follows the current page, which is now the last one.
        assertEquals("Potret warga bertahan di tengah banjir.", caption.getText().toString());
        // Clicking the full-size image hides the caption container; INVISIBLE keeps its layout
        // space.
        photo.findViewById(R.id.imageViewPhotoFull).performClick();
        assertEquals(View.INVISIBLE, ((View) photo.findViewById(R.id.containerIsi)).getVisibility());
    }

    @Test public void albumsLoadedTwiceKeepOnePagePerPhoto() {
        // The splash stores the channel list first, since these albums are opened with an empty
        // intent and not from the menu.
        splash();
        albums(new Intent());
        ListPhotoTwoActivity again = albums(new Intent());
        tap((GridView) again.findViewById(R.id.gridPhoto), 0);
        FullScreenPhotoActivity photo = next(again, FullScreenPhotoActivity.class);
        // Album 0's photos count once, as five pages, even after the second load.
        assertEquals(5, ((JazzyViewPager) photo.findViewById(R.id.pager)).getAdapter().getCount()); // stored twice, shown once
    }

    @Test public void anEmptyRefreshKeepsTheShownAlbumsOpening() {
        splash();
        ListPhotoTwoActivity list = albums(new Intent());
        // Calls onFinish directly with a parsed response whose PHOTO_CONTENT array is empty, as a
        // refresh would deliver it.
        list.onFinish(new Gson().fromJson("{\"PHOTO_CONTENT\":[]}", Photo.class)); // a refresh with nothing new
        tap((GridView) list.findViewById(R.id.gridPhoto), 0);
        next(list, FullScreenPhotoActivity.class);
        // The id the photo screen read must be stored row 0's CONTENT_ID, so cell 0 still maps to
        // the stored album after the empty refresh.
        assertEquals(new TinyDB(list).getListHashmap("ARRAYLIST_PHOTO").get(0).get("CONTENT_ID"), FullScreenPhotoActivity.content_photo_id);
    }
}
