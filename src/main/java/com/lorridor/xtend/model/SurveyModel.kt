/*
 * Serializable survey option carrying its text and a selection flag that starts false.
 */
package com.lorridor.xtend.model

import java.io.Serializable

class SurveyModel: Serializable {
    var id: String? = null
    var option: String? = null
    var selected: Boolean = false
}
