package com.valdedex.metrotv.widget.listview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.RemoteException;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.internal.widget.IRemoteViewsFactory;
import com.valdedex.metrotv.R;
import com.valdedex.metrotv.Wait;
import com.valdedex.metrotv.database.TinyDB;
import com.valdedex.stub.NewsServer;

import java.util.HashMap;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ListWidgetTest {
    @BeforeClass public static void server() { NewsServer.start(); }

    /** A widget host binds the service: the system calls onBind, which makes a factory per distinct intent. */
    static IRemoteViewsFactory bind(int widget) {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, ListWidgetService.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widget).setData(Uri.parse("widget://" + widget));
        return IRemoteViewsFactory.Stub.asInterface(Robolectric.buildService(ListWidgetService.class, intent).create().get().onBind(intent));
    }

    static int count(IRemoteViewsFactory f) {
        try {
            return f.getCount();
        } catch (RemoteException e) {
            throw new AssertionError(e);
        }
    }

    static String titles() {
        StringBuilder s = new StringBuilder();
        for (HashMap<String, String> m : new TinyDB(RuntimeEnvironment.getApplication()).getListHashmap("HOME")) s.append(m.get("CONTENT_TITLE")).append('|');
        return s.toString();
    }

    @Test public void boundWidgetShowsServerNews() throws Exception {
        IRemoteViewsFactory f = bind(1);
        assertTrue(Wait.until(() -> count(f) > 0));
        View row = f.getViewAt(0).apply(RuntimeEnvironment.getApplication(), new FrameLayout(RuntimeEnvironment.getApplication()));
        assertEquals("MRT Fase Dua Mulai Uji Coba", ((TextView) row.findViewById(R.id.txtTitle)).getText().toString()); // newest of channels 1, 6, 7
        assertTrue(((TextView) row.findViewById(R.id.txtDescription)).getText().toString().startsWith("MRT fase dua mulai diuji coba"));
    }

    @Test public void favouriteChannelsChooseTheRows() {
        TinyDB db = new TinyDB(RuntimeEnvironment.getApplication()); // as the settings screen stores the chosen channels
        db.addList("LIST_KATEGORI_FAVORIT", "6");
        db.addList("LIST_KATEGORI_FAVORIT", "7");
        IRemoteViewsFactory f = bind(2);
        assertTrue(Wait.until(() -> count(f) == 3));
        assertEquals("Timnas Menang 2-0 atas Vietnam|Video: Gol Indah Timnas|Atlet Bulu Tangkis Juara Terbuka|", titles());
    }
}
