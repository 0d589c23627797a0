/*
 * Builds the pages of a swipeable headline carousel from a list of HomeModel.Maps. Each page shows
 * a Glide-loaded portrait image, an HTML-rendered title and a subtitle. Tapping a page opens
 * ContentDetailActivity with that item's title and hash_id. update swaps the whole list, and
 * getItemPosition reports every page as gone, so the pager rebuilds all pages instead of reusing
 * them.
 */
package com.lorridor.xtend.ui.home

import android.app.Activity
import android.content.Intent
import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.lorridor.xtend.R
import com.lorridor.xtend.model.HomeModel
import com.lorridor.xtend.ui.content.ContentDetailActivity
import com.lorridor.xtend.util.spanFromHtml

class HeadlineAdapter(private var activity: Activity) : PagerAdapter() {
  private var models = ArrayList<HomeModel.Maps>()

  fun update(models: ArrayList<HomeModel.Maps>) {
    this.models = models
    notifyDataSetChanged()
  }

  override fun getCount(): Int {
    return models.size
  }

  override fun instantiateItem(container: ViewGroup, position: Int): Any {
    val view = activity.layoutInflater.inflate(R.layout.item_live_home, container, false)

    // A null portrait thumbnail is passed to Glide as an empty string rather than null.
    Glide.with(activity).load(models[position].thumbnail_portrait_dynamic ?: "").into(view.findViewById<ImageView>(R.id.img_main))
    view.findViewById<TextView>(R.id.txt_title_main).text = models[position].title.spanFromHtml()
    view.findViewById<TextView>(R.id.txt_desc_main).text = models[position].subtitle

    // The play button, title and subtitle each get a listener for the same position, so tapping
    // any of them opens the same item.
    view.findViewById<ImageButton>(R.id.btn_play_main).setOnClickListener(itemListener(position))
    view.findViewById<TextView>(R.id.txt_title_main).setOnClickListener(itemListener(position))
    view.findViewById<TextView>(R.id.txt_desc_main).setOnClickListener(itemListener(position))

    // instantiateItem must attach the page to the container itself; the returned view is the key
    // that isViewFromObject later compares against.
    container.addView(view)
    return view
  }

  /**
   * The position is captured and models is read at click time; an update rebuilds every page (see
   * getItemPosition), so the position always matches the list the page was built from.
   */
  private fun itemListener(position: Int) = object : View.OnClickListener {
    override fun onClick(view: View) {
      val intent = Intent(activity, ContentDetailActivity::class.java)
      intent.putExtra("title", models[position].title)
      intent.putExtra("hash_id", models[position].hash_id)
      activity.startActivity(intent)
    }
  }

  override fun isViewFromObject(view: View, obj: Any): Boolean {
    return view == obj
  }

  override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
    container.removeView(obj as View)
  }

  override fun getItemPosition(obj: Any): Int {
    return POSITION_NONE
  }

}
