/*
 * Holds one comment's fields; every property defaults to null, so an instance can be built with no
 * arguments.
 */
package com.lorridor.xtend.model

import java.io.Serializable

data class CommentModel (
    var comment_id: String? = null,
    var fullname: String? = null,
    var photo: String? = null,
    var comment: String? = null,
    var date_created: String? = null

 ) : Serializable
