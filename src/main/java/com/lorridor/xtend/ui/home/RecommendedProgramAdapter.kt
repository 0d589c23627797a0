/*
 * Lists recommended programs as portrait images only, with no title text. Tapping one opens the
 * program detail screen for its channel id. The list is managed as in the other home adapters:
 * update swaps in the caller's list, add and addAll append to it, and each change rebinds all
 * visible rows.
 */
package com.lorridor.xtend.ui.home

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lorridor.xtend.R
import com.lorridor.xtend.model.HomeProgramModel
import com.lorridor.xtend.ui.program.detail.ProgramDetailActivity

class RecommendedProgramAdapter : RecyclerView.Adapter<RecommendedProgramAdapter.Holder>() {
    private var models:ArrayList<HomeProgramModel> = arrayListOf()
    
    fun update(models:ArrayList<HomeProgramModel>) {
        this.models = models
        notifyDataSetChanged()
    }
    
    fun addAll(models:ArrayList<HomeProgramModel>) {
        this.models.addAll(models)
        notifyDataSetChanged()
    }
    
    fun add(model:HomeProgramModel) {
        this.models.add(model)
        notifyDataSetChanged()
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
    
        return Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_recommended_programs, parent, false))
    }
    
    override fun getItemCount() = models.size
    
    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(this.models[position])
    }
    
    class Holder(superView:View):RecyclerView.ViewHolder(superView) {
    
        fun bind(item:HomeProgramModel) = with(itemView) {
        
            // The same portrait drawable shows while loading and if loading fails, so a broken
            // image looks like one that is still pending.
            Glide.with(itemView.context).load(item.image_portrait_dynamic)
                    .apply(RequestOptions().placeholder(R.drawable.img_placeholder_portrait_new).error(R.drawable.img_placeholder_portrait_new))
                    .into(findViewById<ImageView>(R.id.img_program))
            
            // The listener is set on the whole row view and captures this item, replacing any
            // listener from an earlier bind.
            this@with.setOnClickListener(object:View.OnClickListener{
                override fun onClick(view: View?) {
                    itemView.context.startActivity(Intent(itemView.context,ProgramDetailActivity::class.java).apply {
                        // Only the channel id is passed, under the key "id".
                        putExtra("id",item.channel_id)
                    })
                }
            })
        
        }
    }
    
}
