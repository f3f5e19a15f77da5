/*
 * Fans the chat page's lifecycle and message events out to a fixed set of plugins. Construction
 * registers four plugins, plus one of two more depending on the user's role. Each plugin is kept
 * both in a list, which sets the dispatch order, and in a map keyed by plugin key, which serves
 * lookups. Every overridden callback passes its arguments to each plugin in registration order.
 */
package com.norvarix.premlive.im.chat.plugin

import android.os.Looper
import androidx.annotation.MainThread
import androidx.collection.ArrayMap
import callback.ResultCallback
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.im.chat.adapter.MessageMultiAdapter
import com.norvarix.premlive.im.chat.bean.RCUiMessage
import com.norvarix.premlive.im.chat.fragment.ChatFragment
import com.norvarix.premlive.im.chat.plugin.base.BaseChatPagePlugin
import com.norvarix.premlive.im.chat.plugin.base.ChatPagePlugin
import databinding.ChatPageBinding
import io.rong.imlib.model.Message
import logging.ChannelConfig

class ChatPagePluginManager constructor(val fragment: ChatFragment) : ChatPagePlugin {

    /**
     * Keyed by plugin.key; getPlugin reads it, and registerPlugin uses it to reject a second
     * plugin with the same key.
     */
    private val pluginMap = ArrayMap<String, BaseChatPagePlugin>()

    /**
     * Registration order, which is the order every forwarded callback reaches the plugins.
     */
    private val plugins = ArrayList<BaseChatPagePlugin>()

    /**
     * Read from the fragment on first access rather than at construction, then cached.
     */
    val binding: ChatPageBinding by lazy {
        return@lazy fragment.binding
    }

    val chatMessageAdapter: MessageMultiAdapter by lazy {
        return@lazy fragment.chatMessageAdapter
    }

    init {
        registerPlugin(ChatTranslatePlugin(this))
        registerPlugin(ChatPagePayTipsPlugin(this))
        registerPlugin(ChatPageGiftPlugin(this))
        registerPlugin(ChatPageFastReplyPlugin(this))
        // Exactly one of these two is registered, decided once when the manager is built.
        if (UserController.isChatMate()) {
            registerPlugin(PinTopTipsPlugin(this))
        } else {
            registerPlugin(ChatLockPlugin(this))
        }
    }

    private fun forEachPlugin(call: (plugin: BaseChatPagePlugin) -> Unit) {
        plugins.forEach {
            call(it)
        }
    }

    override fun initView(binding: ChatPageBinding) {
        forEachPlugin {
            it.initView(binding)
        }
    }

    override fun onFollowOther(follow: Boolean) {
        forEachPlugin {
            it.onFollowOther(follow)
        }
    }

    override fun onLoadMessage(noMore: Boolean, messages: ArrayList<RCUiMessage>) {
        forEachPlugin {
            it.onLoadMessage(noMore, messages)
        }
    }

    override fun onFirstLoadMessage(noMore: Boolean, messages: ArrayList<RCUiMessage>) {
        forEachPlugin {
            it.onFirstLoadMessage(noMore, messages)
        }
    }

    override fun onSendMessage(message: Message) {
        forEachPlugin {
            it.onSendMessage(message)
        }
    }

    override fun onSendMessageSuccess(message: Message, iResultBack: ResultCallback<Pair<String, Int>>) {
        forEachPlugin {
            it.onSendMessageSuccess(message, iResultBack)
        }
    }

    override fun onReceiveMessage(rcUiMessage: RCUiMessage) {
        forEachPlugin {
            it.onReceiveMessage(rcUiMessage)
        }
    }

    override fun onReceiveGiftMessage(message: Message) {
        forEachPlugin {
            it.onReceiveGiftMessage(message)
        }
    }


    override fun onDestroy() {
        forEachPlugin {
            it.onDestroy()
        }
    }

    /**
     * Returns null when no plugin was registered under the key.
     */
    @Synchronized
    fun <T : BaseChatPagePlugin> getPlugin(key: String): T? {
        val plugin = pluginMap[key]
        return plugin as? T
    }

    /**
     * 必须在主线程调用
     */
    @MainThread
    fun registerPlugin(plugin: BaseChatPagePlugin) {
        // The thread check runs only in debug or beta builds; other builds register without it.
        if (ChannelConfig.isDebugOrBeta() && Looper.getMainLooper() != Looper.myLooper()) {
            throw Exception("plugin register must on main thread")
        }
        // On a duplicate key, put has already replaced the map entry when the exception is thrown,
        // and the new plugin is never added to the list.
        val oldPlugin = pluginMap.put(plugin.key, plugin)
        if (oldPlugin != null) {
            throw IllegalArgumentException("plugin register twice")
        }
        plugins.add(plugin)
    }

    companion object
}
