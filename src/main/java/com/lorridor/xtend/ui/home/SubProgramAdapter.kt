/*
 * Fills the horizontal nested list inside each ProgramAdapter row with a channel's items. Each
 * item is a thumbnail plus an HTML-formatted title and opens the content detail screen when
 * tapped. It inflates the same row layout as LatestVideoAdapter and binds the same fields,
 * differing only in taking HomeProgramModel.Channel items. List handling matches the other home
 * adapters, with notifyDataSetChanged after every change.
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
import com.lorridor.xtend.model.HomeProgramModel
import com.lorridor.xtend.ui.content.ContentDetailActivity
import com.lorridor.xtend.util.spanFromHtml

class SubProgramAdapter : RecyclerView.Adapter<SubProgramAdapter.Holder>() {
    private var models:ArrayList<HomeProgramModel.Channel> = arrayListOf()
    
    fun update(models:ArrayList<HomeProgramModel.Channel>) {
        // ProgramAdapter passes the channel list straight from its model, so appending here would
        // also change that model's list.
        this.models = models
        notifyDataSetChanged()
    }
    
    fun addAll(models:ArrayList<HomeProgramModel.Channel>) {
        this.models.addAll(models)
        notifyDataSetChanged()
    }
    
    fun add(model:HomeProgramModel.Channel) {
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
        
        fun bind(item:HomeProgramModel.Channel) = with(itemView) {
            
            // The same drawable serves as both placeholder and error image, so a failed load looks
            // like one that is still loading.
            Glide.with(itemView.context).load(item.thumbnail_dynamic)
                    .apply(RequestOptions().placeholder(R.drawable.img_placeholder_program_new).error(R.drawable.img_placeholder_program_new))
                    .into(itemView.findViewById<ImageView>(R.id.img_program))
            
            // A null title gives null text, which the TextView shows as empty.
            itemView.findViewById<TextView>(R.id.txt_program_title).text = item.title?.spanFromHtml()
            
            this@with.setOnClickListener(object:View.OnClickListener{
                override fun onClick(view: View?) {
                    itemView.context.startActivity(Intent(itemView.context,ContentDetailActivity::class.java).apply {
                        // Only title and hash_id are sent, under the same keys LatestVideoAdapter
                        // uses.
                        putExtra("title",item.title)
                        putExtra("hash_id",item.hash_id)
                    })
                }
            })

        }
    }
    
}
