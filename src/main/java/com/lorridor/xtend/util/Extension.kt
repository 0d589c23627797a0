package com.lorridor.xtend.util

import android.support.v4.text.HtmlCompat
import android.support.v4.widget.NestedScrollView
import android.text.Spanned

/**
 * A null string renders as empty text; legacy mode separates block elements with blank lines.
 */
fun String?.spanFromHtml(): Spanned = HtmlCompat.fromHtml(this ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)

// Calls back once the scroll reaches the bottom of the content.
fun NestedScrollView.onScroll(callback: EndlessScrollCallback) {
    setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { view, _, scrollY, _, _ ->
        if (scrollY >= view.getChildAt(0).measuredHeight - view.measuredHeight) callback.onReachBottom()
    })
}
