/*
 * Gives a colour resource's resolved ARGB int as "#" plus lowercase hex, so opaque red gives
 * "#ffff0000".
 */
package com.lorridor.xtend.util

import android.content.Context
import android.support.v4.content.ContextCompat

object ColorUtil {

    fun getHex(context: Context, color: Int): String {
        return "#" + Integer.toHexString(ContextCompat.getColor(context, color))
    }
}
