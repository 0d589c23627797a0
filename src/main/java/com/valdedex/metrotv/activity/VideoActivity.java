/*
 * Plays one video in a full-screen VideoView. It looks up the stream address in TinyDB under a key
 * chosen by the intent, shows a loading panel, and starts playback only once the player reports it
 * is prepared.
 */
package com.valdedex.metrotv.activity;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.VideoView;

import com.valdedex.metrotv.R;
import com.valdedex.metrotv.database.TinyDB;
import com.valdedex.metrotv.staticpackage.StaticVariable;

/**
 * Plays the article video whose link the detail screen stored under LINK_VIDEO_EPISODE
 * (LINK_VIDEO_EPISODE + contentId when started from the pager).
 */
public class VideoActivity extends Activity {

    private LinearLayout loadingAlgo;
    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);

        videoView = (VideoView) findViewById(R.id.videoView);
        loadingAlgo = (LinearLayout) findViewById(R.id.loadingAlgo);
        loadingAlgo.setVisibility(View.VISIBLE);

        // With isFromPager set and contentId "123", the key becomes LINK_VIDEO_EPISODE followed by
        // "123". Otherwise the plain key is used.
        String key = StaticVariable.LINK_VIDEO_EPISODE;
        if (getIntent().getBooleanExtra("isFromPager", false)) {
            key += getIntent().getStringExtra("contentId");
        }
        videoView.setVideoURI(Uri.parse(new TinyDB(this).getString(key)));
        videoView.requestFocus();
        // The loading panel stays up until preparation ends. start is called here because an
        // earlier call could run before the stream is ready.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // INVISIBLE rather than GONE, so the layout does not reflow around the video.
                loadingAlgo.setVisibility(View.INVISIBLE);
                videoView.start();
            }
        });
    }
}
