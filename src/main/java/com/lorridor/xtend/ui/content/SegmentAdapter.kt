/*
 * Lists segment items as cards with an image, the channel name and an HTML title; tapping one
 * opens another content detail screen for that item.
 */
package com.lorridor.xtend.ui.content

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lorridor.xtend.R
import com.lorridor.xtend.model.ContentDetailModel
import com.lorridor.xtend.util.spanFromHtml
import kotlinx.android.synthetic.main.item_news_related.view.*

class SegmentAdapter : RecyclerView.Adapter<SegmentAdapter.Holder>() {
    private var models = ArrayList<ContentDetailModel>()

    fun update(models: ArrayList<ContentDetailModel>) {
        // Keeps the given list itself rather than a copy, then redraws every row.
        this.models = models
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_news_related, parent, false))

    override fun getItemCount() = models.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(models[position])
    }

    class Holder(superView: View) : RecyclerView.ViewHolder(superView) {

        /**
         * Runs each time a row is reused, so the click handler is reset every time and opens the
         * item now bound.
         */
        fun bind(item: ContentDetailModel) {
            // The placeholder shows while loading and also when loading fails.
            Glide.with(itemView.context).load(item.thumbnail_dynamic)
                    .apply(RequestOptions().placeholder(R.drawable.img_placeholder_program_new).error(R.drawable.img_placeholder_program_new))
                    .into(itemView.news_image)
            itemView.news_category.text = item.channel_name
            itemView.news_title.text = item.title.spanFromHtml()
            itemView.setOnClickListener {
                // Sends the same title and hash_id extras that the content detail screen reads, so
                // the new screen loads this item.
                itemView.context.startActivity(Intent(itemView.context, ContentDetailActivity::class.java)
                        .putExtra("title", item.title)
                        .putExtra("hash_id", item.hash_id))
            }
        }
    }
}
