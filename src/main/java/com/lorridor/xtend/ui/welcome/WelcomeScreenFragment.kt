/*
 * Shows one remote image on a welcome page. The companion factory stores a single image URL in the
 * fragment's arguments under "image", and onViewCreated reads it back and has Glide load it into
 * img_api of the inflated layout. Build the fragment through instance(); without it the arguments
 * are null and Glide is handed a null model.
 */
package com.lorridor.xtend.ui.welcome

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.lorridor.xtend.R
import com.lorridor.xtend.base.MVPFragment
import com.lorridor.xtend.model.SplashModel

class WelcomeScreenFragment: MVPFragment() {
    companion object {
        fun instance(channel: SplashModel.Channel?): WelcomeScreenFragment {
            val arguments = Bundle()
            // Only the first photo's photo_dynamic is passed on; a null channel, a null or empty
            // photo list or a null entry stores a null "image".
            arguments.putString("image", channel?.photo?.firstOrNull()?.photo_dynamic)

            val welcomeScreenFragment = WelcomeScreenFragment()

            welcomeScreenFragment.arguments = arguments

            return welcomeScreenFragment
        }
    }

    override fun initPresenter() {

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_splash_api, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // this.view is non-null here because onCreateView has already returned the inflated
        // layout; Glide.with(this) ties the request to this fragment's lifecycle.
        Glide
                .with(this)
                .load(arguments?.getString("image"))
                .into(this.view!!.findViewById<ImageView>(R.id.img_api))
    }
}
