/*
 * Serializable request holding nickname, gender, birthday timestamp and a first flag.
 */
package com.norvarix.premlive.data.model

import java.io.Serializable

data class UserBaseInfoFillRequest(
    var nickname: String? = null,
    var gender: Int? = null,
    var birthdayTimestamp: Long = 0L,
    var first: Boolean = false,
) : Serializable
