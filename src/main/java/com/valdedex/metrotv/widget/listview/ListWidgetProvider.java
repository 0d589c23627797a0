package com.valdedex.metrotv.widget.listview;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import com.valdedex.metrotv.R;
import com.valdedex.metrotv.activity.DetailBeritaTwoActivity;
import com.valdedex.metrotv.database.TinyDB;

import java.util.HashMap;

/**
 * Places the list widget: each widget's list is filled by ListWidgetService, and a tapped row comes
 * back here to open its article.
 */
public class ListWidgetProvider extends AppWidgetProvider {
    public static final String OPEN_ITEM = "com.valdedex.metrotv.widget.listview.OPEN_ITEM";

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Each widget id gets its own remote adapter and click template.
        for (int appWidgetId : appWidgetIds) {
            Intent intent = new Intent(context, ListWidgetService.class);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            // The data makes each widget's intent distinct, so each gets its own factory.
            intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
            RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.widget_list);
            rv.setRemoteAdapter(R.id.listWidget, intent);
            // One template for all rows; each row's fill-in intent adds its own extras.
            Intent open = new Intent(context, ListWidgetProvider.class).setAction(OPEN_ITEM);
            rv.setPendingIntentTemplate(R.id.listWidget,
                    PendingIntent.getBroadcast(context, 0, open, PendingIntent.FLAG_UPDATE_CURRENT));
            appWidgetManager.updateAppWidget(appWidgetId, rv);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (OPEN_ITEM.equals(intent.getAction())) {
            // The detail screen gets its item through TinyDB, as from the app's own lists.
            new TinyDB(context).putHashMap("MAP_DETAIL_SELECTED", (HashMap<String, String>)
                    intent.getSerializableExtra("com.valdedex.metrotv.widget.listview.EXTRA_ITEM_LIST"));
            // A receiver context has no activity task, so NEW_TASK is required.
            context.startActivity(new Intent(context, DetailBeritaTwoActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        // Passed on for every action, so AppWidgetProvider still dispatches onUpdate and its other
        // callbacks.
        super.onReceive(context, intent);
    }
}
