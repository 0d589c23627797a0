/*
 * Shows content library items as a scrolling list of news-style rows. update swaps in a whole new
 * list and redraws every row, while addAll appends a page and announces only the new range. Each
 * bound row loads its thumbnail with Glide, fills two text views and passes taps to the Callback.
 */
package com.lorridor.xtend.ui.libraries

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lorridor.xtend.R
import com.lorridor.xtend.util.spanFromHtml
import kotlinx.android.synthetic.main.item_news.view.*

class ContentLibraryAdapter(val callback: Callback) :
        RecyclerView.Adapter<ContentLibraryAdapter.Holder>() {

    // Backing list read by getItemCount and onBindViewHolder; update replaces the reference itself
    // rather than copying the list.
    private var items: ArrayList<ContentLibraryModel> = arrayListOf()

    fun update(items: ArrayList<ContentLibraryModel>) {
        this.items = items
        notifyDataSetChanged()
    }

    fun addAll(items: ArrayList<ContentLibraryModel>) {
        // Size is read before appending so the insert range starts at the first new row, e.g. 10
        // existing plus 5 new notifies positions 10 to 14.
        val initPosition = this.items.size
        this.items.addAll(items)
        notifyItemRangeInserted(initPosition, items.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_news, parent, false)
        return Holder(view)
    }

    override fun getItemCount() = this.items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = this.items[position]
        holder.bind(item)
    }

    inner class Holder(superView: View) : RecyclerView.ViewHolder(superView) {


        fun bind(item: ContentLibraryModel) {

            // The same drawable shows while loading and when the load fails.
            Glide.with(itemView)
                    .load(item.thumbnail_dynamic)
                    .apply(RequestOptions()
                            .placeholder(R.drawable.img_placeholder_program_new)
                            .error(R.drawable.img_placeholder_program_new))
                    .into(itemView.news_image)

            itemView.news_category?.text = item.title

            // A null summary sets the text to null.
            itemView.news_title?.text = item.summary?.spanFromHtml()


            // The listener is set again on every bind, so a recycled row reports the item it shows
            // now.
            itemView.setOnClickListener {
                callback.onContentClick(item)
            }

        }
    }

    interface Callback {
        fun onContentClick(item: ContentLibraryModel)
    }

}
