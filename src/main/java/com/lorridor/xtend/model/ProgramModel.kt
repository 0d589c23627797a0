/*
 * Holds a program's id, title, description and sub-programs; title and desc start empty, not null.
 */
package com.lorridor.xtend.model

import java.io.Serializable
import java.util.ArrayList

class ProgramModel : Serializable {
    var id : String? = null
    var subProgram : ArrayList<SubProgramModel>? = null
    var title = ""
    var desc = ""
}
