/*
 * Holds a playlist record as plain mutable data: a HomeModel carries the playlist's descriptive
 * strings plus an optional list of Maps entries, each describing one content item with its images,
 * links, publishing fields and nested lists. Every property is a nullable var that starts as null
 * and is set after the no-argument constructor runs, so readers must handle null everywhere, lists
 * included. All three classes implement Serializable, so a whole HomeModel with its Maps and Topic
 * entries can be written as one object graph.
 */
package com.lorridor.xtend.model

import java.io.Serializable
import java.util.ArrayList

class HomeModel : Serializable {
    var playlist_id: String? = null
    var playlist_title: String? = null
    var summary: String? = null
    var channel_id: String? = null
    var channel_name: String? = null
    var playlist_alias: String? = null
    /**
     * Null and an empty list are separate states; each Maps entry also has its own playlist_id,
     * which nothing here ties to the parent's value.
     */
    var maps: ArrayList<Maps>? = null

    /**
     * Being nested rather than inner, Maps holds no reference to an enclosing HomeModel, so it can
     * be built and serialized alone.
     */
    class Maps : Serializable {
        var map_id: String? = null
        var playlist_id: String? = null
        var title: String? = null
        var subtitle: String? = null
        var summary: String? = null
        var content: String? = null
        var content_id: String? = null
        var content_type: String? = null
        var content_type_name: String? = null
        var geo: String? = null
        var image: String? = null
        var image_uri: String? = null
        var image_loc: String? = null
        var image_dynamic: String? = null
        var image_captions: String? = null
        var thumbnail: String? = null
        var thumbnail_uri: String? = null
        var thumbnail_loc: String? = null
        var thumbnail_dynamic: String? = null
        var thumbnail_captions: String? = null
        var thumbnail_portrait: String? = null
        var thumbnail_portrait_uri: String? = null
        var thumbnail_portrait_loc: String? = null
        var thumbnail_portrait_dynamic: String? = null
        var seo_keyword: String? = null
        var bucket_id: String? = null
        var parent_name: String? = null
        var parent_alias: String? = null
        var channel_id: String? = null
        var channel_name: String? = null
        var channel_hl: String? = null
        var wp_hl: String? = null
        var channel_category: String? = null
        var encoder_status: String? = null
        var date_created: String? = null
        var date_published: String? = null
        var channel_alias: String? = null
        var slug: String? = null
        var hash_id: String? = null
        var hash_url: String? = null
        var hash_loc: String? = null
        var hash_url_mobile: String? = null
        var hash_loc_mobile: String? = null
        var domain: String? = null
        var loc: String? = null
        var publish_status: String? = null
        var access_policy: String? = null
        var read_url: String? = null
        var short_url: String? = null
        var twitter_status: String? = null
        var twitter_caption: String? = null
        var twitter_post_id: String? = null
        var short_url_domain: String? = null
        var quotes: String? = null
        var google_short_url: String? = null
        var rangking: String? = null
        /**
         * Serializing a Maps also writes these lists and channel_tree, so every object reachable
         * through them must be Serializable or writing fails with NotSerializableException.
         */
        var video: ArrayList<Video>? = null
        var channel_tree: ChannelTree? = null
        var topic: ArrayList<Topic>? = null

        class Topic : Serializable {
            var topic_id: String? = null
            var topic_name: String? = null
        }
    }
}
