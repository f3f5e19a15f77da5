/*
 * Gives chat-page plugins shared access to the fragment, view binding and message adapter held by
 * a ChatPagePluginManager. It redeclares the ChatPagePlugin callbacks as abstract, so every
 * subclass must implement them, while onSendMessage keeps its empty default.
 */
package com.norvarix.premlive.im.chat.plugin.base

import androidx.annotation.Keep
import com.norvarix.premlive.im.chat.adapter.MessageMultiAdapter
import com.norvarix.premlive.im.chat.bean.RCUiMessage
import com.norvarix.premlive.im.chat.fragment.ChatFragment
import com.norvarix.premlive.im.chat.plugin.ChatPagePluginManager
import callback.ResultCallback
import io.rong.imlib.model.Message
import java.util.ArrayList
import databinding.ChatPageBinding

@Keep
abstract class BaseChatPagePlugin(val pluginManager: ChatPagePluginManager) :
    ChatPagePlugin {
    /**
     * Read once at construction, so the manager's fragment must already be set when a plugin is
     * created.
     */
    val chatFragment: ChatFragment = pluginManager.fragment
    /**
     * Resolved on first access, so the manager's binding and adapter may be assigned after plugins
     * are built but must exist before first use.
     */
    val binding: ChatPageBinding by lazy { pluginManager.binding }
    val chatMessageAdapter: MessageMultiAdapter by lazy { pluginManager.chatMessageAdapter }
    /**
     * Runtime class name, so each subclass gets its own key while instances of one subclass share
     * it.
     */
    val key: String = this.javaClass.name

    abstract override fun onDestroy()

    abstract override fun initView(binding: ChatPageBinding)

    abstract override fun onFirstLoadMessage(first: Boolean, uiMessages: ArrayList<RCUiMessage>)

    abstract override fun onLoadMessage(refresh: Boolean, newMessages: ArrayList<RCUiMessage>)

    abstract override fun onReceiveMessage(message: RCUiMessage)

    abstract override fun onReceiveGiftMessage(message: Message)

    abstract override fun onFollowOther(isFollow: Boolean)

    abstract override fun onSendMessageSuccess(
        message: Message,
        callback: ResultCallback<Pair<String, Int>>
    )
}
