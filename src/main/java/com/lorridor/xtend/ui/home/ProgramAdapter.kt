/*
 * Lists program channels, and each row shows an HTML-formatted channel name above a horizontal
 * list of that channel's items. The outer list is managed like the other home adapters.
 * Holder.bind builds a fresh SubProgramAdapter on every bind and attaches it to the row's nested
 * RecyclerView. Tapping the name opens the program detail screen for that channel id.
 */
package com.lorridor.xtend.ui.home

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lorridor.xtend.R
import com.lorridor.xtend.model.HomeProgramModel
import com.lorridor.xtend.ui.program.detail.ProgramDetailActivity
import com.lorridor.xtend.util.spanFromHtml
import org.jetbrains.anko.startActivity

class ProgramAdapter : RecyclerView.Adapter<ProgramAdapter.Holder>() {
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
        
        return Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_programs, parent, false))
    }
    
    override fun getItemCount() = models.size
    
    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(this.models[position])
    }
    
    class Holder(superView:View):RecyclerView.ViewHolder(superView) {
        /**
         * Only the adapter from the latest bind is kept, and it is replaced each time the row is
         * recycled.
         */
        private var adapter: SubProgramAdapter? = null
        
        fun bind(item:HomeProgramModel) = with(itemView) {

            adapter = SubProgramAdapter().apply {
                // A null channel list becomes an empty one, so the nested list renders no items
                // instead of failing.
                update(item.channel ?: arrayListOf())
            }
            
            // The layout is horizontal and not reversed, so the first channel item sits at the
            // start edge.
            itemView.findViewById<RecyclerView>(R.id.rv_sub_program).layoutManager = LinearLayoutManager(itemView.context,LinearLayoutManager.HORIZONTAL,false)
            itemView.findViewById<RecyclerView>(R.id.rv_sub_program).adapter = adapter

            itemView.findViewById<TextView>(R.id.txt_title).text = item.channel_name?.spanFromHtml()

            itemView.findViewById<TextView>(R.id.txt_title).setOnClickListener(object:View.OnClickListener{
                override fun onClick(view: View?) {
                    // Anko builds the Intent and puts the channel id in it as an extra under the
                    // key "id".
                    itemView.context.startActivity<ProgramDetailActivity>(Pair("id",item.channel_id))
                }
            })
            
        }
    }
    
}
