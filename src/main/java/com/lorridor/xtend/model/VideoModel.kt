/*
 * Serializable video entry with nullable id, title, duration, thumbnail, hash_id and url strings.
 */
package com.lorridor.xtend.model

import java.io.Serializable

class VideoModel : Serializable{
    var id: String? = null
    var title: String? = null
    var duration: String? = null
    var thumbnail: String? = null
    var hash_id: String? = null
    var url: String? = null
}
