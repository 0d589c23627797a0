/*
 * Holds the relative request paths for the backend API, as constants and as builder functions.
 * Constants written with braces, such as {channel_id}, {start} or {offset}, keep those
 * placeholders in the text. The functions build the same kind of path by splicing their arguments
 * in directly. ALL_PROGRAMS takes its channel segment from the private channel constant at compile
 * time.
 */
package com.lorridor.xtend.connection

object Path {
    private const val channel = "3"

    /**
     * Resolves to domain/channel/3 through the private channel constant.
     */
    const val ALL_PROGRAMS = "domain/channel/$channel"
    const val CONTENT_LIST = "content/get_by_channel/{channel_id}/0/{start}/{offset}"
    const val CONTENT_BY_CHANNEL = "content/get_by_channel/{channel_id}/{content_type}/0/10"
    const val CONTENT_HEADLINE = "playlist/headline/{channel_id}/0/1"
    const val CONTENT_DETAIL = "content/detail/{id}"
    /**
     * For channelId 7 this gives content/get_by_channel/7/2/0/100. That is the CONTENT_BY_CHANNEL
     * shape with content type 2, and 100 in place of 10.
     */
    fun DETAIL_PROGRAM(channelId: String): String = "content/get_by_channel/$channelId/2/0/100"
    fun DETAIL_CONTENT(hashId: String): String = "content/detail/hash/$hashId"
    fun SEGMENT(topicId: String, contentType: String, contentId: String): String =
            "content/get_by_topic/$topicId/$contentType/0/10/$contentId"
    const val SPLASH = "splash"
    const val ANCHORS = "anchors"
    const val SEARCH = "search"
    const val REGISTER = "user/register"
    const val REGISTER_FCM = "devices/register"
    const val UPDATE_PROFILE = "user/profile/update"
    const val HOME_SLIDER = "playlist/content/5/0/5"
    const val EPG = "epg/{date}/{month}/{year}"
    const val HOME_PROGRAMS = "content/get_by_parent_paging/3/{start}/{offset}"
    const val NEWS_TICKER = "newsticker/"
    const val LOGIN = "user/login"
    const val RESET_PASSWORD = "user/password/forgot"
    const val UPDATE_PASSWORD = "user/password/change"
    const val FAVORITE = "user/favorite"
    fun FAVORITE_PROGRAMS(userId: String, contentType: String, start: Int, offset: Int): String =
            "content/favorite/list/$userId/$contentType/$start/$offset"
    const val MOOD_ICON = "mood/icon"
    const val SEND_RATING = "rating/send"
    const val MOOD_SEND = "mood/send"
    fun GET_MOOD_DETAIL(contentId: String): String = "mood/content/$contentId"
    const val TNC = "info/term"
    const val PRIVACY = "info/privacy"
    const val ABOUT = "info/about"
    const val COMMENT = "user/comment"
    const val COMMENT_LIST = "content/comment/list/{content_id}/{start}/{offset}"
    /**
     * Function form of the COMMENT_LIST template: contentId 9, start 0 and offset 20 give
     * content/comment/list/9/0/20. Kotlin lets this share its name with the constant above.
     */
    fun COMMENT_LIST(contentId: String, start: Int, offset: Int): String =
            "content/comment/list/$contentId/$start/$offset"
    const val UNSUBSCRIBE_FCM_CHANNEL = ""

    const val CONTENT_COMMENT_LIST = "content-libraries/{id}/comments"
}
