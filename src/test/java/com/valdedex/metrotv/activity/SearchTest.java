/*
 * Tests the search screen against the stub server: a search opened from home's footer, an empty
 * word, a word with a space, and a word with no matches. titles turns the article rows of any list
 * adapter into one string. The other test classes reuse it for news lists and episode grids.
 * Results arrive asynchronously, so each check waits for the adapter to fill or for a toast.
 */
package com.valdedex.metrotv.activity;

import static com.valdedex.metrotv.activity.VideoProgramTest.home;
import static com.valdedex.metrotv.activity.VideoProgramTest.next;
import static com.valdedex.metrotv.activity.VideoProgramTest.splash;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valdedex.metrotv.R;
import com.valdedex.metrotv.Wait;
import com.valdedex.stub.NewsServer;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @BeforeClass public static void server() { NewsServer.start(); }

    /** The titles of a news list's article rows, as they show. */
    static String titles(ListAdapter a, ViewGroup parent) {
        // An empty adapter, or one with no type-0 rows, gives "". Each title is followed by "|",
        // so two rows give "A|B|".
        String s = "";
        // Only view type 0 counts as an article; rows of other types are skipped. A null
        // convertView makes every row inflate fresh.
        for (int i = 0; i < a.getCount(); i++)
            if (a.getItemViewType(i) == 0) s += ((TextView) a.getView(i, null, parent).findViewById(R.id.textview_judul_list_berita)).getText() + "|";
        return s;
    }

    @Test public void footerSearchListsTitlesHoldingTheWordAndOpensARow() {
        HomeThreeActivity home = home();
        home.findViewById(R.id.searchBlock).performClick();
        SearchActivity search = next(home, SearchActivity.class);
        ((EditText) search.findViewById(R.id.searchTV)).setText("Timnas");
        search.findViewById(R.id.searchIcon).performClick();
        ListView list = (ListView) search.findViewById(R.id.listHasilSearch);
        // Waits for the search answer to fill the adapter.
        assertTrue(Wait.until(() -> list.getAdapter().getCount() > 0));
        assertEquals("Timnas Menang 2-0 atas Vietnam|Video: Gol Indah Timnas|Layar Olahraga: Timnas Melaju|", titles(list.getAdapter(), list));

        // Clicks the content layout of row 1, the second title above, which opens that article.
        list.getAdapter().getView(1, null, list).findViewById(R.id.layout_content_list_berita).performClick();
        DetailBeritaTwoActivity article = next(search, DetailBeritaTwoActivity.class);
        assertEquals("Video: Gol Indah Timnas", ((TextView) article.findViewById(R.id.txtJudul)).getText().toString());
    }

    @Test public void emptyWordPromptsAndSpacedOrUnmatchedWordsAreSearched() {
        splash();
        // The splash stores the channels first; the search screen is then built directly, with no
        // intent.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText word = (EditText) search.findViewById(R.id.searchTV);
        ListView list = (ListView) search.findViewById(R.id.listHasilSearch);
        // A click with the word still empty.
        search.findViewById(R.id.searchIcon).performClick();
        // Idles the looper a second so the prompt toast is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Isi kata kunci pencarian !", ShadowToast.getTextOfLatestToast());
        assertNull(search.httpRequest); // no request

        word.setText("raja ampat"); // sent as raja%20ampat, from the keyboard's search key
        // The keyboard's search action starts the same search as the icon.
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(Wait.until(() -> list.getAdapter().getCount() > 0));
        // Only one article matches.
        assertEquals("Jelajah Nusantara: Raja Ampat|", titles(list.getAdapter(), list));

        word.setText("gempa");
        search.findViewById(R.id.searchIcon).performClick();
        // A word with no matches gives the tidak_ada_data toast instead of rows; the wait covers
        // the asynchronous answer.
        assertTrue(Wait.until(() -> search.getString(R.string.tidak_ada_data).equals(ShadowToast.getTextOfLatestToast())));
    }
}
