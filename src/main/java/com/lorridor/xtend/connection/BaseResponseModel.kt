/*
 * Envelope fields Api reads from replies; error_code "0" counts as success.
 */
package com.lorridor.xtend.connection

import java.io.Serializable

open class BaseResponseModel : Serializable {
    var error_code: String? = null
    var error_msg: String? = null
}
