/*
 * Shows survey options as a single-choice list. Each row shows the option text with a checked or
 * unchecked icon based on its selected flag. Tapping a row marks that option as the only selected
 * one and redraws every row. Every change to the list calls notifyDataSetChanged.
 */
package com.lorridor.xtend.ui.live

import android.annotation.SuppressLint
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.lorridor.xtend.R
import com.lorridor.xtend.model.SurveyModel
import kotlinx.android.synthetic.main.item_survey.view.*

class SurveyAdapter : RecyclerView.Adapter<SurveyAdapter.Holder>() {
    private var models: ArrayList<SurveyModel> = arrayListOf()

    fun update(models: ArrayList<SurveyModel>) {
        // Keeps the caller's list object, not a copy, so later add or addAll calls also change
        // that same list.
        this.models = models
        notifyDataSetChanged()
    }

    fun addAll(models: ArrayList<SurveyModel>) {
        this.models.addAll(models)
        notifyDataSetChanged()
    }

    fun add(model: SurveyModel) {
        this.models.add(model)
        notifyDataSetChanged()
    }

    // Matches by id, so every item sharing the tapped item's id becomes selected and all others
    // are cleared; for ids a, b, c and a tap on b, the flags become false, true, false.
    fun selectChoice(item: SurveyModel) {
        for (i in 0 until models.size) {
            models[i].selected = models[i].id == item.id
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_survey, parent, false))
    }

    override fun getItemCount(): Int {
        return models.size
    }


    override fun onBindViewHolder(holder: Holder, position: Int) {
        models[position].let {
            holder.bind(it, this)
        }
    }

    class Holder(superView: View) : RecyclerView.ViewHolder(superView) {

        /**
         * The adapter is passed in so a tap can call selectChoice, which redraws all rows; the
         * click listener is set again on each bind, so it always refers to the item currently
         * bound.
         */
        @SuppressLint("SetTextI18n")
        fun bind(item: SurveyModel, adapter: SurveyAdapter) {
            with(itemView) {
                if (item.selected) {
                    Glide.with(context)
                            .load(R.drawable.ic_check_quesioner)
                            .into(img_survey)
                } else {
                    Glide.with(context)
                            .load(R.drawable.ic_uncheck_quesioner)
                            .into(img_survey)
                }
                txt_survey.text = item.option
                this@Holder.itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        adapter.selectChoice(item)
                    }
                })
            }
        }

    }
}
