/*
 * One programme entry in an EpgDataResponse rundown, with channel, timing, people and an optional
 * Video list, all nullable and Java-serializable.
 */
package com.lorridor.xtend.ui.epg

import java.io.Serializable

data class Rundown(
    var epg_detail_id: String?,
    var epg_id: String?,
    var channel_id: String?,
    var channel_name: String?,
    var title: String?,
    var synopsis: String?,
    var start_show: String?,
    var end_show: String?,
    var status_live_recorded: String?,
    var thumbnail: String?,
    var crew: String?,
    var anchor: String?,
    var video: ArrayList<Video>?
): Serializable
