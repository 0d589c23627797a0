/*
 * Holds one content item's details as a flat record of nullable fields, with nested lists of
 * videos, users and topics, a channel tree and a rating. The class is Serializable, and the nested
 * Rating class is too, so a whole item can be written out with Java serialization.
 */
package com.lorridor.xtend.model

import java.io.Serializable

/**
 * No parameter has a default, so every constructor call must pass all fields, using null where a
 * value is absent. Equality, hashCode and copy come from these mutable properties, so changing one
 * changes the hash. Java serialization also writes the channel tree, video, user and topic
 * objects, and fails if any of them is not Serializable.
 */
data class ContentDetailModel(
    var content_id: String?,
    var hash_id: String?,
    var bucket_id: String?,
    var channel_id: String?,
    var channel_category: String?,
    var channel_tree: ChannelTree?,

    var content_type: String?,
    var title: String?,
    var subtitle: String?,
    var summary: String?,
    var content: String?,
    var thumbnail: String?,
    var thumbnail_portrait: String?,
    var thumbnail_captions: String?,
    var image: String?,
    var image_captions: String?,
    var date_created: String?,
    var date_published: String?,
    var video: ArrayList<Video>?,
    var encoder_status: String?,
    var twitter_caption: String?,
    var twitter_status: String?,
    var twitter_post_id: String?,
    var parent_name: String?,
    var parent_alias: String?,
    var channel_name: String?,
    var channel_alias: String?,
    var domain: String?,
    var loc: String?,
    var slug: String?,
    var read_url: String?,
    var hash_url: String?,
    var hash_loc: String?,
    var hash_url_mobile: String?,
    var hash_loc_mobile: String?,
    var short_url_domain: String?,
    var short_url: String?,
    var google_short_url: String?,
    var image_dynamic: String?,
    var image_uri: String?,
    var image_loc: String?,
    var thumbnail_dynamic: String?,
    var thumbnail_uri: String?,
    var thumbnail_loc: String?,
    var thumbnail_portrait_dynamic: String?,
    var thumbnail_portrait_uri: String?,
    var thumbnail_portrait_loc: String?,
    var content_type_name: String?,
    var user: ArrayList<UserModel>?,
    var topic: ArrayList<TopicModel>?,
    var rating: Rating?
): Serializable {
    // Vote counts and the average are kept as strings, so callers must parse them before doing any
    // arithmetic.
    data class Rating(
        var content_id: String?,
        var total_vote: String?,
        var total_rating: String?,
        var avg_rating: String?
    ): Serializable
}
