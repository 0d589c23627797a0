/*
 * Shows the web comment page for one article in a WebView, with a progress bar while a page loads.
 * The article link comes through a static field rather than intent extras, so a caller has to
 * assign it before starting the activity.
 */
package com.valdedex.metrotv.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.valdedex.metrotv.R;
import com.valdedex.metrotv.staticpackage.StaticVariable;

/**
 * Comment page of the article whose link ActionButtonClass.showComment sets before starting it.
 */
public class CommentActivity extends Activity {

	/**
	 * Static and shared by every instance; it holds whatever link was written last.
	 */
	public static String link;

	private ProgressBar progressBar;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_facebook_comment);

		WebView comment = (WebView) findViewById(R.id.efbe);
		progressBar = (ProgressBar) findViewById(R.id.progressBarComment);

		// The page runs scripts, so JavaScript is switched on; the lint warning for this is
		// suppressed on onCreate.
		comment.getSettings().setJavaScriptEnabled(true);
		// The bar shows at each page start and hides at each finish, so it also covers redirects
		// and in-page navigation.
		comment.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				progressBar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				progressBar.setVisibility(View.GONE);
			}
		});
		// Uri.encode turns slashes, '?', '&' and other reserved characters into percent escapes,
		// so the whole link reaches the server as one value.
		comment.loadUrl(StaticVariable.COMMENT_SERVER_URL + Uri.encode(link));
	}
}
