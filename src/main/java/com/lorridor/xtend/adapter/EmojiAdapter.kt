/*
 * Shows selectable moods in a RecyclerView and reports a tapped row to the optional ItemListener
 * given at construction. update, addAll and add change the held list and redraw every row, and get
 * returns that same live list.
 */
package com.lorridor.xtend.adapter

import android.annotation.SuppressLint
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.lorridor.xtend.R
import com.lorridor.xtend.model.EmojiModel

import kotlinx.android.synthetic.main.item_emoji.view.*

class EmojiAdapter(private var listener: ItemListener?) : RecyclerView.Adapter<EmojiAdapter.Holder>() {
    private var models: ArrayList<EmojiModel> = ArrayList()

    fun update(models: ArrayList<EmojiModel>) {
        // Keeps the caller's list reference, so later edits made through either side are shared.
        this.models = models
        notifyDataSetChanged()
    }

    fun addAll(models: ArrayList<EmojiModel>) {
        this.models.addAll(models)
        notifyDataSetChanged()
    }

    fun add(model: EmojiModel) {
        // Appends at the end but refreshes the whole data set rather than announcing one inserted
        // row.
        this.models.add(model)
        notifyDataSetChanged()
    }

    fun get() : ArrayList<EmojiModel> {
        return this.models;
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_emoji, parent, false)
        return Holder(view)
    }

    override fun getItemCount(): Int {
        return models.size
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(models[position], listener)
    }

    class Holder(superView: View) : RecyclerView.ViewHolder(superView) {

        @SuppressLint("SetTextI18n")
        fun bind(item: EmojiModel, listener: ItemListener?) {
            val manager = Glide.with(itemView.context)
            // A null icon URL becomes an empty string before loading.
            manager.load(item.icon_mood ?: "").into(itemView.img_emoji)
            itemView.txt_emoji.text = item.title_mood
            // The whole row is clickable, and with a null listener a tap does nothing.
            itemView.setOnClickListener { listener?.onEmojiSelected(item) }
        }
    }

    interface ItemListener {
        fun onEmojiSelected(item: EmojiModel)
    }
}
