/*
 * Mutable, Serializable record of one video's fields, each a nullable String, so Java
 * serialization can carry it whole.
 */
package com.lorridor.xtend.ui.epg

import java.io.Serializable

data class Video(
    var id: String?,
    var name: String?,
    var size: String?,
    var smil: String?,
    var type: String?,
    var audio: String?,
    var duration: String?,
    var target_name: String?
) : Serializable
