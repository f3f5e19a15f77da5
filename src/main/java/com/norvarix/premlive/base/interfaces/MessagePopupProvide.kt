/*
 * Serializable popup data: key, display id, mutable message time, and an avatar of any type.
 */
package com.norvarix.premlive.base.interfaces

import java.io.Serializable

interface MessagePopupProvide : Serializable {

    fun getKey(): String

    fun getProvideDisplayId(): String

    /**
     * 消息时间
     */
    var messageTime: Long

    /**
     * 获取用户头像
     */
    fun getProfileImgUrl(): Any?
}
