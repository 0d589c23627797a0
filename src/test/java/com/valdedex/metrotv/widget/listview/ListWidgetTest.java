package com.valdedex.metrotv.widget.listview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.RemoteException;
import android.view.View;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.android.internal.widget.IRemoteViewsFactory;
import com.google.gson.Gson;
import com.valdedex.metrotv.R;
import com.valdedex.metrotv.Ui;
import com.valdedex.metrotv.Wait;
import com.valdedex.metrotv.activity.DetailBeritaTwoActivity;
import com.valdedex.metrotv.database.TinyDB;
import com.valdedex.metrotv.model.berita.BeritaDetail;
import com.valdedex.stub.NewsServer;

import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Home-screen list widget tests: provider, service, factory and the tapped row's article.
 */
@RunWith(RobolectricTestRunner.class)
public class ListWidgetTest {
    @BeforeClass public static void server() { NewsServer.start(); }

    /** A widget host binds the service: the system calls onBind, which makes a factory per distinct intent. */
    static IRemoteViewsFactory bind(int widget) {
        Context app = RuntimeEnvironment.getApplication();
        // The data uri makes each widget's intent distinct, since intent equality ignores extras.
        // Each widget then gets its own factory.
        Intent intent = new Intent(app, ListWidgetService.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widget).setData(Uri.parse("widget://" + widget));
        // The bound binder is wrapped so the factory can be called like a remote widget host
        // would.
        return IRemoteViewsFactory.Stub.asInterface(Robolectric.buildService(ListWidgetService.class, intent).create().get().onBind(intent));
    }

    /**
     * Turns the checked RemoteException into a failure, so lambdas can call it.
     */
    static int count(IRemoteViewsFactory f) {
        try {
            return f.getCount();
        } catch (RemoteException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Titles stored under HOME, "|"-ended.
     */
    static String titles() {
        StringBuilder s = new StringBuilder();
        for (HashMap<String, String> m : new TinyDB(RuntimeEnvironment.getApplication()).getListHashmap("HOME")) s.append(m.get("CONTENT_TITLE")).append('|');
        return s.toString();
    }

    /** The home screen places the widget; its list is served by ListWidgetService, and a tapped row opens its article. */
    @Test public void placedWidgetListsServerNewsAndOpensTappedArticle() throws Exception {
        Ui.home(); // the app was opened once: the article screen reads the channels that its start stores
        Context app = RuntimeEnvironment.getApplication();
        // The provider must be the receiver registered for the widget update broadcast.
        assertEquals(ListWidgetProvider.class.getName(), app.getPackageManager().queryBroadcastReceivers(
                new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.getPackageName()), 0).get(0).activityInfo.name);
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        // createWidget runs the provider's update and keeps the views it sets.
        int id = shadowOf(manager).createWidget(ListWidgetProvider.class, R.layout.widget_list);
        // A launcher applies the provider's views inside an AppWidgetHostView; Robolectric's own widget view is none.
        Map<Integer, Object> widgets = ReflectionHelpers.getField(shadowOf(manager), "widgetInfos");
        RemoteViews views = ReflectionHelpers.getField(widgets.get(id), "lastRemoteViews");
        AppWidgetHostView host = new AppWidgetHostView(app);
        host.setAppWidget(id, manager.getAppWidgetInfo(id));
        // Applying the views inside a host binds the list to the remote adapter.
        ListView list = views.apply(app, host).findViewById(R.id.listWidget);
        assertTrue(Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0));
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("MRT Fase Dua Mulai Uji Coba", ((TextView) first.findViewById(R.id.txtTitle)).getText().toString()); // newest of channels 1, 6, 7
        assertTrue(((TextView) first.findViewById(R.id.txtDescription)).getText().toString().startsWith("MRT fase dua mulai diuji coba"));

        // The tap: the row as the service serves it, laid out in the list, sends its fill-in through the template.
        View row = bind(id).getViewAt(0).apply(app, list);
        // Added as a header so the row is a child of the list at position 0.
        list.addHeaderView(row);
        // Measured and laid out so the row is a placed child when clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1600);
        list.performItemClick(row, 0, 0);
        Wait.until(() -> true);
        DetailBeritaTwoActivity detail = Ui.next();
        assertTrue(Ui.texts(detail).contains("MRT Fase Dua Mulai Uji Coba|"));
    }

    /** An article without category, editor or reporter still becomes a row, credited to the newsroom. */
    @Test public void articleWithoutNamesIsStillListed() {
        // An empty intent: no widget id, no data uri.
        ListRemoteViewsFactory f = new ListRemoteViewsFactory(RuntimeEnvironment.getApplication(), new Intent());
        // Every name array is empty.
        f.onFinish(new Gson().fromJson("{\"BERITA\":[{\"CONTENT_TITLE\":\"Sepi\",\"GEOLOCATION\":{},\"TOPICS\":[],"
                + "\"CATEGORIES\":[],\"EDITOR\":[],\"REPORTER\":[]}]}", BeritaDetail.class));
        assertEquals(1, f.getCount());
        assertEquals("Newsroom Channel", f.arraylist.get(0).get("REPORTER_NAME"));
        // The factory also stores its rows under HOME.
        assertEquals("Sepi|", titles());
    }

    @Test public void favouriteChannelsChooseTheRows() {
        TinyDB db = new TinyDB(RuntimeEnvironment.getApplication()); // as the settings screen stores the chosen channels
        // Two favourites, channels 6 and 7.
        db.addList("LIST_KATEGORI_FAVORIT", "6");
        db.addList("LIST_KATEGORI_FAVORIT", "7");
        // A widget id of its own, so this factory is not shared with another widget's.
        IRemoteViewsFactory f = bind(2);
        // Three rows from the two chosen channels only.
        assertTrue(Wait.until(() -> count(f) == 3));
        assertEquals("Timnas Menang 2-0 atas Vietnam|Video: Gol Indah Timnas|Atlet Bulu Tangkis Juara Terbuka|", titles());
    }
}
