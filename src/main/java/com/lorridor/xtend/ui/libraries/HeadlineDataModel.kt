/*
 * Serializable channel headline playlist: its ids, titles, summary and nullable list of content
 * items.
 */
package com.lorridor.xtend.ui.libraries

import java.io.Serializable

data class HeadlineDataModel (
    var playlist_id: String?,
    var channel_id: String?,
    var channel_name: String?,
    var playlist_title: String?,
    var playlist_alias: String?,
    var summary: String?,

    var maps: ArrayList<ContentLibraryModel>?
) : Serializable
