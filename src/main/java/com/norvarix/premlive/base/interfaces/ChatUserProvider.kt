package com.norvarix.premlive.base.interfaces

/**
 * 聊天对象帮助接口
 */
interface ChatUserProvider {
    /**
     * 是否已经聊过天
     */
    fun setChatted(chatted: Boolean)

    /**
     * 获取聊天对象
     */
    fun getUserId(): String?

}
