/*
 * Defines the callback that receives a loaded conversation list, wrapped in a Serializable holder
 * whose list may be null.
 */
package com.norvarix.premlive.im.conversation.interfaces

import com.norvarix.premlive.im.conversation.bean.UiConversationData
import java.io.Serializable
import java.util.concurrent.CopyOnWriteArrayList

interface ILoadConversationCallBack
{
    fun onConversationDataLoaded(conversationData: ConversationData)
    data class ConversationData(val channelConversationList: CopyOnWriteArrayList<UiConversationData>? = null) : Serializable
}
