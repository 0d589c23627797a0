/*
 * Serializable record of a parent's and a channel's ids and names, all nullable and defaulting to
 * null.
 */
package com.lorridor.xtend.ui.libraries

import java.io.Serializable

data class ChannelTreeModel(
        var parent_id: String? = null,
        var channel_id: String? = null,
        var parent_name: String? = null,
        var channel_name: String? = null
) : Serializable
