/*
 * Shows the related content list in a RecyclerView and sends row taps back through Callback.
 * update swaps in a whole new list and redraws every row. Each bind loads the thumbnail with
 * Glide, using a placeholder drawable on error, and sets the row's text and click handler for the
 * current item.
 */
package com.lorridor.xtend.ui.libraries.detail

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lorridor.xtend.R
import com.lorridor.xtend.ui.libraries.ContentLibraryModel
import kotlinx.android.synthetic.main.item_news_related.view.*

class ContentLibraryRelatedAdapter(private val callback : Callback) : RecyclerView.Adapter<ContentLibraryRelatedAdapter.Holder>() {

    // Starts empty, so the list shows no rows until update is called.
    private var items : ArrayList<ContentLibraryModel> = ArrayList()

    // Keeps the caller's list as is, and notifyDataSetChanged rebinds every row instead of
    // computing changes.
    fun update(items: ArrayList<ContentLibraryModel>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_news_related, parent, false))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(items[position])
    }

    inner class Holder(superView : View) : RecyclerView.ViewHolder(superView) {

        fun bind(item: ContentLibraryModel) {

            itemView.apply {
                // Glide is tied to the row view. The placeholder shows when the thumbnail_dynamic
                // load fails.
                Glide.with(this)
                    .load(item.thumbnail_dynamic)
                    .apply(RequestOptions().error(R.drawable.img_placeholder_program_new))
                    .into(news_image)
                // The title goes into news_category and the subtitle into news_title. The safe
                // calls skip any view that is absent from the layout.
                news_category?.text = item.title
                news_title?.text = item.subtitle
            }

            // The listener is set again on each bind, so a recycled row reports the item it now
            // shows and not an earlier one.
            itemView.setOnClickListener {
                callback.onContentRelatedClick(item)
            }
        }
    }

    interface Callback {
        fun onContentRelatedClick(item : ContentLibraryModel)
    }
}
