/*
 * Tests the map screen opened from home's map block. It covers markers for recent news and user
 * reports, clusters whose titles count their items, and info-window clicks that open an article, a
 * chooser or a report's detail. It also covers the legend that hides report categories, and the
 * media preview with one playable and one broken stream. The marker helpers sum cluster counts, so
 * a test can wait for a total instead of an exact grouping. The preview test scripts Robolectric's
 * media player by registering a duration or a failure per URI and capturing each player as it is
 * created.
 */
package com.valdedex.metrotv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.valdedex.lib.map.MarkerPreference;
import com.valdedex.lib.map.PreviewMediaOnlyActivity;
import com.valdedex.metrotv.R;
import com.valdedex.metrotv.Ui;
import com.valdedex.metrotv.Wait;
import com.valdedex.stub.NewsServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MapTest {
    @BeforeClass public static void server() { NewsServer.start(); }

    /**
     * Goes through splash and home, taps the map block, and builds whatever screen that tap
     * started.
     */
    static MapActivity map() {
        HomeThreeActivity home = Ui.home();
        home.findViewById(R.id.mapBlock).performClick();
        return Ui.next();
    }

    static GoogleMap google(MapActivity a) {
        return ((SupportMapFragment) a.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
    }

    static ArrayList<String> titles(GoogleMap map) {
        ArrayList<String> t = new ArrayList<>();
        for (Marker m : map.getMarkers()) t.add(m.getTitle());
        return t;
    }

    static int items(GoogleMap map) { // a cluster's title counts its items: "3 berita"
        int n = 0;
        // A title like "3 berita" adds 3 and any other title adds 1; the titles "3 berita" and
        // "Citra (@citra_l)" give 4.
        for (String t : titles(map)) n += t.matches("\\d+ berita") ? Integer.parseInt(t.split(" ")[0]) : 1;
        return n;
    }

    /**
     * Two positions count as one spot when the differences in latitude and longitude sum to less
     * than 1e-4 degrees.
     */
    static boolean near(LatLng a, LatLng b) {
        return Math.abs(a.latitude - b.latitude) + Math.abs(a.longitude - b.longitude) < 1e-4;
    }

    static Marker marker(GoogleMap map, String title) { // a cluster: the one at the camera's target
        // Several clusters can share a count title, so only the one at the camera target is taken;
        // a single marker is matched by its title alone.
        for (Marker m : map.getMarkers()) if (title.equals(m.getTitle()) && (!title.contains(" berita") || near(m.getPosition(), map.getCameraPosition().target))) return m;
        throw new AssertionError(title + " not in " + titles(map));
    }

    @Test public void footerMapShowsRecentNewsAndReportsInViewAndOpensThem() {
        MapActivity a = map();
        GoogleMap map = google(a);
        // 9 of home's news are under 4 hours old and placed; 10 of 12 reports lie in the box around Jakarta (not Bandung's)
        assertTrue(titles(map).toString(), Wait.until(() -> items(map) == 19));
        // Zooming in close on one point near Kelapa Gading lets the single markers and the
        // two-item cluster there be found by title.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(-6.1214, 106.8742), 16));
        Wait.until(() -> true); // the camera change regroups the markers

        map.performInfoWindowClick(marker(map, "Video: Evakuasi Warga Korban Banjir"));
        DetailBeritaTwoActivity article = Ui.next();
        assertTrue(Ui.texts(article).contains("Video: Evakuasi Warga Korban Banjir|"));

        map.performInfoWindowClick(marker(map, "2 berita")); // a news item and a report at one spot: a chooser
        ShadowAlertDialog chooser = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("[Banjir Rendam Ribuan Rumah di Jakarta Utara, Citra (@citra_l)]", Arrays.toString(chooser.getItems()));
        // Item 1 is the report, so the report detail screen opens rather than the article.
        chooser.clickOnItem(1);
        DetailPOIActivity poi = Ui.next();
        String shown = Ui.texts(poi); // name, time, category label, report
        assertTrue(shown, shown.contains("Citra (@citra_l)|") && shown.contains("|Banjir|Banjir setinggi lutut di Kelapa Gading.|"));
        ViewGroup gallery = (ViewGroup) ((ViewGroup) poi.findViewById(R.id.myGallery)).getChildAt(0);
        assertEquals(2, gallery.getChildCount()); // a photo and a video
        for (int i = 0; i < 2; i++) { // each thumbnail replaces the loading image
            ImageView thumb = gallery.getChildAt(i).findViewById(R.id.imageViewPhoto);
            // A thumbnail counts as loaded once its drawable no longer comes from the ic_no_image
            // resource.
            assertTrue(Wait.until(() -> shadowOf(thumb.getDrawable()).getCreatedFromResId() != R.drawable.ic_no_image));
        }
        // Tapping the first item's overlay opens the preview, which shows the image once it has
        // loaded.
        gallery.getChildAt(0).findViewById(R.id.view_overlay_list_select).performClick();
        PreviewMediaOnlyActivity preview = Ui.next();
        ImageView image = preview.findViewById(R.id.image_preview_media);
        assertTrue(Wait.until(() -> image.getDrawable() != null));
    }

    @Test public void legendHidesCategoriesAndAnUnknownSubCategoryStillOpens() {
        MapActivity a = map();
        GoogleMap map = google(a);
        assertTrue(Wait.until(() -> items(map) == 19));
        ArrayList<View> legend = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(legend, "Legenda", View.FIND_VIEWS_WITH_TEXT);
        legend.get(0).performClick();
        Wait.until(() -> true);
        // The legend dialog is found by its fragment tag "lagenda" after one looper step lets the
        // fragment attach.
        AlertDialog dialog = (AlertDialog) ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("lagenda")).getDialog();
        ListView rows = dialog.findViewById(R.id.listview_legenda_jalur);
        for (int i : new int[] {0, 1, 2, 4, 5}) rows.getChildAt(i).performClick(); // all but "Umum"
        // Unticking a row writes false to that category's marker preference, as KEY_LALIN shows.
        assertFalse(MarkerPreference.getMarkerPref(a, MarkerPreference.KEY_LALIN));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After the positive button only three reports remain, each as its own marker, so the
        // total is 3.
        assertTrue(titles(map).toString(), Wait.until(() -> titles(map).containsAll(Arrays.asList("Sinta (@sinta_k)", "Bayu (@bayu_p)", "Putri (@putri_a)")) && items(map) == 3));

        map.performInfoWindowClick(marker(map, "Putri (@putri_a)")); // "wisata" has no label of its own
        DetailPOIActivity poi = Ui.next();
        assertTrue(Ui.texts(poi).contains("Putri (@putri_a)|") && Ui.texts(poi).contains("|Kota Tua ramai wisatawan sore ini.|"));
        // A sub-category without a label hides the category text instead of keeping the screen
        // from opening.
        assertEquals(View.GONE, poi.findViewById(R.id.textView_category).getVisibility());
    }

    @Test public void videoPreviewPlaysItsMediaOnceReadyAndOutlivesAStreamThatWillNotOpen() {
        // Only the splash runs first; the preview screens are then built directly from intents,
        // without the map.
        OldHomeTest.splash();
        String thumb = "http://images.example/video/banjir.jpg", media = "http://images.example/video/banjir.mp4", broken = "http://images.example/video/rusak.mp4";
        // MediaInfo(1000, 200) means a duration of 1000 ms and a 200 ms preparation delay, which
        // Wait.until's 50 ms idle steps reach after four steps.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(media)), new ShadowMediaPlayer.MediaInfo(1000, 200)); // ready after 200 ms
        // Setting the broken URI as a data source throws this IOException.
        ShadowMediaPlayer.addException(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(broken)), new IOException("cannot open"));
        ArrayList<ShadowMediaPlayer> players = new ArrayList<>();
        // Each player created is appended in order, so index 0 belongs to the first preview and
        // index 1 to the failed one.
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> players.add(shadow));
        System.setProperty("robolectric.shadowMediaPlayer.invalidStateBehavior", "EMULATE"); // a call in the wrong state errs, as on a device
        try {
            Intent video = new Intent(RuntimeEnvironment.getApplication(), PreviewMediaOnlyActivity.class).putExtra("type", "VIDEO").putExtra("thumb_path", thumb);
            ActivityController<PreviewMediaOnlyActivity> c = Robolectric.buildActivity(PreviewMediaOnlyActivity.class, new Intent(video).putExtra("media_path", media)).setup();
            ShadowMediaPlayer player = players.get(0);
            assertEquals(Uri.parse(media), player.getSourceUri()); // the video, not its thumbnail
            assertEquals(ShadowMediaPlayer.State.PREPARING, player.getState()); // onResume left it preparing
            assertTrue(Wait.until(() -> player.getState() == ShadowMediaPlayer.State.STARTED));
            // Pausing the activity must pause playback, and resuming must start it again.
            c.pause();
            assertEquals(ShadowMediaPlayer.State.PAUSED, player.getState());
            c.resume();
            assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());

            PreviewMediaOnlyActivity failed = Robolectric.buildActivity(PreviewMediaOnlyActivity.class, new Intent(video).putExtra("media_path", broken)).setup().get();
            // The failing stream must leave the screen running, with its player released to END.
            assertFalse(failed.isFinishing());
            assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState()); // released
        } finally {
            // Clearing the property in finally keeps Robolectric's default invalid-state behaviour
            // for the tests that follow.
            System.clearProperty("robolectric.shadowMediaPlayer.invalidStateBehavior");
        }
    }
}
