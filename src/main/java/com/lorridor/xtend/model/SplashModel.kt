/*
 * Serializable holder for splash content: a list of channels, each with text fields and a list of
 * photos described by location, URI, image and photographer strings.
 */
package com.lorridor.xtend.model

import java.io.Serializable

class SplashModel : Serializable {
    var channel :ArrayList<Channel>?=null

    class Channel : Serializable{
        var summary :String?=null
        var title :String?=null
        var thumbnail_portrait_dynamic :String?=null
        var photo : ArrayList<Photo>?=null

        class Photo : Serializable {
            var summary: String? = null
            var photo_loc: String? = null
            var photo_uri :String?=null
            var photo_img :String?=null
            var photo_dynamic :String?=null
            var photographer :String?=null
        }

    }
}
