/*
 * Gives each widget binding a new ListRemoteViewsFactory, built on the application context and on
 * the binding intent that carries the widget id.
 */
package com.valdedex.metrotv.widget.listview;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class ListWidgetService extends RemoteViewsService {
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return (new ListRemoteViewsFactory(this.getApplicationContext(),
                intent));
    }
}
