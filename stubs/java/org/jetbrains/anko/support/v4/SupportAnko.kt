// Stand-in for Anko's support-v4 startActivity on a support Fragment.
package org.jetbrains.anko.support.v4

import android.app.Activity
import android.content.Intent
import android.support.v4.app.Fragment
import org.jetbrains.anko.fillExtras

inline fun <reified T : Activity> Fragment.startActivity(vararg params: Pair<String, Any?>) =
        startActivity(Intent(requireContext(), T::class.java).fillExtras(params))
