/*
 * Holds one EPG response as nullable string fields plus an optional list of Rundown entries, all
 * Java-serializable.
 */
package com.lorridor.xtend.ui.epg

import java.io.Serializable

data class EpgDataResponse(
    var epg_id: String?,
    var epg_title: String?,
    var epg_date: String?,
    var epg_start_time: String?,
    var epg_end_time: String?,
    var publish_status: String?,
    var storage: String?,
    var is_active: String?,
    var rundown: ArrayList<Rundown>?
): Serializable
