/*
 * Serializable sub-program record; title and desc default to empty, not null.
 */
package com.lorridor.xtend.model

import java.io.Serializable

class SubProgramModel : Serializable {
    var id: String? = null
    var title: String = ""
    var desc: String = ""
    var image: String? = null
}
