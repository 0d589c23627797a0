/*
 * Final welcome page, which shows a static picture, a consent sentence and a sign-in button. The
 * sentence gets two tappable phrases whose spans sit at fixed character offsets. Each phrase opens
 * AboutActivity with a title and type picked by MyClickableSpan. Sign-in records that the welcome
 * was shown, opens MainActivity and finishes the hosting activity.
 */
package com.lorridor.xtend.ui.welcome

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.lorridor.xtend.R
import com.lorridor.xtend.base.MVPFragment
import com.lorridor.xtend.preference.PreferenceHelper
import com.lorridor.xtend.ui.about.AboutActivity
import com.lorridor.xtend.ui.home.MainActivity
import com.lorridor.xtend.util.ColorUtil

import org.jetbrains.anko.startActivity
import org.jetbrains.anko.support.v4.startActivity

class WelcomeScreenLastFragment: MVPFragment() {
    override fun initPresenter() {

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_welcome_last, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Glide
                .with(this)
                .load(R.drawable.img_welcome_news_updated)
                .into(this.view!!.findViewById<ImageView>(R.id.img_welcome))

        val text = "By signing up, I agree to MetroXtend\nTerms of Service and Privacy Policy"
        val ss = SpannableString(text)

        // The offsets are counted in the text above: "Terms of Service" covers 37 up to but not
        // including 53 (the newline is index 36), and "Privacy Policy" covers 58 up to 72. Any
        // wording change must move all six span ranges.
        ss.setSpan(MyClickableSpan("Terms of Service"), 37, 53, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss.setSpan(MyClickableSpan("Privacy Policy"), 58, 72, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        ss.setSpan(StyleSpan(Typeface.BOLD), 37, 53, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        ss.setSpan(StyleSpan(Typeface.BOLD), 58, 72, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

        // The colour resource is turned into a hex string and parsed back into an int for the
        // span.
        ss.setSpan(ForegroundColorSpan(Color.parseColor(ColorUtil.getHex(context!!, R.color.color_accent_blue))), 37, 53, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        ss.setSpan(ForegroundColorSpan(Color.parseColor(ColorUtil.getHex(context!!, R.color.color_accent_blue))), 58, 72, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

        val textView = this.view!!.findViewById<TextView>(R.id.txt_tnc)
        // Without LinkMovementMethod the TextView does not pass taps to ClickableSpan, so onClick
        // would never fire.
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.text = ss

        this.view!!.findViewById<Button>(R.id.btn_sign_in).setOnClickListener {
            // The flag is written before leaving, so it is stored before MainActivity starts and
            // this activity finishes, which keeps back navigation from returning here.
            PreferenceHelper.setWelcomeShown(context)

            startActivity<MainActivity>()
            activity?.finish()
        }
    }

    /**
     * Inner so onClick can reach the fragment's activity. Any param other than exactly "Privacy
     * Policy" opens the terms page.
     */
    inner class MyClickableSpan : ClickableSpan {

        private var param: String = ""

        constructor(param: String) {
            this.param = param
        }

        override fun onClick(widget: View?) {
            if (param == "Privacy Policy") {
                activity?.startActivity<AboutActivity>("title" to "Privacy Policy", "type" to "privacy")
            } else {
                activity?.startActivity<AboutActivity>("title" to "Terms of Service", "type" to "terms")
            }
        }

        /**
         * Not calling super skips the default link colour and underline, so only the bold and
         * colour spans style these phrases.
         */
        override fun updateDrawState(ds: TextPaint?) {
            ds?.isUnderlineText = false
        }
    }
}
