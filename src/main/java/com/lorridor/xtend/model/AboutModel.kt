/*
 * Holds three non-null strings in a data class that can be Java-serialized.
 */
package com.lorridor.xtend.model

import java.io.Serializable

data class AboutModel (
    var subtitle: String,
    var content: String,
    var image_dynamic: String

    ) : Serializable
