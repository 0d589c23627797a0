/*
 * Plays a video full screen and lets a stored user post comments and pick emoji moods for the
 * content being watched. Without a "url" extra the default liveUrl plays as live; with one, the
 * video is treated as seekable, and a seek bar, a duration label and pause/play buttons are wired
 * once the player is prepared. Playback starts 1.5 seconds after each onResume through the shared
 * handler, and onPause stops it and drops any start still pending. Comment and mood requests go to
 * the presenter, and the matching success and fail overrides show toasts.
 */
package com.lorridor.xtend.ui.live.full

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.WindowManager
import android.widget.SeekBar
import android.widget.Toast
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lorridor.xtend.R
import com.lorridor.xtend.adapter.EmojiAdapter
import com.lorridor.xtend.base.MVPActivity
import com.lorridor.xtend.model.EmojiModel
import com.lorridor.xtend.model.LoginUserModel
import com.lorridor.xtend.preference.PreferenceHelper
import com.lorridor.xtend.util.Util
import kotlinx.android.synthetic.main.activity_live_streaming_full.*
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class LiveStreamFullActivity : MVPActivity(),
    LiveStreamFullContract,
    EmojiAdapter.ItemListener,
    SeekBar.OnSeekBarChangeListener {

    private var user: LoginUserModel? = null
    private lateinit var emojiAdapter: EmojiAdapter
    private lateinit var presenter: LiveStreamFullPresenter
    /**
     * Stays "0" unless a "content_id" extra is given, and is sent with every comment and mood
     * request.
     */
    private var contentId = "0"
    private var title = "LIVE TV"
    var liveUrl = "https://stream.example/live-edge/smil:channel.smil/playlist.m3u8"
    /**
     * True only when the intent has no "url" extra; it decides whether the playback controls
     * appear after preparing.
     */
    var isLive = false
    var mediaPlayer: MediaPlayer? = null
    /**
     * Set true by the prepared listener and false by the pause button, so after a pause, taps on
     * the video leave view_control as it is until the player is prepared again.
     */
    var videoPrepared = false
    /**
     * Holds the delayed start posted in onResume so that onPause can remove it.
     */
    private val handler = Handler()

    override fun initPresenter() {
        logPage(localClassName)
        // getMood at the end of onCreate uses presenter, so this must already have run by then.
        presenter = LiveStreamFullPresenter(this, this)
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_streaming_full)

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // A "url" extra replaces liveUrl and selects on-demand mode; without one, the default
        // address plays as live.
        if (intent.hasExtra("url")) {
            liveUrl = intent.getStringExtra("url")
            isLive = false
        } else {
            isLive = true
        }

        if (intent.hasExtra("content_id")) {
            contentId = intent.getStringExtra("content_id")
        }

        if (intent.hasExtra("title")) {
            title = intent.getStringExtra("title")
        }

        // The user is read once here for the comment bar, avatar and comments, while sendMood
        // reads the preference again on each call.
        user = PreferenceHelper.getUser(this)

        // The comment bar is shown only for a stored user.
        if (user == null) {
            view_comment?.gone()
        } else {
            view_comment?.visible()
        }

        txt_title?.text = title

        btn_back?.setOnClickListener {
            finish()
            // Portrait is requested as the activity closes, the same as in onBackPressed.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        emojiAdapter = EmojiAdapter(this)

        rv_emoji?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rv_emoji?.adapter = emojiAdapter

        // A visible emoji row is hidden; otherwise both inner branches show it, whether or not the
        // adapter has items yet.
        btn_emoji?.setOnClickListener {
            if (rv_emoji != null && rv_emoji?.visibility == View.VISIBLE) {
                rv_emoji?.visibility = View.GONE
            } else {
                if (rv_emoji?.visibility == View.GONE && emojiAdapter.itemCount > 0 ) {
                    rv_emoji?.visibility = View.VISIBLE
                } else {
                    rv_emoji?.visibility = View.VISIBLE
                }
            }
        }

        btn_comment?.setOnClickListener {
            sendComment()
        }

        // Any editor action sends the comment, and the event is always reported as handled.
        txt_comment_new?.setOnEditorActionListener { _, _, _ ->
            sendComment()
            return@setOnEditorActionListener true
        }

        // If the photo cannot be loaded, the default profile image is shown instead.
        Glide.with(this)
                .load(user?.photo)
                .apply(RequestOptions().error(R.drawable.img_profile_default))
                .into(img_avatar)

        // view_toolbar's visibility stands for the whole overlay's state; the comment bar comes
        // back only for a stored user, and view_control is toggled only for prepared non-live
        // video.
        video_view?.setOnClickListener {
            if (view_toolbar != null && view_toolbar?.visibility == View.VISIBLE) {
                view_toolbar?.gone()
                view_comment?.gone()
                rv_emoji?.gone()
                view_trans_bottom?.gone()
                view_trans_top?.gone()
                hideSystemUI()
                if (!isLive && videoPrepared) {
                    view_control?.gone()
                }
            } else {
                if (user != null) view_comment?.visible()
                view_toolbar?.visible()
                view_trans_bottom?.visible()
                view_trans_top?.visible()
                if (!isLive && videoPrepared) {
                    view_control?.visible()
                }
                showSystemUI()
            }
        }

        getMood()
    }

    // This snippet hides the system bars.
    private fun hideSystemUI() {
        val decorView = window.decorView
        decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE
                // Set the content to appear under the system bars so that the
                // content doesn't resize when the system bars hide and show.
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                // Hide the nav bar and status bar
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN)
    }

    // Shows the status bar again while the navigation bar stays hidden
    // in sticky immersive mode.
    private fun showSystemUI() {
        val decorView = window.decorView
        decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
    }

    /**
     * Input stays disabled while a comment is being sent; dismissCommentProgress enables it again
     * and clears the text.
     */
    override fun showCommentProgress() {
        Util.hideSoftKeyboard(this, txt_comment_new)
        txt_comment_new?.isEnabled = false
        btn_comment?.isClickable = false
        btn_emoji?.isClickable = false
    }

    override fun dismissCommentProgress() {
        txt_comment_new?.isEnabled = true
        btn_comment?.isClickable = true
        btn_emoji?.isClickable = true
        txt_comment_new?.setText("")
    }

    override fun sendComment() {
        // Only an empty field is rejected here, so text made of spaces is still sent.
        if (txt_comment_new?.text.toString().isEmpty()) {
            Util.showToast(this, "Comment cant not be empty")
        } else {
            // With no stored user, the id and token are sent as empty strings; reply_id is always
            // "0" from this screen.
            presenter.sendComment(mapOf(
                    "user_mobile_id" to (user?.user_mobile_id ?: ""),
                    "access_token" to (user?.access_token ?: ""),
                    "content_id" to contentId,
                    "reply_id" to "0",
                    "comment" to txt_comment_new.text.toString()
            ))
        }
    }

    override fun sendCommentSuccess() {
        Toast.makeText(this, "Thank you for your comment. It will be appear soon.", Toast.LENGTH_SHORT).show()
    }

    /**
     * The row is hidden at once, and a null mood_id is sent as "0".
     */
    override fun onEmojiSelected(item: EmojiModel) {
        rv_emoji?.visibility = View.GONE
        sendMood(item.mood_id ?: "0")
    }

    override fun getMood() {
        presenter.moodList()
    }

    override fun getMoodSuccess(data: ArrayList<EmojiModel>) {
        // Fills the emoji row with the list that getMood requests when the activity is created.
        emojiAdapter.update(data)
    }

    override fun sendMood(moodId: String) {
        // Each field rereads the stored user, so a missing user gives an empty id and token.
        presenter.sendMood(mapOf(
                "user_mobile_id" to (PreferenceHelper.getUser(this)?.user_mobile_id ?: ""),
                "content_id" to contentId,
                "mood_id" to moodId,
                "access_token" to (PreferenceHelper.getUser(this)?.access_token ?: "")
        ))
    }

    override fun sendMoodSuccess() {
        Toast.makeText(this, "Thank you for giving mood to this content. It will be appear soon.", Toast.LENGTH_SHORT).show()
        rv_emoji.visibility = View.GONE
    }

    override fun onPause() {
        // Stops the video before the activity pauses, so nothing plays while the screen is away;
        // a start still waiting from onResume is dropped. onResume starts it again.
        handler.removeCallbacksAndMessages(null)
        video_view.stopPlayback()
        super.onPause()
    }

    @SuppressLint("SetTextI18n")
    override fun onResume() {
        super.onResume()
        // The 1500 ms delay runs on every resume, and each run sets the URI and all listeners
        // again, replacing the earlier ones.
        handler.postDelayed({
            pb_live.visibility = View.VISIBLE
            video_view.setVideoURI(Uri.parse(liveUrl))
            video_view.setOnPreparedListener { mp ->
                videoPrepared = true
                pb_live.visibility = View.GONE
                if (isLive) {
                    view_control?.gone()
                } else {
                    view_control?.visible()
                    video_slider?.setOnSeekBarChangeListener(this)
                    // The slider range is the duration in milliseconds, so its progress is a
                    // playback position that onStopTrackingTouch can pass straight to seekTo.
                    video_slider?.max = mp.duration
                    mediaPlayer = mp

                    // Each buffering update moves the slider to the current position; the percent
                    // value is not used.
                    mediaPlayer?.setOnBufferingUpdateListener { mediaPlayer, percent ->
                        video_slider?.progress = mediaPlayer.currentPosition
                    }

                    // To show duration on layout
                    val millis = mp.duration.toLong()
                    // For example, 125000 ms gives minute 2 and second 125 - 120 = 5, shown as
                    // "02:05"; minutes are not wrapped at an hour, so 3725000 ms shows "62:05".
                    val minute = TimeUnit.MILLISECONDS.toMinutes(millis)
                    val second = TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))
                    val minuteText = if (minute < 10) "0$minute" else minute.toString()
                    val secondText = if (second < 10) "0$second" else second.toString()

                    txt_video_duration?.text = "$minuteText:$secondText"

                    // Besides pausing, this clears videoPrepared, which stops taps on the video
                    // from toggling view_control.
                    btn_pause?.setOnClickListener {
                        mediaPlayer?.pause()
                        btn_pause?.gone()
                        btn_play_small?.visible()
                        videoPrepared = false
                    }

                    btn_play_small?.setOnClickListener {
                        mediaPlayer?.start()
                        btn_pause?.visible()
                        btn_play_small?.gone()
                    }

                }
            }

            // Returning true marks the error as handled, so VideoView shows no error dialog of its
            // own.
            video_view?.setOnErrorListener { _, _, _ ->
                Toast.makeText(this, "Can not play the video", Toast.LENGTH_SHORT).show()
                return@setOnErrorListener true
            }

            // Returning true marks each info event as handled after the spinner is updated.
            video_view?.setOnInfoListener { _, what, _ ->
                when (what) {
                    // The spinner is hidden when rendering starts or buffering ends. Every other
                    // info event, buffering start included, shows it.
                    MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> {
                        pb_live.gone()
                    }
                    MediaPlayer.MEDIA_INFO_BUFFERING_END -> {
                        pb_live.gone()
                    }
                    MediaPlayer.MEDIA_INFO_BUFFERING_START -> {
                        pb_live.visible()
                    }
                    else -> {
                        pb_live.visible()
                    }
                }
                return@setOnInfoListener true
            }
            // VideoView records the start request and begins playing once the player is prepared.
            video_view?.start()
        }, 1500)
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // The seek happens only when the thumb is released, because onProgressChanged does nothing
        // while dragging.
        mediaPlayer?.seekTo(seekBar?.progress ?: 0)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Portrait is requested after the back press, matching the back button.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /**
     * The message comes from the presenter and is shown as it is; the two mood fail handlers below
     * do the same.
     */
    override fun sendCommentFail(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun getMoodFail(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun sendMoodFail(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

}
