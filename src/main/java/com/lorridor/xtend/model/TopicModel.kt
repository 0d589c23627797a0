/*
 * Serializable pair of a nullable topic id and topic name.
 */
package com.lorridor.xtend.model

import java.io.Serializable

class TopicModel : Serializable {
    var topic_id: String? = null
    var topic_name: String? = null
}
