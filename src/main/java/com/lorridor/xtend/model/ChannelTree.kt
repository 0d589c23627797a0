/*
 * Holds one channel's id and name alongside its parent's id and name, all nullable and
 * serializable.
 */
package com.lorridor.xtend.model

import java.io.Serializable

class ChannelTree : Serializable {
    var channel_id: String? = null
    var channel_name: String? = null
    var parent_id: String? = null
    var parent_name: String? = null
}
