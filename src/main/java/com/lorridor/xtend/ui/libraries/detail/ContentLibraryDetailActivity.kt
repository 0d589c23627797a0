/*
 * Detail screen for a library item, with related items and a comment thread, all loaded through
 * ContentLibraryDetailPresenter. The presenter reads the intent first, then three requests start;
 * each reports back through its own loading pair and its own success or error callback. A sent
 * comment is appended locally on success instead of reloading the list, and a tap on a related
 * item is passed back to the presenter.
 */
package com.lorridor.xtend.ui.libraries.detail

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lorridor.xtend.R
import com.lorridor.xtend.adapter.CommentAdapter
import com.lorridor.xtend.base.MVPActivity
import com.lorridor.xtend.model.CommentModel
import com.lorridor.xtend.ui.libraries.ContentLibraryModel
import com.lorridor.xtend.util.Util
import com.lorridor.xtend.util.spanFromHtml
import kotlinx.android.synthetic.main.activity_content_library_detail.*

class ContentLibraryDetailActivity : MVPActivity(), ContentLibraryDetailContract, ContentLibraryRelatedAdapter.Callback {

    private lateinit var presenter: ContentLibraryDetailPresenter
    // Receives this screen as its click callback, which forwards taps to the presenter.
    private val relatedAdapter = ContentLibraryRelatedAdapter(this)
    private val commentAdapter = CommentAdapter()

    override fun initPresenter() {
        logPage(localClassName)
        presenter = ContentLibraryDetailPresenter(this, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_content_library_detail)
        // Starts with an empty title until the detail arrives and sets the real one.
        setNavigationBack("")
        // Given the intent before any request below starts.
        presenter.handleIntent(intent)

        rv_related.layoutManager = LinearLayoutManager(this)
        rv_related.adapter = relatedAdapter
        rv_comment.layoutManager = LinearLayoutManager(this)
        rv_comment.adapter = commentAdapter
        btn_comment.setOnClickListener {
            // Only the exact empty string is refused; a comment made of spaces is sent.
            if (txt_comment.text.toString().isEmpty()) Util.showToast(this, "Comment cant not be empty")
            else presenter.sendComment(txt_comment.text.toString())
        }

        presenter.getContentDetail()
        presenter.getContentRelated()
        presenter.commentList()
    }

    override fun onDestroy() {
        // Detached before the platform's own teardown.
        presenter.detachView()
        super.onDestroy()
    }

    override fun showContentLoading() {
        visible(pb_content)
    }

    override fun hideContentLoading() {
        gone(pb_content)
    }

    override fun detailSuccess(data: ContentLibraryModel) {
        setNavigationBack(data.title)
        txt_content_title.text = data.title
        txt_content_subtitle.text = data.subtitle
        // Falls back to the summary when content is null and renders either one as HTML; the image
        // falls back from the dynamic thumbnail to image.
        txt_content.text = (data.content ?: data.summary).spanFromHtml()
        Glide.with(this).load(data.thumbnail_dynamic ?: data.image)
                .apply(RequestOptions().placeholder(R.drawable.img_placeholder_program_new).error(R.drawable.img_placeholder_program_new))
                .into(img_content)
    }

    override fun detailError(message: String) {
        Util.showToast(this, message)
    }

    override fun showRelatedLoading() {
        visible(pb_related)
    }

    override fun hideRelatedLoading() {
        gone(pb_related)
    }

    override fun contentRelatedSuccess(data: ArrayList<ContentLibraryModel>) {
        relatedAdapter.update(data)
    }

    override fun contentRelatedError(message: String) {
        Util.showToast(this, message)
    }

    override fun onContentRelatedClick(item: ContentLibraryModel) {
        presenter.goToContentDetail(item)
    }

    override fun showCommentLoading() {
        visible(pb_comment)
        // Blocks taps while a request runs, so the same comment is not sent twice;
        // hideCommentLoading restores them.
        btn_comment.isClickable = false
    }

    override fun hideCommentLoading() {
        gone(pb_comment)
        btn_comment.isClickable = true
    }

    override fun commentsSuccess(data: ArrayList<CommentModel>) {
        commentAdapter.update(data)
    }

    override fun commentsError(message: String) {
        Util.showToast(this, message)
    }

    override fun sendCommentSuccess(data: CommentModel) {
        // Adds only the returned comment; the rest of the list is not reloaded.
        commentAdapter.add(data)
        txt_comment.setText("")
        Util.hideSoftKeyboard(this, txt_comment)
    }

    override fun sendCommentError(message: String) {
        Util.showToast(this, message)
    }
}
