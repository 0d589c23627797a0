/*
 * Holds four nullable mood strings in a serializable data class with no defaults.
 */
package com.lorridor.xtend.model

import java.io.Serializable

data class EmojiModel (
    var mood_id: String?,
    var title_mood: String?,
    var icon_mood: String?,
    var desc_mood: String?

) : Serializable
