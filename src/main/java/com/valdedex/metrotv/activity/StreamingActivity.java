/*
 * Plays one fixed HLS live stream in a full-window VideoView. A loading panel stays on screen
 * until the player reports it is prepared. The screen is kept awake during playback, and each
 * resume sends an analytics screen view.
 */
package com.valdedex.metrotv.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.VideoView;

import com.valdedex.metrotv.R;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

@SuppressLint("SetJavaScriptEnabled")
public class StreamingActivity extends Activity {

    private LinearLayout loadingAlgo;
    private Tracker mTracker;
    Uri video;
    VideoView videoView;

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.activity_video);

        videoView = (VideoView) findViewById(R.id.videoView);
        loadingAlgo = (LinearLayout) findViewById(R.id.loadingAlgo);
        // Stays visible until the prepared listener below hides it, including while the stream is
        // still buffering.
        loadingAlgo.setVisibility(View.VISIBLE);

        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();

        // Keeps the display awake for as long as this window is shown, so a long stream is not
        // interrupted by screen timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        try {
            getWindow().setFormat(PixelFormat.TRANSLUCENT);

            Uri video = Uri.parse("http://edge.newsportal.example/live-edge/smil:stream.smil/playlist.m3u8");
            videoView.setVideoURI(video);
            videoView.requestFocus();
            videoView.setVisibility(View.VISIBLE);
            // Playback begins only once the stream is ready; the listener then hides the loading
            // panel and starts the video.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {
                    loadingAlgo.setVisibility(View.INVISIBLE);
                    videoView.start();

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key ends the whole process with status 1 rather than finishing only this
            // activity. Every key returns false, so none is reported as handled here.
            System.exit(1);
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        String screenName = "STREAMING";
        Log.i(this.getClass().getSimpleName(), "screen name: " + screenName);
        // Records the screen as "Menu~STREAMING" on every resume, so returning to this screen from
        // elsewhere counts as a new view.
        mTracker.setScreenName("Menu~" + screenName);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
