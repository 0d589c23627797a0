/*
 * Writes request and response details to Logcat with one Log call per field, using each field's
 * name as the tag and framing each block with separator lines. Successes go out at info level and
 * failures at error level.
 */
package com.lorridor.xtend.connection

import android.util.Log
import java.io.File

object Logger {


    fun printLogSuccess(code: Int?, path: String?, method: String?, message: String?, content: String?) {
        Log.i(":", "====================== Success Response ======================")
        // A null status code prints as "0"; other null fields print as the text "null".
        Log.i("Code", code?.toString() ?: "0")
        Log.i("Path", path.toString())
        Log.i("Method", method.toString())
        Log.i("Message", message.toString())
        Log.i("Content", content.toString())
        Log.i(":", "==========================================================")
    }

    fun printLogBad(code: Int?, path: String?, method: String?, message: String?, content: String?) {
        Log.e(":", "====================== Bad Response ======================")
        Log.e("Code", code?.toString() ?: "0")
        Log.e("Path", path.toString())
        Log.e("Method", method.toString())
        Log.e("Message", message.toString())
        Log.e("Content", content.toString())
        Log.e(":", "==========================================================")
    }

    /**
     * Headers and parameters are skipped when null, and files also when empty. Each parameter
     * becomes a "key:value" line, so {"a":"1","b":"2"} logs as two lines under the Body tag, and
     * an empty map logs an empty Body.
     */
    fun printLogRequest(url: String?, path: String?, method: String?, parameters: Map<String, *>?, files: Map<String, File>?, headers: Map<String, String>?) {
        Log.i(":", "********************** API Request **********************")
        Log.i("Url", url.toString())
        Log.i("Path", path.toString())
        Log.i("Method", method.toString())
        if (headers != null) Log.i("Header", headers.toString())
        if (parameters != null) {
            var body = ""
            for ((key, value) in parameters) {
                body += "$key:$value\n"
            }
            Log.i("Body", body)
        }
        if (files != null && files.isNotEmpty()) Log.i("Files", files.toString())
        Log.i(":", "*********************************************************")
    }
}
