/*
 * Shows one text page, chosen by the intent's type extra and loaded from the server with a title,
 * body and image. The spinner is shown before the request and hidden in both outcomes.
 */
package com.lorridor.xtend.ui.about

import android.os.Bundle
import com.bumptech.glide.Glide
import com.lorridor.xtend.R
import com.lorridor.xtend.base.MVPActivity
import com.lorridor.xtend.connection.Api
import com.lorridor.xtend.connection.Path
import com.lorridor.xtend.model.AboutModel
import com.lorridor.xtend.util.Util
import com.lorridor.xtend.util.spanFromHtml
import kotlinx.android.synthetic.main.activity_about_info.*

class AboutActivity : MVPActivity() {

    override fun initPresenter() {
        logPage(localClassName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_info)
        setNavigationBack(intent.getStringExtra("title"))

        // Example: type "privacy" loads the privacy path; a missing or unknown type falls back to
        // the about page.
        val path = when (intent.getStringExtra("type")) {
            "terms" -> Path.TNC
            "privacy" -> Path.PRIVACY
            else -> Path.ABOUT
        }
        visible(pb_about)
        Api(this).get(path).getResponse(AboutModel::class.java, object : Api.ApiListener<AboutModel> {
            override fun success(data: AboutModel) {
                gone(pb_about)
                txt_about_title.text = data.subtitle
                // The body arrives as HTML and is rendered as styled text; a null body gives empty
                // text.
                txt_about_content.text = data.content.spanFromHtml()
                Glide.with(this@AboutActivity).load(data.image_dynamic).into(img_about)
            }

            override fun fail(message: String) {
                gone(pb_about)
                Util.showToast(this@AboutActivity, message)
            }
        })
    }
}
