/*
 * Full-screen preview of one media item named by intent extras. A photo is shown in an image view;
 * a video is streamed by a MediaPlayer drawn on a SurfaceView. For video, onCreate builds the
 * player, surfaceCreated attaches it to the surface, and prepareAsync is called. onPrepared then
 * starts playback and sets prepared, which onPause and onResume use to pause and restart.
 * Buffering callbacks drive the progress bar, and a MediaController works the player through a
 * wrapper. Home, back and onDestroy stop and release the player; home and back also set mp to
 * null, which the wrapper and touch handler check.
 */
package com.valdedex.lib.map;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.valdedex.lib.imagefetcher.ImageCache;
import com.valdedex.lib.imagefetcher.ImageFetcher;
import com.valdedex.metrotv.R;
import com.valdedex.metrotv.activity.MenuActivity;
import com.loopj.android.image.SmartImageView;

import java.io.IOException;

public class PreviewMediaOnlyActivity extends MenuActivity implements 
MediaPlayer.OnBufferingUpdateListener,
MediaPlayer.OnPreparedListener, 
MediaPlayer.OnErrorListener,
android.view.Window.Callback, 
android.view.SurfaceHolder.Callback
{

	ProgressBar progressBar;
	Intent intent;
	MediaPlayer mp;
	MediaController mediaController;
	/**
	 * Counts the first 100 percent buffering report, which onBufferingUpdate skips; only a later
	 * 100 hides the progress bar.
	 */
	int idx = 0;
	/** Set once the player is prepared; only then may onResume start it. */
	boolean prepared = false;
	
	VideoView videoView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preview_media_only);	
		setMenu();
		// The media host comes from the poi.host system property, falling back to a built-in
		// address, and port 3780 is appended.
		String ip = System.getProperty("poi.host", "203.0.113.10") + ":3780";
		
		intent = getIntent();
		String thumb = intent.getStringExtra("thumb_path");
		String media = intent.getStringExtra("media_path");
		String type = intent.getStringExtra("type");
		SmartImageView smartImageView = (SmartImageView) findViewById(R.id.image_preview_media);
		// The type extra must be present. PHOTO reads thumb_path, and VIDEO reads both thumb_path
		// and media_path. Any other type leaves just the menu bar.
		if(type.equals("PHOTO")){
			progressBar = (ProgressBar) findViewById(R.id.progress_loading_video);
			progressBar.setVisibility(View.GONE);
			
			// A thumb containing "upload" is loaded by URL, with a relative path prefixed by the
			// host. Any other thumb goes through a locally built ImageFetcher with a memory cache
			// fraction of 0.25.
			if(thumb.contains("upload")){
				if(thumb.startsWith("http")){
					smartImageView.setImageUrl(thumb);
				} else {
					smartImageView.setImageUrl("http://"+ip+"/"+thumb);
				}
			} else {
				int mImageThumbSize = getResources().getDimensionPixelSize(R.dimen.image_thumbnail_size);
				ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(getApplicationContext(), "thumbs");
				cacheParams.setMemCacheSizePercent(0.25f);
				ImageFetcher mImageFetcher = new ImageFetcher(getApplicationContext(), mImageThumbSize);
				mImageFetcher.setLoadingImage(R.drawable.ic_no_image);
				mImageFetcher.addImageCache(getSupportFragmentManager(), cacheParams);
				mImageFetcher.loadImage(thumb, smartImageView, null);
			}
		} else if (type.equals("VIDEO")){
			smartImageView.setVisibility(View.INVISIBLE);
			String path = media;
			if(thumb.contains("upload") || media.contains("upload")){
				path = media.startsWith("http") ? media : "http://"+ip+"/"+media;
			}
			
			SurfaceView mSurfaceView = (SurfaceView) findViewById(R.id.surface_preview_media);
			mSurfaceView.setVisibility(View.VISIBLE);
			SurfaceHolder holder = mSurfaceView.getHolder();
			// surfaceCreated calls setDisplay on mp, so mp must be assigned before the surface is
			// created; it skips a player already released.
			holder.addCallback(this);
			holder.setKeepScreenOn(true);
			// Fixes the surface buffer at 400 by 300 pixels whatever size the view has.
			holder.setFixedSize(400, 300);
			holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

			progressBar = (ProgressBar) findViewById(R.id.progress_loading_video);
			progressBar.setVisibility(View.VISIBLE);
			progressBar.setProgress(0);
			progressBar.setMax(100);

			// Create a new media player and set the listeners
			mp = new MediaPlayer();
			mp.setOnBufferingUpdateListener(this);
			mp.setOnPreparedListener(this);
			mp.setOnErrorListener(this);
			
			
			try {
				mp.setDataSource(this, Uri.parse(path));
			} catch (IOException e) {
				e.printStackTrace();
				// A stream that cannot be opened cannot be prepared: release the player
				mp.release();
				mp = null;
				return;
			}
			// Implement a MediaPlayerControl
			MediaController.MediaPlayerControl mpc =  new MediaController.MediaPlayerControl() {
				
				
				// Each wrapper method checks mp for null because home and back release the player
				// and clear the field while the controller can still call in.
				@Override
				public void start() {
					if(mp != null){
						mp.start();
					}
				}
				
				@Override
				public void pause() {
					if(mp != null){
						mp.pause();
					}
				}
				
				@Override
				public int getDuration() {
					return mp != null ? mp.getDuration() : 0;
				}
				
				@Override
				public int getCurrentPosition() {
					return mp != null ? mp.getCurrentPosition() : 0;
				}
				
				@Override
				public void seekTo(int pos) {
					if(mp != null){
						mp.seekTo(pos);
					}
				}
				
				@Override
				public boolean isPlaying() {
					return mp != null ? mp.isPlaying() : false;
				}
				
				@Override
				public int getBufferPercentage() {
					// The controller is never given a buffering figure; it always sees 0.
					return 0;
				}
				
				@Override
				public boolean canPause() {
					return true;
				}
				
				@Override
				public boolean canSeekBackward() {
					return true;
				}
				
				@Override
				public boolean canSeekForward() {
					return true;
				}
				
				@Override
				public int getAudioSessionId() {
					return mp != null ? mp.getAudioSessionId() : 0;
				}
			};
	
			mediaController = new MediaController(this);
			mediaController.setMediaPlayer(mpc);
			// The controller shows over the surface view and reaches the player only through mpc.
			mediaController.setAnchorView(mSurfaceView);
			mediaController.setVisibility(View.VISIBLE);
			
			// Prepare the stream asynchronously; playback starts in onPrepared
			mp.prepareAsync();
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			try {
				// mp is null on the PHOTO path or after a failed setDataSource. The empty catch
				// lets the release and finish below still run.
				if(mp.isPlaying()){
					mp.stop();
				}
			} catch (NullPointerException e) {
			} 
			if (mp != null) {
				mp.release();
				mp = null;
			}
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}


	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		Log.e("media player", "buffer precentage "+percent);
		// Example: reports 40, 100, 100 set the bar to 40, then only raise idx to 1, then hide the
		// bar and show the controller for 1000 ms.
		if(percent == 100 && idx == 0){
			idx++;
		} else {
			if(percent ==100){
				progressBar.setVisibility(View.INVISIBLE);
				// mp here is the callback's player argument, not the field.
				if (mp != null) {
					mediaController.show(1000);
				}
			} else {
				progressBar.setProgress(percent);
			}
		}

	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// Marks the player ready so onResume may restart it after a pause; playback starts at
		// once.
		prepared = true;
		mp.start();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// After home or back, mp is already null and this is skipped.
		if(mp != null) {
			if(mp.isPlaying()){
				mp.stop();
			}
			mp.release();
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Returning false tells MediaPlayer the error was not handled here.
		return false;
	}
	
	
	private void setMenu(){
		ImageView imgLogoKanan = (ImageView) findViewById(R.id.imgLogoKanan);
		ImageButton btnMenu = (ImageButton) findViewById(R.id.btnMenu);
		// Moves the menu button to the parent's left edge, clearing its right alignment by passing
		// 0. It also swaps in a back arrow and shows the logo.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) btnMenu.getLayoutParams();
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,0);
		btnMenu.setLayoutParams(params);
		btnMenu.setImageResource(R.drawable.ic_arrow_back_white_48dp);
		imgLogoKanan.setVisibility(View.VISIBLE);
		btnMenu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Closes the screen with the open_main and close_next transition animations.
				finish();				
				overridePendingTransition(R.anim.open_main, R.anim.close_next);
			}
		});
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if(mp != null){
			mp.setDisplay(holder);
		}
		
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch pauses playing video and shows the controller for 1000 ms if it is hidden. mp is
		// non-null only where onCreate also set mediaController.
		if(mp != null){
			if(mp.isPlaying()){
				mp.pause();
			}
			
			if(!mediaController.isShowing()){
				mediaController.show(1000);	
			} 
		} 
		return super.onTouchEvent(event);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		try {
			// Stops and releases the player the same way the home button does.
			if(mp.isPlaying()){
				mp.stop();
			}
		} catch (NullPointerException e) {
			
		}
		if (mp != null) {
			mp.release();
			mp = null;
		}
		finish();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		try {
			// onResume restarts a prepared player paused here.
			if(mp != null && mp.isPlaying()){
				mp.pause();
			}
		} catch (NullPointerException e) {
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		try{
			// A player still preparing is left to onPrepared.
			if(mp != null && prepared && !mp.isPlaying()){
				mp.start();
			}
		} catch (NullPointerException e) {
		}
		
		
	}
}
