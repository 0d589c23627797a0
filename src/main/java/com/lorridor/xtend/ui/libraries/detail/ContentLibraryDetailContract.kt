/*
 * Callbacks the library detail presenter makes into its screen: loading pairs for the detail, the
 * related list and the comments, and a success and an error call each for the detail, the related
 * list, the comment list and a sent comment.
 */
package com.lorridor.xtend.ui.libraries.detail

import com.lorridor.xtend.model.CommentModel
import com.lorridor.xtend.ui.libraries.ContentLibraryModel

interface ContentLibraryDetailContract {
    fun showContentLoading()
    fun hideContentLoading()
    fun detailSuccess(data: ContentLibraryModel)
    fun detailError(message: String)
    fun showRelatedLoading()
    fun hideRelatedLoading()
    fun contentRelatedSuccess(data: ArrayList<ContentLibraryModel>)
    fun contentRelatedError(message: String)
    fun showCommentLoading()
    fun hideCommentLoading()
    fun commentsSuccess(data: ArrayList<CommentModel>)
    fun commentsError(message: String)
    fun sendCommentSuccess(data: CommentModel)
    fun sendCommentError(message: String)
}
