/*
 * Holds a nullable id, title, subtitle and time in a serializable data class.
 */
package com.lorridor.xtend.model

import java.io.Serializable

data class EpgModel (
    var id: String?,
    var title: String?,
    var subtitle: String?,
    var time: String?
) : Serializable {
    /**
     * Declared in the body, so equals, hashCode, copy and toString ignore it.
     */
    var selected: Boolean = false
}
