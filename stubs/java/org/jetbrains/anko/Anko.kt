// Stand-in for Anko commons: startActivity with extras, toast and alert on a Context.
package org.jetbrains.anko

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Parcelable
import android.widget.Toast
import java.io.Serializable

inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) =
        startActivity(Intent(this, T::class.java).fillExtras(params))

// String, numbers and booleans are Serializable, so the Bundle keeps them as they are
@PublishedApi
internal fun Intent.fillExtras(params: Array<out Pair<String, Any?>>): Intent {
    for ((key, value) in params) {
        // Other types throw IllegalArgumentException here, where Anko throws its own AnkoException
        // with the same message.
        when (value) {
            null -> putExtra(key, null as Serializable?)
            is Serializable -> putExtra(key, value)
            is Parcelable -> putExtra(key, value)
            else -> throw IllegalArgumentException("Intent extra $key has wrong type ${value.javaClass.name}")
        }
    }
    return this
}

fun Context.toast(message: CharSequence): Toast = Toast.makeText(this, message, Toast.LENGTH_SHORT).apply { show() }

fun Context.alert(message: CharSequence, init: AlertBuilder.() -> Unit): AlertBuilder =
        AlertBuilder(this).apply {
            builder.setMessage(message)
            init()
        }

class AlertBuilder(context: Context) {
    val builder = AlertDialog.Builder(context)

    fun positiveButton(buttonText: String, onClicked: (dialog: DialogInterface) -> Unit) {
        builder.setPositiveButton(buttonText) { dialog, _ -> onClicked(dialog) }
    }

    fun show(): AlertDialog = builder.show()
}
