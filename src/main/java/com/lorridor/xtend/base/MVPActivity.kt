/*
 * Base for the app's screens: onCreate calls initPresenter right after the platform setup, and
 * helpers fill the toolbar, a menu button and view visibility. Subclasses call super.onCreate
 * before setContentView, so initPresenter runs before any layout exists and must not touch views.
 */
package com.lorridor.xtend.base

import android.os.Bundle
import android.support.annotation.DrawableRes
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.util.Log
import android.view.View
import android.widget.ImageButton
import com.lorridor.xtend.R

abstract class MVPActivity : AppCompatActivity() {

    abstract fun initPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initPresenter()
    }

    fun logPage(name: String) {
        Log.i("Page", name)
    }

    /**
     * Does nothing when the layout has no view with the toolbar id; the back icon finishes this
     * screen.
     */
    fun setNavigationBack(title: String?) {
        findViewById<Toolbar>(R.id.toolbar)?.apply {
            this.title = title
            setNavigationIcon(R.drawable.ic_back_new)
            setNavigationOnClickListener { finish() }
        }
    }

    fun setNavigationMenu(@DrawableRes icon: Int, listener: View.OnClickListener) {
        // Inside apply, visible() is the View extension below, acting on the found button.
        findViewById<ImageButton>(R.id.btn_navigation_menu)?.apply {
            setImageResource(icon)
            setOnClickListener(listener)
            visible()
        }
    }

    fun isVisible(view: View?) = view?.visibility == View.VISIBLE

    fun visible(view: View) {
        view.visibility = View.VISIBLE
    }

    fun gone(view: View) {
        view.visibility = View.GONE
    }

    /**
     * This and visible(View) would both compile to a JVM method taking one View, so the separate
     * JVM name keeps them from clashing.
     */
    @JvmName("visibleView")
    fun View.visible() = visible(this)

    @JvmName("goneView")
    fun View.gone() = gone(this)
}
