/*
 * Shows the comment page for the article that the list views stored under MAP_DETAIL_SELECTED,
 * inside a WebView. The constructor reads that map, takes the decoded title and WEB_URL, inflates
 * the layout, places the back button on the left, wires back, comment and share buttons, sets up
 * the WebView with a progress bar driven by page start and finish, and loads the comment page with
 * the article URL as a query parameter. It must be built inside a DetailBeritaActivity, and it
 * calls addArtikelTerkait on that activity last.
 */
package com.valdedex.metrotv.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.valdedex.metrotv.R;
import com.valdedex.metrotv.activity.DetailBeritaActivity;
import com.valdedex.metrotv.database.TinyDB;
import com.valdedex.metrotv.staticpackage.ActionButtonClass;

import java.util.HashMap;

/**
 * Suppresses the lint warning caused by turning JavaScript on for the comment WebView below.
 */
@SuppressLint("SetJavaScriptEnabled")
public class ViewComment extends CustomView {

    private WebView fbComment;
    private ImageButton btnMenu;
    private ProgressBar progressBar;
    String judul, webUrl;
    HashMap<String, String> mapDetail;

    TinyDB tinyDB;
    ActionButtonClass actionButtonClass;
    DetailBeritaActivity activity;

    public ViewComment(final Context context) {
        super(context);

        tinyDB = new TinyDB(context);
        actionButtonClass= new ActionButtonClass(context);
        // Any context other than DetailBeritaActivity throws ClassCastException here.
        activity = (DetailBeritaActivity) context;

        // Reads the map stored when an article slot was tapped; judul and webUrl are taken from it
        // once and reused by the share and comment buttons.
        mapDetail = tinyDB.getHashmap("MAP_DETAIL_SELECTED");

        judul = Html.fromHtml(mapDetail.get("CONTENT_TITLE")).toString();
        webUrl = mapDetail.get("WEB_URL");

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.view_comment, null);

        fbComment = (WebView) view.findViewById(R.id.efbe);

        progressBar = (ProgressBar) view.findViewById(R.id.progressBarComment);

        ImageView imgLogoKanan = (ImageView) view.findViewById(R.id.imgLogoKanan);
        btnMenu = (ImageButton) view.findViewById(R.id.btnMenu);
        // Pins the back button to the left; passing 0 clears the ALIGN_PARENT_RIGHT rule.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) btnMenu.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        btnMenu.setLayoutParams(params);

        ImageView btnComment = (ImageView) view.findViewById(R.id.btnComment);
        ImageView btnAddFavorit = (ImageView) view.findViewById(R.id.btnAddFavorit);
        ImageView btnShare = (ImageView) view.findViewById(R.id.btnShare);

        btnMenu.setImageResource(R.drawable.ic_back);
        imgLogoKanan.setVisibility(ImageView.VISIBLE);
        btnMenu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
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

        // Hidden until the first page load starts; onPageStarted shows it and onPageFinished hides
        // it.
        progressBar.setVisibility(View.GONE);

        WebSettings webSettings = fbComment.getSettings();
        // JavaScript and script-opened windows are enabled because the comment page relies on
        // scripts.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportMultipleWindows(true);
        fbComment.requestFocusFromTouch();

        fbComment.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                progressBar.setVisibility(View.VISIBLE);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }
        });

        fbComment.setWebChromeClient(new WebChromeClient());
        // Uri.encode escapes the article URL so characters such as '&' or '?' become %26 and %3F
        // and stay inside the link parameter.
        fbComment.loadUrl("https://app.studio.example/fb_comment.php?link="+Uri.encode(webUrl));

        activity.addArtikelTerkait();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) { }

}
