/*
 * Runs a full-screen player for the stream URL passed in the intent, with a comment box and an
 * emoji mood bar for the content shown. onCreate reads the extras, wires the overlay controls and
 * asks the presenter for the mood list. onResume schedules a new ExoPlayer 1500 ms later, and
 * onPause cancels that start or releases the running player. The presenter reports back through
 * the success and fail callbacks, which fill the emoji adapter or show toasts. contentId and the
 * user are shared by every comment and mood request.
 */
package com.lorridor.xtend.ui.content.player

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.lorridor.xtend.R
import com.lorridor.xtend.adapter.EmojiAdapter
import com.lorridor.xtend.base.MVPActivity
import com.lorridor.xtend.model.EmojiModel
import com.lorridor.xtend.model.LoginUserModel
import com.lorridor.xtend.preference.PreferenceHelper
import com.lorridor.xtend.ui.live.full.LiveStreamFullContract
import com.lorridor.xtend.ui.live.full.LiveStreamFullPresenter
import com.lorridor.xtend.util.Util

import kotlinx.android.synthetic.main.activity_video_player_full.*

class VideoPlayerFullActivity : MVPActivity(), LiveStreamFullContract, EmojiAdapter.ItemListener {
    // Stays "0" unless the intent carries "content_id"; it is sent with every comment and mood.
    private var contentId = "0"
    private var title = "LIVE TV"
    // Null between a release and the next delayed start, so every access uses a safe call.
    private var player: SimpleExoPlayer? = null
    // Read once in onCreate and reused for each player built on resume.
    private var liveUrl: String = ""
    private lateinit var emojiAdapter: EmojiAdapter
    private var user: LoginUserModel? = null
    private lateinit var presenter: LiveStreamFullPresenter
    // Holds the delayed player start posted in onResume, so onPause can cancel it before it runs.
    private val handler = Handler()

    // presenter is lateinit, so this must run before getMood at the end of onCreate or any send;
    // otherwise the access throws UninitializedPropertyAccessException.
    override fun initPresenter() {
        logPage(localClassName)
        presenter = LiveStreamFullPresenter(this, this)
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_player_full)
        // The "url" extra is required: a null from getStringExtra assigned to this non-null String
        // fails at runtime.
        liveUrl = intent.getStringExtra("url")
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        if (intent.hasExtra("content_id")) {
            contentId = intent.getStringExtra("content_id")
        }

        if (intent.hasExtra("title")) {
            title = intent.getStringExtra("title")
        }

        user = PreferenceHelper.getUser(this)

        txt_title?.text = title
        // Leaving by this button also asks for portrait orientation on the way out.
        btn_back?.setOnClickListener {
            finish()
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        /*start emoji*/
        emojiAdapter = EmojiAdapter(this)

        rv_emoji?.layoutManager = LinearLayoutManager(
                this,
                LinearLayoutManager.HORIZONTAL,
                false
        )
        rv_emoji?.adapter = emojiAdapter

        // Any state other than VISIBLE ends as VISIBLE, whether or not the adapter has items yet.
        btn_emoji?.setOnClickListener {
            if (rv_emoji?.visibility == View.VISIBLE) {
                rv_emoji?.visibility = View.GONE
            } else if (rv_emoji?.visibility == View.GONE && emojiAdapter.itemCount > 0) {
                rv_emoji?.visibility = View.VISIBLE
            } else {
                rv_emoji?.visibility = View.VISIBLE
            }
        }

        btn_comment?.setOnClickListener {
            sendComment()
        }

        // Sending from the keyboard action goes through the same empty check, and returning true
        // consumes the event.
        txt_comment_new?.setOnEditorActionListener { _, _, _ ->
            sendComment()
            true
        }

        // If the photo cannot be loaded, the default profile drawable is shown instead.
        Glide.with(this)
                .load(user?.photo)
                .apply(
                        RequestOptions()
                                .error(R.drawable.img_profile_default)
                )
                .into(img_avatar)

        // The adapter stays empty until getMoodSuccess delivers the list.
        getMood()
        /*end emoji*/
    }

    @SuppressLint("InlinedApi")
    private fun hideSystemUi() {
        // Sticky immersive mode hides both bars and lets a swipe show them only briefly; it is set
        // again on every resume.
        video_view?.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LOW_PROFILE
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                or View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

    @SuppressLint("SetTextI18n")
    internal fun initializePlayer(url: String) {
        // Builds a fresh player on each call, which relies on onPause having released the previous
        // one.
        player = SimpleExoPlayer.Builder(this, DefaultRenderersFactory(this))
                .setTrackSelector(DefaultTrackSelector())
                .setLoadControl(DefaultLoadControl())
                .build()
        // Pins the control bar to the bottom, lifted by the margin from Util.getMarginController.
        val layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        layoutParams.setMargins(0, 0, 0, Util.getMarginController(this))
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        view_control?.layoutParams = layoutParams

        video_view?.player = player
        player?.playWhenReady = true
        // The toolbar's visibility decides the direction of the toggle. Showing the overlays again
        // leaves rv_emoji hidden until btn_emoji is pressed.
        view_container?.setOnClickListener {

            if (view_toolbar != null && isVisible(view_toolbar)) {
                view_toolbar?.let { gone(it) }
                view_comment?.let { gone(it) }
                rv_emoji?.let { gone(it) }
                view_trans_bottom?.let { gone(it) }
                view_trans_top?.let { gone(it) }
                view_control?.let { gone(it) }
           } else {
                view_toolbar?.let { visible(it) }
                view_comment?.let { visible(it) }
                view_trans_bottom?.let { visible(it) }
                view_trans_top?.let { visible(it) }
                view_control?.let { visible(it) }
            }
        }
        val uri = Uri.parse(url)
        val mediaSource = buildMediaSource(uri)
        // resetPosition true starts at the default position, which matches the rebuild from the
        // source on each resume.
        player?.prepare(mediaSource, true, false)
        // Of all these callbacks, only onPlayerStateChanged acts.
        player?.addListener(object : com.google.android.exoplayer2.Player.EventListener {
            override fun onSeekProcessed() {

            }

            override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {

            }

            override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {

            }

            override fun onPlayerError(error: ExoPlaybackException) {

            }

            override fun onLoadingChanged(isLoading: Boolean) {

            }

            override fun onPositionDiscontinuity(reason: Int) {

            }

            override fun onRepeatModeChanged(repeatMode: Int) {

            }

            override fun onTimelineChanged(timeline: Timeline, manifest: Any?, reason: Int) {

            }

            override fun onTracksChanged(
                trackGroups: TrackGroupArray,
                trackSelections: TrackSelectionArray
            ) {

            }

            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                // For example, a stall gives STATE_BUFFERING and shows the spinner, and the return
                // to STATE_READY hides it. STATE_ENDED closes the screen through stopPlayer.
                when(playbackState) {
                    Player.STATE_READY -> {
                        pb_live?.let { gone(it) }
                    }

                    Player.STATE_BUFFERING -> {
                        pb_live?.let { visible(it) }
                    }

                    Player.STATE_ENDED -> stopPlayer()

                    Player.STATE_IDLE -> {

                    }
                }
            }

        })
    }

    // Treats the URL as a single progressively downloaded media file fetched over HTTP.
    private fun buildMediaSource(uri: Uri): MediaSource {
        return ProgressiveMediaSource.Factory(
                DefaultHttpDataSourceFactory("exoplayer-codelab")
        ).createMediaSource(uri)
    }

    // Setting the field to null turns later safe calls and a second release into no-ops.
    private fun releasePlayer() {
        player?.release()
        player = null
    }

    // Locks the comment input and both buttons while the request is in flight, so a second send
    // cannot start.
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
        // The typed text is discarded whenever this runs, not only after a successful post.
        txt_comment_new?.setText("")
    }

    override fun sendComment() {
        // Only a truly empty field is refused; a comment of only spaces passes this check.
        if (txt_comment_new?.text.toString().isEmpty()) {
            Util.showToast(this, "Comment cant not be empty")
            return
        }

        // Without a logged-in user, id or token the fields go out empty and the server refuses the
        // comment.
        val param = mapOf(
                "user_mobile_id" to (user?.user_mobile_id ?: ""),
                "access_token" to (user?.access_token ?: ""),
                "content_id" to contentId,
                "reply_id" to "0",
                "comment" to txt_comment_new.text.toString()
        )

        presenter.sendComment(param)
    }

    override fun sendCommentSuccess() {
        Util.showToast(this, "Comment posted successfully")
    }

    override fun sendCommentFail(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    // A null mood_id is sent as "0".
    override fun onEmojiSelected(item: EmojiModel) {
        rv_emoji?.visibility = View.GONE
        sendMood(item.mood_id ?: "0")
    }

    override fun getMood() {
        presenter.moodList()
    }

    override fun getMoodSuccess(data: ArrayList<EmojiModel>) {
        emojiAdapter.update(data)
    }

    override fun getMoodFail(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun sendMood(moodId: String) {
        // The user is read again from preferences instead of the cached field, and the mood is
        // sent for the content shown, like the comment.
        val param = mapOf(
                "user_mobile_id" to (PreferenceHelper.getUser(this)?.user_mobile_id ?: ""),
                "content_id" to contentId,
                "mood_id" to moodId,
                "access_token" to (PreferenceHelper.getUser(this)?.access_token ?: "")
        )

        presenter.sendMood(param)
    }

    override fun sendMoodSuccess() {
        // Unlike the other views, this one is accessed without a safe call.
        rv_emoji.visibility = View.GONE
    }

    override fun sendMoodFail(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun onPause() {
        // Releasing here and recreating in onResume means playback never continues in the
        // background; the stream restarts from the source each time the screen comes back. A start
        // still waiting from onResume is dropped.
        handler.removeCallbacksAndMessages(null)
        releasePlayer()
        super.onPause()
    }

    @SuppressLint("SetTextI18n")
    override fun onResume() {
        super.onResume()
        hideSystemUi()

        // Playback starts 1500 ms after every resume, so each return to the screen builds a new
        // player after this delay; onPause releases it, or drops the start if it has not run yet,
        // and the player field is null in between.
        handler.postDelayed({

            // The spinner shows until the listener sees STATE_READY.
            pb_live.visibility = View.VISIBLE
            initializePlayer(liveUrl)

            // Both the stop and the fullscreen buttons close the screen through stopPlayer.
            this.btn_stop?.setOnClickListener { stopPlayer() }
            btn_fullscreen.setOnClickListener { stopPlayer() }
        }, 1500)
    }

    // The release comes before finish, so the player is freed even before onPause runs.
    internal fun stopPlayer() {
        releasePlayer()
        finish()
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Portrait is requested after the back handling, as with the back button and stopPlayer.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
}
