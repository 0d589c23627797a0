/*
 * Opens a URL in a Custom Tab. A single intent, built once when the object is initialised, is
 * reused for every call, and the URL is percent-decoded as UTF-8 before parsing.
 */
package com.lorridor.xtend.util

import android.content.Context
import android.net.Uri
import android.support.customtabs.CustomTabsIntent

import java.net.URLDecoder

object ChromeTabUtil {
    private var builder: CustomTabsIntent.Builder = CustomTabsIntent.Builder()
    private var customTabsIntent: CustomTabsIntent = builder.build()

    fun launch(context: Context, url: String?) {
        val redirect = Uri.parse(URLDecoder.decode(url, "UTF-8"))
        customTabsIntent.launchUrl(context, redirect)
    }
}
