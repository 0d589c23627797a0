/*
 * Shows headline content library items as pages in a pager. Each page is inflated on demand in
 * instantiateItem and filled from the item at that position. The page is then added to the
 * container and returned as its own key, which isViewFromObject checks by identity and destroyItem
 * removes. Tapping a page opens the detail screen with the item's id, type and channel.
 */
package com.lorridor.xtend.ui.libraries

import android.app.Activity
import android.support.v4.view.PagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lorridor.xtend.R
import com.lorridor.xtend.ui.libraries.detail.ContentLibraryDetailActivity
import kotlinx.android.synthetic.main.item_news_headline.view.*

import org.jetbrains.anko.startActivity

class ContentLibraryHeadlineAdapter(private val activity: Activity) :
        PagerAdapter() {

    /**
     * update replaces this list as a whole; getCount and instantiateItem index into it.
     */
    private var models: ArrayList<ContentLibraryModel> = arrayListOf()

    fun update(models: ArrayList<ContentLibraryModel>) {
        this.models = models
        notifyDataSetChanged()
    }

    override fun getCount() = models.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view =
                LayoutInflater.from(container.context)
                        .inflate(R.layout.item_news_headline, container, false)

        val item = models[position]

        // Glide requests are tied to the activity; only an error drawable is set, so nothing is
        // shown in its place while loading.
        Glide.with(activity)
                .load(item.image ?: "")
                .apply(RequestOptions()
                        .error(R.drawable.img_placeholder_program_new))
                .into(view.headline_image)

        view.headline_category?.text = item.title
        view.headline_title?.text = item.subtitle

        // The page must be attached to the container before it is returned as the page key.
        container.addView(view)

        view.setOnClickListener {
            // Anko turns these pairs into intent extras, so the detail screen gets the values
            // under these keys.
            activity.startActivity<ContentLibraryDetailActivity>(
                    "id" to item.content_id,
                    "type" to item.content_type,
                    "channel" to item.channel_id)
        }

        return view
    }


    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    // Every page is rebuilt on update, so pages never keep an earlier item.
    override fun getItemPosition(obj: Any) = POSITION_NONE
}
