/*
 * Holds a channel segment's metadata, summary, thumbnail and topic list; every field starts null,
 * so readers must check each one.
 */
package com.lorridor.xtend.model

import java.io.Serializable
import java.util.ArrayList

class SegmentModel : Serializable{
    var channel_id :String? = null
    var channel_name :String? = null
    var date_created :String? = null
    var date_modified :String? = null
    var summary :String? = null
    var thumbnail :String? = null
    var title :String? = null
    var topic_id:String? = null
    var topics : ArrayList<ContentDetailModel>? = null
}
