/*
 * Builds the related-articles screen shown inside a detail activity. It reads the selected
 * article's saved map from TinyDB, then uses that article's content id to look up the stored list
 * of related articles, which an adapter shows in a grid. The header's menu button is moved to the
 * left and used as a back button that finishes the activity. The comment and share buttons pass
 * the article's web URL, and for sharing its title, to ActionButtonClass. Orientation changes
 * switch the grid between three and two columns.
 */
package com.valdedex.metrotv.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.valdedex.metrotv.R;
import com.valdedex.metrotv.activity.DetailBeritaActivity;
import com.valdedex.metrotv.adapter.AdapterArtikelTerkait;
import com.valdedex.metrotv.database.TinyDB;
import com.valdedex.metrotv.staticpackage.ActionButtonClass;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Only a Context constructor exists, so lint's warning about missing standard view constructors is
 * silenced.
 */
@SuppressLint("ViewConstructor")
public class ViewArtikelTerkait extends CustomView {

    private GridView gridArtikelTerkait;
    private ImageButton btnMenu;

    ArrayList<HashMap<String, String>> arrayList = new ArrayList<>();
    private TinyDB tinyDB;
    HashMap<String, String> mapDetail;
    String contentId, judul, webUrl;
    ActionButtonClass actionButtonClass;
    DetailBeritaActivity activity;
    AdapterArtikelTerkait adapterArtikelTerkait;

    public ViewArtikelTerkait(Context context) {
        super(context);
        actionButtonClass = new ActionButtonClass(context);
        // The context must be a DetailBeritaActivity, or this cast throws ClassCastException.
        activity = (DetailBeritaActivity) context;
        tinyDB = new TinyDB(context);
        // The selected article's map must already be saved under this key; CONTENT_ID,
        // CONTENT_TITLE and WEB_URL are read from it.
        mapDetail = tinyDB.getHashmap("MAP_DETAIL_SELECTED");

        contentId = mapDetail.get("CONTENT_ID");
        // Html.fromHtml turns markup and entities into plain text, so a title holding "&amp;" is
        // shared with "&".
        judul = Html.fromHtml(mapDetail.get("CONTENT_TITLE")).toString();
        webUrl = mapDetail.get("WEB_URL");

        // The key joins a prefix and the content id, so content id 123 reads
        // "ARRAYLIST_TERKAIT123". The result replaces the empty list the field started with.
        arrayList = tinyDB.getListHashmap("ARRAYLIST_TERKAIT"+contentId);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.view_detail_terkait, null);

        ImageView  imgLogoKanan = (ImageView) view.findViewById(R.id.imgLogoKanan);

        btnMenu = (ImageButton) view.findViewById(R.id.btnMenu);
        gridArtikelTerkait = (GridView) view.findViewById(R.id.gridArtikelTerkait);

        //rubah posisi
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) btnMenu.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // A rule value of 0 removes the layout's right alignment; otherwise the button would be
        // anchored to both parent edges.
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        // Setting the params again makes the next layout pass apply the changed rules.
        btnMenu.setLayoutParams(params);

        ImageView btnComment = (ImageView) view.findViewById(R.id.btnComment);
        ImageView btnAddFavorit = (ImageView) view.findViewById(R.id.btnAddFavorit);
        ImageView btnShare = (ImageView) view.findViewById(R.id.btnShare);

        //set gambar
        btnMenu.setImageResource(R.drawable.ic_back);

        //show image logo metrotv
        imgLogoKanan.setVisibility(VISIBLE);

        adapterArtikelTerkait = new AdapterArtikelTerkait(activity,arrayList);
        gridArtikelTerkait.setAdapter(adapterArtikelTerkait);


        btnMenu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
                // This must follow finish() so the given animations replace the default exit
                // transition.
                activity.overridePendingTransition(R.anim.open_main, R.anim.close_next);
            }
        });

        btnComment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                actionButtonClass.showComment(webUrl);
            }
        });

        btnAddFavorit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        btnShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                actionButtonClass.showShare(webUrl, judul);
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Landscape gives three columns and portrait two. Any other orientation value leaves the
        // column count unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            gridArtikelTerkait.setNumColumns(3);
            Toast.makeText(activity, "landscape", Toast.LENGTH_SHORT).show();
        }
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            gridArtikelTerkait.setNumColumns(2);
            Toast.makeText(activity, "portrait", Toast.LENGTH_SHORT).show();
        }

    }
}
