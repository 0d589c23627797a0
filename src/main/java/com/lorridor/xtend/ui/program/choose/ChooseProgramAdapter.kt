/*
 * Backs a RecyclerView of sub-channels the user picks from, with the selected flag on each model
 * as the only record of the choice. Each Holder shows a row's image, title and add/checked
 * buttons, and its button taps call the adapter's select or unselect before reporting to the
 * ItemListener. select caps picks at ten, isComplete treats three or more as enough, and
 * getSelected collects the flagged models for the caller. update, addAll and add change the list
 * and then redraw every row.
 */
package com.lorridor.xtend.ui.program.choose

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
import com.lorridor.xtend.model.ChooseProgramModel

class ChooseProgramAdapter(private var listener: ItemListener) : RecyclerView.Adapter<ChooseProgramAdapter.Holder>() {

    /**
     * Holds the rows shown, and the count and selection methods read the selected field of each
     * element.
     */
    private var models = arrayListOf<ChooseProgramModel.SubChannel>()

    fun update(models: ArrayList<ChooseProgramModel.SubChannel>) {
        this.models = models
        notifyDataSetChanged()
    }

    fun addAll(models: ArrayList<ChooseProgramModel.SubChannel>) {
        this.models.addAll(models)
        notifyDataSetChanged()
    }

    fun add(model: ChooseProgramModel.SubChannel) {
        models.add(model)
        notifyDataSetChanged()
    }

    /**
     * True once at least three models are flagged: two picks gives false and a third gives true.
     * The index in the filter lambda is unused.
     */
    fun isComplete(): Boolean {
        val selected = models.filterIndexed { index, subChannel ->
            subChannel.selected == true
        }.count()
        return if (selected >= 3) true else false
    }

    fun selectedCount(): Int {
        return models.filter {
            it.selected == true
        }.count()
    }

    /**
     * Allows a pick only while fewer than ten are flagged. With nine selected it flags the tenth
     * and returns true, and with ten it changes nothing and returns false. Every model sharing the
     * channel_id is flagged, and no redraw is requested because the Holder switches its own
     * buttons.
     */
    fun select(model: ChooseProgramModel.SubChannel): Boolean {
        return if (selectedCount() < 10) {
            models.filterIndexed { index, subChannel ->
                subChannel.channel_id == model.channel_id
            }.forEach {
                it.selected = true
            }
            true
        } else {
            false
        }
    }

    /**
     * Clears the flag on every model with the same channel_id, with no limit check and no redraw.
     */
    fun unselect(model: ChooseProgramModel.SubChannel) {
        models.filterIndexed { _, subChannel ->
            subChannel.channel_id == model.channel_id
        }.forEach {
            it.selected = false
        }
    }

    /**
     * Returns a new list of the flagged models in list order, which is empty when nothing is
     * selected.
     */
    fun getSelected(): ArrayList<ChooseProgramModel.SubChannel> {
        val selected = arrayListOf<ChooseProgramModel.SubChannel>()
        models.filterIndexed { _, subChannel ->
            subChannel.selected == true
        }.forEach { selected.add(it) }
        return selected
    }

    override fun getItemCount() = models.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_choose_program, parent, false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val channel = models[position]
        holder.apply {
            bind(channel, this@ChooseProgramAdapter, listener)
        }
    }

    class Holder(superView: View) : RecyclerView.ViewHolder(superView) {

        fun bind(item: ChooseProgramModel.SubChannel, adapter: ChooseProgramAdapter, listener: ItemListener) {
            Glide.with(itemView.context)
                    .load(item.image_portrait_dynamic)
                    .apply(RequestOptions()
                            .placeholder(R.drawable.img_placeholder_portrait_new)
                            .error(R.drawable.img_placeholder_portrait_new)
                    )
                    .into(itemView.findViewById<ImageView>(R.id.img_program))

            if (item.selected) {
                itemView.findViewById<ImageButton>(R.id.btn_checked).visibility = View.VISIBLE
                itemView.findViewById<ImageButton>(R.id.btn_add).visibility = View.GONE
            } else {
                itemView.findViewById<ImageButton>(R.id.btn_checked).visibility = View.GONE
                itemView.findViewById<ImageButton>(R.id.btn_add).visibility = View.VISIBLE
            }

            // A tap anywhere on the row acts as a tap on whichever button is showing, so the row
            // toggles between picked and not picked.
            itemView.setOnClickListener {
                if (itemView.findViewById<ImageButton>(R.id.btn_add).visibility == View.VISIBLE) itemView.findViewById<ImageButton>(R.id.btn_add).performClick()
                else itemView.findViewById<ImageButton>(R.id.btn_checked).performClick()
            }

            // The buttons switch only when the adapter accepts the pick. A refusal leaves the row
            // as it is and tells the listener the limit is reached.
            itemView.findViewById<ImageButton>(R.id.btn_add).setOnClickListener {
                if (adapter.select(item)) {
                    itemView.findViewById<ImageButton>(R.id.btn_add).visibility = View.GONE
                    itemView.findViewById<ImageButton>(R.id.btn_checked).visibility = View.VISIBLE
                    listener.itemSelected()
                } else {
                    listener.fullySelected()
                }
            }

            itemView.findViewById<ImageButton>(R.id.btn_checked).setOnClickListener {
                adapter.unselect(item)
                itemView.findViewById<ImageButton>(R.id.btn_add).visibility = View.VISIBLE
                itemView.findViewById<ImageButton>(R.id.btn_checked).visibility = View.GONE
                listener.itemUnselected()
            }

            itemView.findViewById<TextView>(R.id.txt_title).text = item.channel_name
        }

    }

    /**
     * Implemented by the host screen to react to accepted picks, picks refused at the limit, and
     * removals.
     */
    interface ItemListener {
        fun itemSelected()
        fun fullySelected()
        fun itemUnselected()
    }

}
