/*
 * One-method listener interface; implementers supply onReachBottom, which takes no arguments and
 * returns nothing.
 */
package com.lorridor.xtend.util

interface EndlessScrollCallback {
    fun onReachBottom()
}
