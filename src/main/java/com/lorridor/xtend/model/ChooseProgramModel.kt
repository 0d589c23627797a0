/*
 * Describes a channel as nullable, serializable strings, plus an optional list of nested
 * sub-channels that repeat those fields and add extra image variants and a selection flag.
 */
package com.lorridor.xtend.model

import java.io.Serializable
import java.util.ArrayList

class ChooseProgramModel : Serializable {
    var channel_id: String? = null
    var channel_name: String? = null
    var channel_alias: String? = null
    var channel_description: String? = null
    var urutan: String? = null
    var parent_id: String? = null
    var url: String? = null
    var sub_url: String? = null
    var image: String? = null
    var image_portrait: String? = null
    /**
     * Stays null until assigned; its entries are Serializable SubChannel objects, so the whole
     * tree can be serialized.
     */
    var sub_channel: ArrayList<SubChannel>? = null

    /**
     * Declared without inner, so it keeps no reference to an enclosing ChooseProgramModel.
     */
    class SubChannel : Serializable {
        var channel_id: String? = null
        var channel_name: String? = null
        var channel_alias: String? = null
        var channel_description: String? = null
        var urutan: String? = null
        var parent_id: String? = null
        var url: String? = null
        var sub_url: String? = null
        var image: String? = null
        var image_portrait: String? = null
        var image_dynamic: String? = null
        var image_loc: String? = null
        var image_portrait_dynamic: String? = null
        var image_portrait_loc: String? = null
        /**
         * The only non-null field here; each new instance starts unselected.
         */
        var selected: Boolean = false

    }
}
