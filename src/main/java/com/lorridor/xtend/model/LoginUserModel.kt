/*
 * Holds a user's account details and login tokens as nullable strings, and implements Serializable
 * so Java serialization can write whole instances.
 */
package com.lorridor.xtend.model

import java.io.Serializable

/**
 * Every field defaults to null, so an instance can be built with only some fields set.
 */
data class LoginUserModel(
    var user_mobile_id: String? = null,
    var fullname: String? = null,
    var email: String? = null,
    var password: String? = null,
    var birth_date: String? = null,
    var gender: String? = null,
    var photo: String? = null,
    var date_created: String? = null,
    var date_modified: String? = null,
    var status: String? = null,
    var sign_type: String? = null,
    var token_id: String? = null,
    var access_token: String? = null) : Serializable
