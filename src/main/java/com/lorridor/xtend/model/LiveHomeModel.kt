/*
 * Serializable holder for one item's id, titles and image, each nullable.
 */
package com.lorridor.xtend.model

import java.io.Serializable

class LiveHomeModel : Serializable {

    var id: String? = null
    var title: String? = null
    var sub_title: String? = null
    var image: String? = null

}
