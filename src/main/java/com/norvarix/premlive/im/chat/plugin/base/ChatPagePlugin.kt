/*
 * Declares the callbacks a chat page delivers to its plugins: view setup, teardown, first and
 * paged message loads, incoming messages and gifts, follow changes and send results.
 */
package com.norvarix.premlive.im.chat.plugin.base

import com.norvarix.premlive.im.chat.bean.RCUiMessage
import callback.ResultCallback
import io.rong.imlib.model.Message
import java.util.ArrayList
import databinding.ChatPageBinding

interface ChatPagePlugin {
    /**
     * Empty default, so implementers may ignore outgoing messages.
     */
    fun onSendMessage(message: Message) {}

    fun onDestroy()

    fun initView(binding: ChatPageBinding)

    fun onFirstLoadMessage(first: Boolean, uiMessages: ArrayList<RCUiMessage>)

    fun onLoadMessage(refresh: Boolean, newMessages: ArrayList<RCUiMessage>)

    fun onReceiveMessage(message: RCUiMessage)

    fun onReceiveGiftMessage(message: Message)

    fun onFollowOther(isFollow: Boolean)

    fun onSendMessageSuccess(message: Message, callback: ResultCallback<Pair<String, Int>>)
}
