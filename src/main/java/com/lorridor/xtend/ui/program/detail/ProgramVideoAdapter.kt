/*
 * Lists VideoModel rows in a RecyclerView. Each row loads its thumbnail with Glide and shows the
 * title and duration. Tapping the row or its play button opens ContentDetailActivity with the
 * item's title and hash_id as extras. update swaps in a new backing list, while addAll and add
 * append to the current one; all three call notifyDataSetChanged, so every visible row rebinds.
 */
package com.lorridor.xtend.ui.program.detail

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lorridor.xtend.R
import com.lorridor.xtend.model.VideoModel
import com.lorridor.xtend.ui.content.ContentDetailActivity

import org.jetbrains.anko.startActivity

class ProgramVideoAdapter : RecyclerView.Adapter<ProgramVideoAdapter.Holder>() {

    /**
     * Starts empty, so getItemCount returns 0 until a list is supplied.
     */
    private var models = ArrayList<VideoModel>()

    fun update(models: ArrayList<VideoModel>) {
        // This keeps the caller's list instance without copying it, so later add or addAll calls
        // also change the list the caller holds.
        this.models = models
        notifyDataSetChanged()
    }

    fun addAll(models: ArrayList<VideoModel>) {
        this.models.addAll(models)
        notifyDataSetChanged()
    }

    fun add(model: VideoModel) {
        this.models.add(model)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_program_video, parent, false))

    override fun getItemCount(): Int = models.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(models[position])
    }

    class Holder(superView: View) : RecyclerView.ViewHolder(superView) {

        fun bind(item: VideoModel) {
            // The same placeholder image shows while loading and when the load fails.
            Glide.with(itemView.context).load(item.thumbnail)
                    .apply(RequestOptions().placeholder(R.drawable.img_placeholder_program_new)
                            .error(R.drawable.img_placeholder_program_new))
                    .into(itemView.findViewById<ImageView>(R.id.img_thumbnail))
            itemView.findViewById<TextView>(R.id.txt_video_title).text = item.title
            itemView.findViewById<TextView>(R.id.txt_video_duration).text = item.duration
            // The play button and the whole row open the same screen with identical extras.
            itemView.findViewById<ImageButton>(R.id.btn_play).setOnClickListener {
                itemView.context.startActivity<ContentDetailActivity>(
                        "title" to item.title,
                        "hash_id" to item.hash_id
                )
            }
            itemView.setOnClickListener {
                itemView.context.startActivity<ContentDetailActivity>(
                        "title" to item.title,
                        "hash_id" to item.hash_id
                )
            }
        }

    }

}
