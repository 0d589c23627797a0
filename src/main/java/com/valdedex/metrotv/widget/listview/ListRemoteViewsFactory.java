/*
 * Feeds a home-screen list widget with news rows. onCreate loads rows cached under "HOME" in
 * TinyDB, builds a comma-joined channel_id value from the saved favourite categories and starts a
 * POST request. The parsed BeritaDetail reply comes back through onFinish, which flattens each
 * BERITA into a string map, swaps the shared arraylist, saves it under "HOME" and asks the widget
 * to reload. getCount and getViewAt then render arraylist entries as rows with a thumbnail, a
 * title, body text and a click fill-in intent.
 */
package com.valdedex.metrotv.widget.listview;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.valdedex.lib.JSON.HttpRequest;
import com.valdedex.lib.JSON.RequesMode;
import com.valdedex.lib.JSON.RequestListener;
import com.valdedex.lib.cachemanagement.ImageLoader;
import com.valdedex.metrotv.R;
import com.valdedex.metrotv.database.TinyDB;
import com.valdedex.metrotv.model.berita.BERITA;
import com.valdedex.metrotv.model.berita.BeritaDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts both as the widget's row adapter and as the request's listener, so one instance serves rows
 * and also receives the reply that replaces them.
 */
class ListRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory,RequestListener {
    /**
     * The channel_id value getData sends; onCreate builds it by appending to its current value.
     */
    public String KEY = "";
    public BeritaDetail beritaDetail;
    public List<BERITA> beritas;
    /**
     * Rows the host reads through getCount and getViewAt, each a map of string fields keyed by the
     * names set in onFinish; replaced whole when a reply arrives.
     */
    public ArrayList<HashMap<String, String>> arraylist;
    /**
     * Kept so onDestroy can cancel the request getData started.
     */
    public HttpRequest<BeritaDetail> httpRequest;
    private Context mContext;
    private TinyDB tinyDB;
    /**
     * The widget whose list onFinish tells to reload.
     */
    private int mAppWidgetId;
    private ImageLoader imageLoader;

    /**
     * Reads the widget id from the launching intent, or INVALID_APPWIDGET_ID when the extra is
     * absent; onFinish tells that widget of fresh rows.
     */
    public ListRemoteViewsFactory(Context context, Intent intent) {
        mContext = context;
        tinyDB = new TinyDB(context);
        arraylist = new ArrayList<>();
        imageLoader= new ImageLoader(context);
        mAppWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID);
    }
    /**
     * Posts KEY as channel_id with this factory as listener, so the reply arrives in onFinish,
     * which casts it to BeritaDetail.
     */
    private void getData()
    {
        httpRequest = new HttpRequest<>(
                "http://api.newsfeed.example/oauthserver/channel_array", RequesMode.Post,
                this, new BeritaDetail());
        httpRequest.addParameter("channel_id", KEY);
        httpRequest.execute(mContext);
    }
    @Override
    public void onCreate() {
        // Cached rows are shown until the reply lands; with none cached, the constructor's empty
        // list stays and getCount returns 0.
        if(tinyDB.getListHashmap("HOME")!=null)
        {
            arraylist = tinyDB.getListHashmap("HOME");
        }
        // With no saved favourites, the fixed list "1,6,7" is sent.
        if(tinyDB.getList("LIST_KATEGORI_FAVORIT").size()<=0)
        {
            KEY="1,6,7";
        }
        else
        {
            ArrayList<String> temp =tinyDB.getList("LIST_KATEGORI_FAVORIT");
            for(int i=0;i<temp.size();i++)
            {
                // Each id gets a trailing comma and the last one is cut off, so favourites
                // ["2","5"] give "2,5," and then "2,5".
                KEY+=temp.get(i)+",";
            }
            int lenghtKey=KEY.length()-1;
            KEY=KEY.substring(0, lenghtKey);
        }
        // Started only after KEY is complete, since getData reads it.
        getData();
}

    /**
     * Does nothing; the rows change only when onFinish swaps arraylist.
     */
    @Override
    public void onDataSetChanged(){

    }


    @Override
    public void onDestroy() {
        // Drops the rows and cancels the request if getData has started one.
        arraylist.clear();
        if(httpRequest!=null)
            httpRequest.cancelRequest();
    }

    @Override
    public int getCount() {
        return arraylist.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {

        RemoteViews rv = new RemoteViews(mContext.getPackageName(),
                R.layout.widget_item_list);
        // Loads the row's CONTENT_THUMBNAIL image through ImageLoader, passing 70 as the second
        // argument.
        Bitmap bp=imageLoader.getBitmap(arraylist.get(position).get("CONTENT_THUMBNAIL"), 70);
        rv.setImageViewBitmap(R.id.imgList, bp);
        // Html.fromHtml followed by toString turns the HTML title into plain text, dropping tags
        // and decoding entities.
        rv.setTextViewText(R.id.txtTitle,
                Html.fromHtml(arraylist.get(position).get("CONTENT_TITLE"))
                        .toString());

        // Body text prefers CONTENT_ISI and falls back to CONTENT_SUMMARY when that string is
        // empty.
        if(arraylist.get(position).get("CONTENT_ISI").isEmpty())
        {
            rv.setTextViewText(R.id.txtDescription,
                    Html.fromHtml(arraylist.get(position).get("CONTENT_SUMMARY"))
                            .toString());
        }
        else
        {
            rv.setTextViewText(R.id.txtDescription,
                    Html.fromHtml(arraylist.get(position).get("CONTENT_ISI"))
                            .toString());
        }

        // The whole row map goes in as a serializable extra; setOnClickFillInIntent merges it into
        // the collection's click template, so the screen that opens receives this row.
        Bundle extras = new Bundle();
        extras.putSerializable("com.valdedex.metrotv.widget.listview.EXTRA_ITEM_LIST",
                arraylist.get(position));
        Intent fillInIntent = new Intent();
        fillInIntent.putExtras(extras);
        rv.setOnClickFillInIntent(R.id.layout_widget_list, fillInIntent);
        return rv;
    }
    @Override
    public RemoteViews getLoadingView() {
        return null;
    }

    @Override
    public int getViewTypeCount() {
        // Every row uses the same layout.
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // A row's id is its position.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }


    @Override
    public void onFinish(Object object) {
        // A null reply is ignored and the cached rows stay in place.
        if (object!=null) {
            beritaDetail = (BeritaDetail) object;
            beritas = beritaDetail.getBERITA();

            // The rows are built apart and swapped in whole, so a host reading them never sees a
            // half-filled list.
            ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();

            for (BERITA berita : beritas) {
                HashMap<String, String> map = new HashMap<String, String>();
                // Appending "" turns every field into a String, so a null field is stored as the
                // text "null".
                map.put("CONTENT_ID", berita.getCONTENT_ID() + "");
                map.put("CONTENT_TITLE", berita.getCONTENT_TITLE() + "");
                map.put("CONTENT_SUBTITLE", berita.getCONTENT_SUBTITLE() + "");
                map.put("CONTENT_SUMMARY", berita.getCONTENT_SUMMARY() + "");
                map.put("CONTENT_ISI", berita.getCONTENT_ISI() + "");
                map.put("CHANNEL_NAME", berita.getCHANNEL_NAME() + "");
                map.put("CHANNEL_IMAGE", "");
                map.put("CONTENT_IMAGE", berita.getCONTENT_IMAGE() + "");
                map.put("CONTENT_THUMBNAIL", berita.getCONTENT_THUMBNAIL() + "");
                map.put("CONTENT_MOVIE", berita.getCONTENT_MOVIE() + "");
                map.put("DATE_PUBLISHED", berita.getDATE_PUBLISHED() + "");
                map.put("DATE_CREATED", berita.getDATE_CREATED() + "");
                // Only the first topic is kept; TOPIC_NAME holds its id.
                if (berita.getTOPICS().size() > 0) {
                    map.put("TOPIC_NAME", berita.getTOPICS().get(0).getTOPIC_ID() + "");
                    map.put("TOPIC_DATE", berita.getTOPICS().get(0).getDATE_CREATED() + "");
                } else {
                    map.put("TOPIC_NAME", "");
                    map.put("TOPIC_DATE", "");
                }
                // An article missing a category or editor gets an empty name, one missing a
                // reporter or its name the newsroom's.
                map.put("CATEGORY_NAME", berita.getCATEGORIES().size() > 0 ? berita.getCATEGORIES().get(0).getCATEGORY_NAME() + "" : "");
                map.put("EDITOR_NAME", berita.getEDITOR().size() > 0 ? berita.getEDITOR().get(0).getEDITOR_NAME() + "" : "");
                if (berita.getREPORTER().size() > 0 && !TextUtils.isEmpty(berita.getREPORTER().get(0).getREPORTER_NAME())) {
                    map.put("REPORTER_NAME", berita.getREPORTER().get(0).getREPORTER_NAME() + "");
                } else {
                    map.put("REPORTER_NAME", "Newsroom Channel");
                }
                map.put("GEO_LAT", berita.getGEOLOCATION().getGEO_LAT() + "");
                map.put("GEO_LONG", berita.getGEOLOCATION().getGEO_LONG() + "");
                map.put("WEB_URL", berita.getwEB_URL() + "");
                rows.add(map);
            }
            arraylist = rows;
            // Saved so that the next onCreate can show these rows before any reply arrives.
            tinyDB.putListHashMap("HOME",rows);
            // The host then reads the rows again.
            AppWidgetManager.getInstance(mContext).notifyAppWidgetViewDataChanged(mAppWidgetId, R.id.listWidget);
        }
    }
}
