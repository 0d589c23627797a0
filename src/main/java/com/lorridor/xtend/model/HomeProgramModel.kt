/*
 * Holds one home-screen program entry and the list of content items nested under it. Each property
 * is a nullable var that defaults to null, so an instance can be built empty and filled in one
 * field at a time. Both classes implement Serializable, so Java serialization writes the whole
 * tree, including every nested Channel.
 */
package com.lorridor.xtend.model

import java.io.Serializable

/**
 * Equality and hashCode come from the data class and cover every constructor property, including
 * the channel list. Because all properties are vars, changing one after the object is put in a
 * HashSet or used as a map key will break later lookups.
 */
data class HomeProgramModel(
    var channel_id: String? = null,
    var channel_name: String? = null,
    var channel_alias: String? = null,
    var channel_description: String? = null,
    var url: String? = null,
    var sub_url: String? = null,
    var image: String? = null,
    var image_portrait: String? = null,
    var image_dynamic: String? = null,
    var image_loc: String? = null,
    var image_portrait_dynamic: String? = null,
    var image_portrait_loc: String? = null,
    var channel: ArrayList<Channel>? = null

) : Serializable {
    /**
     * Each item keeps its own channel_id and channel_name, and the code never checks these against
     * the parent's values. Serializing an item also writes its channel_tree and every element of
     * video. If either type is not Serializable, the write throws NotSerializableException once
     * that field is non-null.
     */
    data class Channel(
        var content_id: String? = null,
        var hash_id: String? = null,
        var bucket_id: String? = null,
        var channel_id: String? = null,
        var channel_category: String? = null,
        var content_type: String? = null,
        var title: String? = null,
        var subtitle: String? = null,
        var summary: String? = null,
        var content: String? = null,
        var thumbnail: String? = null,
        var thumbnail_portrait: String? = null,
        var thumbnail_captions: String? = null,
        var image: String? = null,
        var image_captions: String? = null,
        var date_created: String? = null,
        var date_published: String? = null,
        var seo_keyword: String? = null,
        var wp_hl: String? = null,
        var channel_hl: String? = null,
        var publish_status: String? = null,
        var access_policy: String? = null,
        var encoder_status: String? = null,
        var twitter_caption: String? = null,
        var twitter_status: String? = null,
        var twitter_post_id: String? = null,
        var parent_name: String? = null,
        var parent_alias: String? = null,
        var channel_name: String? = null,
        var channel_alias: String? = null,
        var domain: String? = null,
        var loc: String? = null,
        var slug: String? = null,
        var read_url: String? = null,
        var hash_url: String? = null,
        var hash_loc: String? = null,
        var hash_url_mobile: String? = null,
        var hash_loc_mobile: String? = null,
        var short_url_domain: String? = null,
        var short_url: String? = null,
        var google_short_url: String? = null,
        var image_dynamic: String? = null,
        var image_uri: String? = null,
        var image_loc: String? = null,
        var thumbnail_dynamic: String? = null,
        var thumbnail_uri: String? = null,
        var thumbnail_loc: String? = null,
        var thumbnail_portrait_dynamic: String? = null,
        var thumbnail_portrait_uri: String? = null,
        var thumbnail_portrait_loc: String? = null,
        var content_type_name: String? = null,
        var channel_tree: ChannelTree? = null,
        var video: ArrayList<Video>? = null
    ) : Serializable
}
