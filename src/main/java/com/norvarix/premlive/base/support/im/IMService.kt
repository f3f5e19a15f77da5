/*
 * Declares the instant-messaging operations that a provider must supply. Because it extends
 * IProvider, an implementation can be registered with ARouter and looked up by this interface
 * type. Methods that take a ResultCallback report results asynchronously.
 */
package com.norvarix.premlive.base.support.im

import android.app.Activity
import android.os.Bundle
import com.alibaba.android.arouter.facade.template.IProvider
import com.norvarix.premlive.base.interfaces.ChatUserProvider
import callback.ResultCallback
import io.rong.imlib.model.Message

/**
 * 即时通讯服务接口
 */

interface IMService : IProvider {

    fun setContacts(contacts: List<ChatUserProvider>)


    fun isConnected(): Boolean

    fun disconnect()

    fun joinGroup(content: String)

    fun openConversation(context: Activity, targetId: String)

    /**
     * The callback is nullable, so a caller can send without asking for a result.
     */
    fun sendChatMessage(
        targetId: String,
        content: String,
        conversationType: Int,
        callback: ResultCallback<Boolean>?
    )

    fun checkFriend(targetId: String, callback: ResultCallback<Boolean>)


    fun isInWhitelist(objName: String): Boolean

    fun openChatPage(context: Activity, targetId: String, chatType: Int, title: String?, options: Bundle)

    /**
     * Both the callback and the list it delivers may be null.
     */
    fun fetchMessages(userObjectName: String, resultCallback: ResultCallback<List<Message>?>?)
}
