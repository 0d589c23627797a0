/*
 * Lists content items as rows with a thumbnail and an HTML-formatted title, and tapping a row
 * opens the content detail screen. update replaces the backing list, while add and addAll grow it.
 * Each of them calls notifyDataSetChanged, so every visible row is rebound through
 * onBindViewHolder into Holder.bind.
 */
package com.lorridor.xtend.ui.home

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lorridor.xtend.R
import com.lorridor.xtend.ui.content.ContentDetailActivity
import com.lorridor.xtend.ui.libraries.ContentLibraryModel
import com.lorridor.xtend.util.spanFromHtml

class LatestVideoAdapter : RecyclerView.Adapter<LatestVideoAdapter.Holder>() {
    private var models:ArrayList<ContentLibraryModel> = arrayListOf()
    
    fun update(models:ArrayList<ContentLibraryModel>) {
        // Keeps the caller's list rather than a copy, so later add or addAll calls also change
        // that list.
        this.models = models
        notifyDataSetChanged()
    }
    
    fun addAll(models:ArrayList<ContentLibraryModel>) {
        // There is no duplicate check, so an item added twice shows as two rows.
        this.models.addAll(models)
        notifyDataSetChanged()
    }
    
    fun add(model:ContentLibraryModel) {
        this.models.add(model)
        notifyDataSetChanged()
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        
        return Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_sub_programs, parent, false))
    }
    
    override fun getItemCount() = models.size
    
    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(this.models[position])
    }
    
    class Holder(superView:View):RecyclerView.ViewHolder(superView) {
        
        /**
         * Recycled rows are rebound, so the image, title and click listener are all set again on
         * each bind.
         */
        fun bind(item:ContentLibraryModel) = with(itemView) {
            
            Glide.with(itemView.context).load(item.thumbnail_dynamic)
                    .apply(RequestOptions().placeholder(R.drawable.img_placeholder_program_new).error(R.drawable.img_placeholder_program_new))
                    .into(itemView.findViewById<ImageView>(R.id.img_program))
    
            itemView.findViewById<TextView>(R.id.txt_program_title).text = item.title?.spanFromHtml()
    
            // this@with is the row view itself, so a tap anywhere on the row opens the detail for
            // the item captured here.
            this@with.setOnClickListener(object:View.OnClickListener{
                override fun onClick(view: View?) {
                    itemView.context.startActivity(Intent(itemView.context,ContentDetailActivity::class.java).apply {
                        putExtra("title",item.title)
                        putExtra("hash_id",item.hash_id)
                    })
                }
            })
            
        }
    }
    
}
