/*
 * Turns a string into Base64 of its UTF-8 bytes without line breaks, and decodes such text back.
 */
package com.lorridor.xtend.preference.core

import android.util.Base64

object HashHelper {

    fun encrypt(plain: String): String = Base64.encodeToString(plain.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)

    fun decrypt(cipher: String): String = String(Base64.decode(cipher, Base64.NO_WRAP), Charsets.UTF_8)
}
