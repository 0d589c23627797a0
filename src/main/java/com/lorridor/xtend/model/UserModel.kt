/*
 * Serializable user record holding a nullable name and id.
 */
package com.lorridor.xtend.model

import java.io.Serializable

class UserModel : Serializable {
    var name: String? = null
    var id: String? = null
}
