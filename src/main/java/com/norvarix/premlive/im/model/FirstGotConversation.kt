/*
 * Serializable wrapper that carries a whole list of conversations in one object.
 */
package com.norvarix.premlive.im.model

import io.rong.imlib.model.Conversation
import java.io.Serializable

data class FirstGotConversation(
    // 一次性获取所有会话
    val list: List<Conversation>

) : Serializable
