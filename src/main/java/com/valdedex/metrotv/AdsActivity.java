/*
 * Shows one web page full-screen with no title bar, reusing the comment screen's layout for its
 * WebView and hiding that layout's progress bar.
 */
package com.valdedex.metrotv;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

public class AdsActivity extends Activity {

	private ProgressBar progressBar;
	private WebView Ads;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before setContentView, because Android throws if a window feature is
		// requested after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_facebook_comment);

		Ads = (WebView) findViewById(R.id.efbe);
		progressBar = (ProgressBar) findViewById(R.id.progressBarComment);

		progressBar.setVisibility(View.GONE);

		WebSettings webSettings = Ads.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// Wide viewport plus overview mode let the page lay out at its declared width and then
		// zoom out to fit the screen.
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		Ads.requestFocusFromTouch();
		
		// With a default WebChromeClient, the WebView can show JavaScript dialogs such as alert()
		// that would otherwise be dropped.
		Ads.setWebChromeClient(new WebChromeClient());
		
		Ads.loadUrl("http://d.newsportal.example/newrevive/www/delivery/avw.php?zoneid=233&amp;cb=1234&amp;n=a3b4835a");
	}
}
