/*
 * Serializable holder for an optional list of content library items, null by default.
 */
package com.lorridor.xtend.ui.libraries

import java.io.Serializable

data class ChannelDataModel(
        var channel: ArrayList<ContentLibraryModel>? = null
) : Serializable
