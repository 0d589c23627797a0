/*
 * Holds the two user-facing fallback messages Api hands to listeners, and copies a map into a
 * JSONObject, returning null if any put throws JSONException.
 */
package com.lorridor.xtend.connection

import org.json.JSONException
import org.json.JSONObject

object ApiHelper {

    const val ERROR_MESSAGE_500 = "Maaf terjadi kesalahan. Silahkan coba beberapa saat lagi."
    const val ERROR_MESSAGE_RTO = "Koneksi terputus. Pastikan anda memiliki koneksi internet"

    fun getParameter(map: Map<String, Any?>): JSONObject? {
        val param = JSONObject()
        try {
            for ((key, value) in map) {
                param.put(key, value)
            }
            return param
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return null
    }
}
