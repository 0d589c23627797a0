/*
 * Serializable video description: cameramen, title, movie and thumbnail URIs and locations, and
 * duration, all as nullable strings.
 */
package com.lorridor.xtend.model

import java.io.Serializable

class Video : Serializable {
    var cameramen: String? = null
    var title: String? = null
    var movie_uri: String? = null
    var movie_loc: String? = null
    var movie_thumb_uri: String? = null
    var movie_thumb_loc: String? = null
    var movie_thumb_dynamic: String? = null
    var duration: String? = null
}
