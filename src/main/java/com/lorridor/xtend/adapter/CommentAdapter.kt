/*
 * Shows comments in a RecyclerView, one item_comment row per CommentModel. update replaces the
 * list, addAll appends to it and add prepends to it, each with its own change notification, and
 * Holder.bind fills a row's photo, name, text and relative time.
 */
package com.lorridor.xtend.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lorridor.xtend.R
import com.lorridor.xtend.model.CommentModel
import com.lorridor.xtend.util.DateUtil

import kotlinx.android.synthetic.main.item_comment.view.*

class CommentAdapter : RecyclerView.Adapter<CommentAdapter.Holder>() {
    private var models: ArrayList<CommentModel> = ArrayList()

    fun update(models: ArrayList<CommentModel>) {
        // Keeps the caller's list object itself, so later edits to it by the caller change what
        // the adapter shows.
        this.models = models
        notifyDataSetChanged()
    }

    fun addAll(models: ArrayList<CommentModel>) {
        this.models.addAll(models)
        notifyDataSetChanged()
    }

    fun add(model: CommentModel) {
        this.models.add(0, model)
        // Only the new top row is announced, so the other rows are not rebound.
        notifyItemInserted(0)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_comment, parent, false)
        return Holder(view)
    }

    override fun getItemCount(): Int {
        return models.size
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(models[position])
    }

    class Holder(superView: View) : RecyclerView.ViewHolder(superView) {
        fun bind(item: CommentModel) {
            // If the photo fails to load, the default profile drawable is shown instead.
            Glide.with(itemView.context).load(item.photo).apply(RequestOptions().error(R.drawable.img_profile_default)).into(itemView.img_profile)
            itemView.txt_name.text = item.fullname
            itemView.txt_comment.text = item.comment
            // Takes the first 19 characters of date_created, or an empty string when it is null,
            // and displays its age against the current time.
            itemView.txt_time.text = DateUtil.getTime(DateUtil.getMillisecondFromDate(item.date_created?.substring(0, 19) ?: ""), System.currentTimeMillis())
            itemView.txt_reply.setOnClickListener {
            }
        }
    }
}
