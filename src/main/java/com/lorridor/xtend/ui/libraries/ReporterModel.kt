/*
 * Serializable reporter record with a nullable id and name.
 */
package com.lorridor.xtend.ui.libraries

import java.io.Serializable

data class ReporterModel(

        var reporter_id: String? = null,
        var reporter_name: String? = null

) : Serializable
