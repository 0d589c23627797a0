package com.valdedex.metrotv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import android.support.v4.app.Fragment;

import com.valdedex.metrotv.activity.DetailBeritaPagerActivity;
import com.valdedex.metrotv.activity.HomeThreeActivity;
import com.valdedex.metrotv.activity.SplashActivity;
import com.valdedex.metrotv.adapter.MenuItemInterface;
import com.valdedex.metrotv.database.TinyDB;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Steps the Java app's screen tests share: the start, what shows, taps, the menu and the next screen. */
public final class Ui {
    private Ui() {}

    /** The start command: the splash loads the channel list from the server and opens home, which loads its news. */
    public static HomeThreeActivity home() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Home is built only after the splash has its channel list and has started home; building
        // it earlier finds no started intent.
        Wait.until(() -> splash.isLoaded);
        HomeThreeActivity home = next();
        // Returning earlier would hand tests a home whose news list is not stored yet.
        Wait.until(() -> new TinyDB(home).getInt("JUMLAH_BUKA_CHANNEL") == 1); // counted after the news list loads
        return home;
    }

    /** The intent the app started last (earlier ones are dropped). */
    public static Intent started() {
        Intent last = null;
        // Each call pops one intent from the started queue, so draining it leaves the queue empty
        // and the next call sees only newer starts. Gives null if nothing was started.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;) last = i;
        return last;
    }

    /** Builds the activity the app started last, from the intent the app built. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next() {
        // Precondition: the app started an activity since the last drain, or the intent is null
        // here.
        Intent i = started();
        try {
            // Building from the app's own intent keeps the extras the app put in it.
            return (T) Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static String texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** The texts of the visible views under v, each followed by '|'. */
    public static String texts(View v) {
        // A view that is not VISIBLE hides its whole subtree, so none of its texts count.
        if (v.getVisibility() != View.VISIBLE) return "";
        // Empty TextViews add nothing, so there are no stray separators. For example, a title "A"
        // over a child "B" gives "A|B|".
        StringBuilder s = new StringBuilder(v instanceof TextView && ((TextView) v).length() > 0 ? ((TextView) v).getText() + "|" : "");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(texts(((ViewGroup) v).getChildAt(i)));
        return s.toString();
    }

    /**
     * Depth first, the first visible TextView whose whole text equals text; null if none.
     * contentEquals also matches styled text.
     */
    static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    public static void tap(Activity a, String text) {
        tap(a.getWindow().getDecorView(), text);
    }

    /** A user's tap on the shown text: the nearest clickable view around it, or the list row it sits in. */
    public static void tap(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("not shown: " + text + " in " + texts(root));
        // Walks up from the text, and the first clickable ancestor wins. If neither a clickable
        // view nor a list row is found, nothing is clicked.
        for (View c = v; c != null; c = (View) c.getParent()) {
            if (c.isClickable()) {
                c.performClick();
                return;
            }
            // List rows take their clicks through the list, which needs the row's position and id.
            if (c.getParent() instanceof AdapterView) {
                AdapterView<?> l = (AdapterView<?>) c.getParent();
                int p = l.getPositionForView(c);
                l.performItemClick(c, p, l.getItemIdAtPosition(p));
                return;
            }
        }
    }

    /** Opens the side menu with its button, scrolls to the named row and taps it. */
    public static void menu(Activity a, String name) {
        a.findViewById(R.id.btnMenu).performClick();
        ExpandableListView lv = a.findViewById(R.id.menu_listview2);
        // Selecting the named group scrolls it into view so it gets a row. For a name that is no
        // group, the wait below runs out and tap fails with "not shown".
        for (int g = 0; g < lv.getExpandableListAdapter().getGroupCount(); g++)
            if (name.equals(((MenuItemInterface) lv.getExpandableListAdapter().getGroup(g)).getChannelName()))
                lv.setSelection(lv.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g)));
        Wait.until(() -> find(lv, name) != null);
        tap(lv, name);
    }

    /** Scrolls a news list (home or channel) to its item i and taps that row. */
    public static void tapRow(Activity a, int i) {
        ListView lv = a.findViewById(R.id.pagedHeadListView);
        // For example, with one header view, item 3 is list position 5.
        int p = lv.getHeaderViewsCount() + 1 + i; // after the header pager and the section title
        lv.setSelection(p);
        // setSelection takes effect at the next layout, so the looper has to run before the row
        // has a child view.
        if (!Wait.until(() -> p >= lv.getFirstVisiblePosition() && p <= lv.getLastVisiblePosition())) throw new AssertionError("row not shown: " + i);
        // Child indexes count from the first visible position, not from the top of the list.
        lv.getChildAt(p - lv.getFirstVisiblePosition()).findViewById(R.id.layout_content_list_berita).performClick();
    }

    /** The view of the article pager's page at this position. */
    public static View page(DetailBeritaPagerActivity pager, int position) {
        // Only fragments that have a view are matched; a page whose view is not built yet gives
        // "no page".
        for (Fragment f : pager.getSupportFragmentManager().getFragments())
            if (f.getArguments().getInt("position") == position && f.getView() != null) return f.getView();
        throw new AssertionError("no page " + position);
    }
}
