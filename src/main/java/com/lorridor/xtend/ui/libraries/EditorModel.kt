/*
 * Serializable editor record with a nullable id and name.
 */
package com.lorridor.xtend.ui.libraries

import java.io.Serializable

data class EditorModel(

        var editor_id: String? = null,
        var editor_name: String? = null

) : Serializable
