/*
 * Plays a live stream in an embedded VideoView beside a comment list, an emoji mood picker, a
 * survey list and a five-slot mood tally. All network work goes to LiveStreamPresenter, and
 * results come back through the LiveStreamContract callbacks. Loading is chained: onResume calls
 * getComment, both of whose callbacks call getMood, whose success calls getMoodDetail, which fills
 * the tally and highlights the leading moods. The visibility of btn_play is the shared playing
 * flag: playVideo hides it, stopPlayer shows it, and the delayed auto-play in onResume only starts
 * playback while it is visible.
 */
package com.lorridor.xtend.ui.live

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.WindowManager
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lorridor.xtend.R
import com.lorridor.xtend.adapter.CommentAdapter
import com.lorridor.xtend.adapter.EmojiAdapter
import com.lorridor.xtend.base.MVPActivity
import com.lorridor.xtend.model.CommentModel
import com.lorridor.xtend.model.EmojiModel
import com.lorridor.xtend.model.LoginUserModel
import com.lorridor.xtend.model.MoodDetailModel
import com.lorridor.xtend.model.SurveyModel
import com.lorridor.xtend.preference.PreferenceHelper
import com.lorridor.xtend.ui.content.SegmentAdapter
import com.lorridor.xtend.ui.live.full.LiveStreamFullActivity
import com.lorridor.xtend.ui.search.SearchActivity
import com.lorridor.xtend.util.ColorUtil
import com.lorridor.xtend.util.Util

import kotlinx.android.synthetic.main.activity_live_streaming.*

@Deprecated("Use LiveStreamFullActivity")
class LiveStreamActivity : MVPActivity(), LiveStreamContract, EmojiAdapter.ItemListener {

    private lateinit var emojiAdapter: EmojiAdapter
    private lateinit var surveyAdapter: SurveyAdapter
    private lateinit var segmentAdapter: SegmentAdapter
    private lateinit var commentAdapter: CommentAdapter
    private lateinit var presenter: LiveStreamPresenter
    // Read once in onCreate. When no user is stored this is null, the comment params fall back to
    // empty strings, and Glide gets a null model, so the avatar shows its error placeholder.
    private var user: LoginUserModel? = null

    // HLS playlist handed to the VideoView on every playVideo call.
    private val liveUrl = "https://stream.example/live-edge/smil:channel.smil/playlist.m3u8"
    // Sent with both the comment list request and comment posts; nothing in this class reassigns
    // it.
    private var contentId = "0"
    // Created during activity construction, so it posts to the main thread; it only ever holds the
    // auto-play runnable, which lets onPause clear everything on it.
    private val handler = Handler()

    // Every send and get call below goes through this presenter, so it must exist before any of
    // them run.
    override fun initPresenter() {
        logPage(localClassName)
        presenter = LiveStreamPresenter(this, this)
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_streaming)
        setNavigationBack("LIVE TV")
        // Stops the display from sleeping while this window is in front, so a long stream keeps
        // showing.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setNavigationMenu(R.drawable.ic_round_search_24px, View.OnClickListener {
            startActivity(Intent(this, SearchActivity::class.java))
        })
        user = PreferenceHelper.getUser(this)

        // initialize adapter
        emojiAdapter = EmojiAdapter(this)
        rv_emoji.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rv_emoji.adapter = emojiAdapter

        surveyAdapter = SurveyAdapter()
        rv_survey.layoutManager = LinearLayoutManager(this)
        rv_survey.adapter = surveyAdapter

        segmentAdapter = SegmentAdapter()
        rv_segment.layoutManager = LinearLayoutManager(this)
        rv_segment.adapter = segmentAdapter

        commentAdapter = CommentAdapter()
        rv_comment.layoutManager = LinearLayoutManager(this)
        rv_comment.adapter = commentAdapter

        // initialize action
        Glide.with(this).load(R.drawable.img_bg_live).into(img_live)
        btn_download.setOnClickListener { }
        btn_emoji.setOnClickListener {
            // Toggles the emoji picker row; onEmojiSelected and sendMoodSuccess also hide it after
            // a pick.
            if (isVisible(rv_emoji))
                gone(rv_emoji)
            else {
                if (rv_emoji.visibility == View.GONE && emojiAdapter.itemCount > 0)
                    visible(rv_emoji)
                else
                    visible(rv_emoji)
            }
        }
        btn_comment.setOnClickListener { sendComment() }
        // Returning true consumes the editor action, so the keyboard's default action does not
        // also run after the send.
        txt_comment.setOnEditorActionListener { _, _, _ ->
            sendComment()
            true
        }

        btn_refresh_comment.setOnClickListener { getComment() }
        txt_more_less.setOnClickListener {
            if (txt_more_less.text.toString() == "More") {

            } else {

            }
        }
        // A one-way switch: once the survey options are shown, nothing on this screen brings the
        // button back.
        btn_show_survey_option.setOnClickListener {
            visible(rv_survey)
            gone(btn_show_survey_option)
        }
        btn_play.setOnClickListener { playVideo() }
        btn_stop.setOnClickListener { stopPlayer() }
        // Opening the fullscreen screen pauses this one, and onPause stops the embedded player.
        btn_fullscreen.setOnClickListener { startActivity(Intent(this, LiveStreamFullActivity::class.java)) }

        // load user avatar
        Glide.with(this)
            .load(user?.photo)
            .apply(
                RequestOptions()
                    .placeholder(R.drawable.img_profile_default)
                    .error(R.drawable.img_profile_default)
            )
            .into(img_avatar)

        // The spinner shown by playVideo stays up until the stream has prepared enough to start.
        video_view.setOnPreparedListener {
            gone(pb_live)
        }
    }

    // The URI is set on every call, so each play opens the stream anew rather than resuming
    // earlier playback.
    private fun playVideo() {
        gone(btn_play)
        visible(view_control)
        visible(video_view)
        visible(pb_live)

        video_view.setVideoURI(Uri.parse(liveUrl))
        video_view.start()
    }

    // Showing btn_play again re-arms the auto-play check, so playback restarts on the next
    // onResume.
    private fun stopPlayer() {
        visible(btn_play)
        gone(view_control)
        video_view.stopPlayback()
        gone(video_view)
    }

    override fun onResume() {
        super.onResume()

        // Refreshing comments also drives the mood list and mood detail loads through the
        // callbacks.
        getComment()

        // start playback automatically unless it is already running; onPause drops it if it has
        // not run yet
        handler.postDelayed({
            // After 750 ms, playback starts only if the play button is still showing, i.e. nothing
            // has started it in the meantime.
            if (isVisible(btn_play))
                playVideo()
        }, 750)
    }

    override fun onPause() {
        // A null token removes every pending callback and message, so an auto-play that has not
        // fired yet cannot start after the pause.
        handler.removeCallbacksAndMessages(null)
        stopPlayer()
        super.onPause()
    }

    override fun onEmojiSelected(item: EmojiModel) {
        gone(rv_emoji)
        // An emoji without a mood_id is sent as mood "0".
        sendMood(item.mood_id ?: "0")
    }

    @SuppressLint("SetTextI18n")
    private fun dummy() {
        txt_survey_question.text = "Manakah sih tempat yang paling asik menurut kamu untuk liburan tahun ini?"

        val data = arrayListOf<SurveyModel>()
        data.add(SurveyModel().apply { id = "1"; option = "Raja Ampat"; selected = false })
        data.add(SurveyModel().apply { id = "2"; option = "Pantai Beras Seribu"; selected = false })
        data.add(SurveyModel().apply { id = "3"; option = "Kebun Binatang"; selected = false })
        data.add(SurveyModel().apply { id = "4"; option = "Merapi"; selected = false })
        surveyAdapter.update(data)
    }

    // Blocks the comment field, send button and emoji button while a comment request runs, so a
    // second send cannot start; dismissCommentProgress undoes each of these four settings.
    override fun showCommentProgress() {
        visible(pb_comment)
        btn_comment.isClickable = false
        btn_emoji.isClickable = false
        txt_comment.isFocusableInTouchMode = false
        txt_comment.isEnabled = false

        Util.hideSoftKeyboard(this, txt_comment)
    }

    override fun dismissCommentProgress() {
        gone(pb_comment)
        btn_comment.isClickable = true
        btn_emoji.isClickable = true
        txt_comment.isFocusableInTouchMode = true
        txt_comment.isEnabled = true
    }

    override fun sendComment() {
        // Only a truly empty field is rejected; a whitespace-only comment such as "  " passes
        // because isEmpty, not isBlank, is checked.
        if (txt_comment.text.toString().isEmpty()) {
            Util.showToast(this, "Comment cant not be empty")
            return
        }

        // A missing user yields empty user_mobile_id and access_token values rather than skipping
        // the request.
        val params = mapOf(
            "user_mobile_id" to (user?.user_mobile_id ?: ""),
            "access_token" to (user?.access_token ?: ""),
            "content_id" to contentId,
            "reply_id" to "0",
            "comment" to txt_comment.text.toString()
        )
        presenter.sendComment(params)
    }

    override fun getComment() {
        presenter.commentList(contentId)
    }

    override fun getCommentSuccess(data: ArrayList<CommentModel>) {
        commentAdapter.update(data)
        // The counter shows the size of the list just loaded, e.g. 12 comments gives "12";
        // comments added later through sendCommentSuccess do not change it.
        txt_comment_count.text = data.size.toString()
        getMood()
    }

    override fun getCommentFail(message: String) {
        Util.showToast(this, message)
        // The failure path still continues the chain, so moods load even when comments do not.
        getMood()
    }

    override fun sendCommentSuccess(data: CommentModel) {
        commentAdapter.add(data)
        // Clearing the field and jumping to the first position happen only on success, so a failed
        // send leaves the typed text in place for a retry.
        txt_comment.setText("")
        rv_comment.scrollToPosition(0)
    }

    override fun sendCommentFail(message: String) {
        Util.showToast(this, message)
    }

    override fun getMood() {
        presenter.moodList()
    }

    override fun getMoodSuccess(data: ArrayList<EmojiModel>) {
        emojiAdapter.update(data)
        // Only a successful mood list continues to the detail request; getMoodFail ends the chain.
        getMoodDetail()
    }

    override fun getMoodFail(message: String) {
        Util.showToast(this, message)
    }

    override fun sendMood(moodId: String) {
        // Re-reads the stored user instead of using the cached field, and sends content_id as the
        // literal "0" rather than contentId.
        val params = mapOf(
            "user_mobile_id" to (PreferenceHelper.getUser(this)?.user_mobile_id ?: ""),
            "content_id" to "0",
            "mood_id" to moodId,
            "access_token" to (PreferenceHelper.getUser(this)?.access_token ?: "")
        )
        presenter.sendMood(params)
    }

    override fun sendMoodSuccess() {
        gone(rv_emoji)
        // Re-fetches the tally so the counts and highlights include the vote just cast.
        getMoodDetail()
    }

    override fun sendMoodFail(message: String) {
        Util.showToast(this, message)
    }

    override fun getMoodDetail() {
        presenter.moodDetail()
    }

    // Fills five fixed slots, each with an icon, title and count, then highlights every slot whose
    // count equals the highest.
    override fun getMoodDetailSuccess(data: MoodDetailModel) {
        Glide.with(this)
            .load(data.icon_mood_1)
            .into(img_emoji_1)
        Glide.with(this)
            .load(data.icon_mood_2)
            .into(img_emoji_2)
        Glide.with(this)
            .load(data.icon_mood_3)
            .into(img_emoji_3)
        Glide.with(this)
            .load(data.icon_mood_4)
            .into(img_emoji_4)
        Glide.with(this)
            .load(data.icon_mood_5)
            .into(img_emoji_5)

        txt_emoji_title_1.text = data.title_mood_1
        txt_emoji_title_2.text = data.title_mood_2
        txt_emoji_title_3.text = data.title_mood_3
        txt_emoji_title_4.text = data.title_mood_4
        txt_emoji_title_5.text = data.title_mood_5

        txt_emoji_count_1.text = data.total_mood_1
        txt_emoji_count_2.text = data.total_mood_2
        txt_emoji_count_3.text = data.total_mood_3
        txt_emoji_count_4.text = data.total_mood_4
        txt_emoji_count_5.text = data.total_mood_5

        // A running maximum that starts at 0, with a null total read as "0". For totals 3, 7, 7, 0
        // and 2, mostVote ends at 7.
        var mostVote = 0
        if (Integer.parseInt(data.total_mood_1 ?: "0") > mostVote)
            mostVote = Integer.parseInt(data.total_mood_1 ?: "0")
        if (Integer.parseInt(data.total_mood_2 ?: "0") > mostVote)
            mostVote = Integer.parseInt(data.total_mood_2 ?: "0")
        if (Integer.parseInt(data.total_mood_3 ?: "0") > mostVote)
            mostVote = Integer.parseInt(data.total_mood_3 ?: "0")
        if (Integer.parseInt(data.total_mood_4 ?: "0") > mostVote)
            mostVote = Integer.parseInt(data.total_mood_4 ?: "0")
        if (Integer.parseInt(data.total_mood_5 ?: "0") > mostVote)
            mostVote = Integer.parseInt(data.total_mood_5 ?: "0")

        // Each slot is set to either the selected or the default look, so a highlight from an
        // earlier refresh never lingers. With 3, 7, 7, 0 and 2, slots 2 and 3 both get the accent;
        // ties share it, and when all totals are 0 every slot is highlighted.
        if (Integer.parseInt(data.total_mood_1 ?: "0") == mostVote) {
            txt_emoji_count_1.setBackgroundResource(R.drawable.bg_emoji_text_selected)
            txt_emoji_title_1.setTextColor(
                Color.parseColor(
                    ColorUtil.getHex(
                        this,
                        R.color.color_accent
                    )
                )
            )
        } else {
            txt_emoji_count_1.setBackgroundResource(R.drawable.bg_emoji_text_default)
            txt_emoji_title_1.setTextColor(
                Color.parseColor(ColorUtil.getHex(this, R.color.white))
            )
        }
        if (Integer.parseInt(data.total_mood_2 ?: "0") == mostVote) {
            txt_emoji_count_2.setBackgroundResource(R.drawable.bg_emoji_text_selected)
            txt_emoji_title_2.setTextColor(
                Color.parseColor(
                    ColorUtil.getHex(
                        this,
                        R.color.color_accent
                    )
                )
            )
        } else {
            txt_emoji_count_2.setBackgroundResource(R.drawable.bg_emoji_text_default)
            txt_emoji_title_2.setTextColor(
                Color.parseColor(ColorUtil.getHex(this, R.color.white))
            )
        }
        if (Integer.parseInt(data.total_mood_3 ?: "0") == mostVote) {
            txt_emoji_count_3.setBackgroundResource(R.drawable.bg_emoji_text_selected)
            txt_emoji_title_3.setTextColor(
                Color.parseColor(
                    ColorUtil.getHex(
                        this,
                        R.color.color_accent
                    )
                )
            )
        } else {
            txt_emoji_count_3.setBackgroundResource(R.drawable.bg_emoji_text_default)
            txt_emoji_title_3.setTextColor(
                Color.parseColor(ColorUtil.getHex(this, R.color.white))
            )
        }
        if (Integer.parseInt(data.total_mood_4 ?: "0") == mostVote) {
            txt_emoji_count_4.setBackgroundResource(R.drawable.bg_emoji_text_selected)
            txt_emoji_title_4.setTextColor(
                Color.parseColor(
                    ColorUtil.getHex(
                        this,
                        R.color.color_accent
                    )
                )
            )
        } else {
            txt_emoji_count_4.setBackgroundResource(R.drawable.bg_emoji_text_default)
            txt_emoji_title_4.setTextColor(
                Color.parseColor(ColorUtil.getHex(this, R.color.white))
            )
        }
        if (Integer.parseInt(data.total_mood_5 ?: "0") == mostVote) {
            txt_emoji_count_5.setBackgroundResource(R.drawable.bg_emoji_text_selected)
            txt_emoji_title_5.setTextColor(
                Color.parseColor(
                    ColorUtil.getHex(
                        this,
                        R.color.color_accent
                    )
                )
            )
        } else {
            txt_emoji_count_5.setBackgroundResource(R.drawable.bg_emoji_text_default)
            txt_emoji_title_5.setTextColor(
                Color.parseColor(ColorUtil.getHex(this, R.color.white))
            )
        }
    }

    // Leaves the icons, titles, counts and highlights from the last successful load in place.
    override fun getMoodDetailFail(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }
}
