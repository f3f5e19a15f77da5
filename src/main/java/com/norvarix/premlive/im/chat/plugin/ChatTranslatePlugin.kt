/*
 * Translates text messages in the chat list while a per-user switch is on, storing each result in
 * RCUiMessage.translatedText and rebinding rows with the PAY_LOAD_TRANSLATE_TEXT payload. initView
 * restores the switch from MmkvStore. Turning it on through translateEnabled persists it and
 * translates the loaded texts, while turning it off only rebinds the rows. Loaded pages go through
 * collectOutgoingTexts into translateTexts, which sends at most 128 texts per
 * TranslateTools.translateCached request and queues the rest in pendingTexts, drained one batch
 * per response by applyTranslations. Received messages go one at a time through translateMessage
 * and applyTranslation, matched back to their row by message id.
 */
package com.norvarix.premlive.im.chat.plugin

import android.view.View
import com.norvarix.premlive.base.net.translate.TranslateTools
import com.norvarix.premlive.im.chat.bean.RCUiMessage
import com.norvarix.premlive.im.chat.content.CustomTextContent
import com.norvarix.premlive.im.chat.plugin.base.BaseChatPagePlugin
import callback.ResultCallback
import io.rong.imlib.model.Message
import io.rong.message.TextMessage
import logging.MmkvStore
import databinding.ChatPageBinding

/**
 * 消息翻译插件
 */
class ChatTranslatePlugin(manager: ChatPagePluginManager) : BaseChatPagePlugin(manager) {
    /**
     * Backing field for the switch; initView writes it directly so restoring the stored value
     * skips the setter's persisting and translating.
     */
    private var translateSwitchOn: Boolean = false

    /**
     * 是否开启消息翻译
     */
    var translateEnabled: Boolean
        get() = translateSwitchOn
        set(value) {
            translateSwitchOn = value
            // Uses the same key format that initView reads, so the switch is stored per
            // chatFragment.userId.
            val mmkvKey = String.format("chat_translate_switch_%s", chatFragment.userId)
            MmkvStore.putBoolean2(mmkvKey, value)
            if (value) {
                // Enabling translates texts already in the adapter, then scrolls to the bottom.
                translateTexts(collectOutgoingTexts(chatMessageAdapter.data), true)
            } else {
                // Existing translatedText values are left on the messages; only every row is
                // rebound with the translate payload.
                clearTranslations()
            }
        }

    /**
     * Older texts left over when a batch exceeds 128; translateTexts refills or clears this list
     * on every call that passes its checks.
     */
    private var pendingTexts = arrayListOf<String>()

    /**
     * Scans from the last row backwards and returns the position of the first row with the same
     * messageId, or -1 if none matches.
     */
    private fun containMessage(message: Message): Int {
        val messages = chatMessageAdapter.data
        for (index in messages.size - 1 downTo 0) {
            val uiMessage = chatMessageAdapter.getItem(index)
            if (message.messageId == uiMessage.rcMessage.messageId) {
                return index
            }
        }
        return -1
    }

    private fun isTranslatableType(objectName: String): Boolean {
        // Only plain text messages and the custom text content type are translated.
        return objectName == "RC:TxtMsg" || objectName == "chat:textContent"
    }

    private fun translateMessage(message: Message){
        // The switch is checked here, so onReceiveMessage can call this for every message.
        if (translateEnabled && isTranslatableType(message.objectName)) {
            // A translatable object name with an unexpected content class yields an empty string,
            // which is still sent.
            val text: String = when (val messageContent = message.content) {
                is TextMessage -> {
                    messageContent.content
                }

                is CustomTextContent -> {
                    messageContent.content
                }

                else -> {
                    ""
                }
            }
            // The callback's map is keyed by original text and looked up with that same text.
            TranslateTools.translateCached(
                listOf(text),
                chatFragment,
            ) { transTexts ->
                applyTranslation(message, transTexts)
            }
        }
    }

    private fun applyTranslation(message: Message, transTexts: LinkedHashMap<String?, String?>?) {
        // The row is looked up again when the result arrives; if the message is no longer in the
        // list, the result is dropped.
        val index = containMessage(message)
        if (index < 0) {
            return
        }
        val originalText: String = when(val messageContent = message.content) {
            is TextMessage -> {
                messageContent.content
            }

            is CustomTextContent -> {
                messageContent.content
            }
            else -> {
                ""
            }
        }
        // The message may have been matched by id with no success, giving index -1; that case
        // returns above, so index is valid here.
        val uiMessage = chatMessageAdapter.getItem(index)
        // A missing translation writes an empty string, whereas applyTranslations keeps the old
        // value when the translation is empty.
        uiMessage.translatedText = transTexts?.get(originalText) ?: ""
        // The payload limits the rebind to the translation part of the row.
        chatMessageAdapter.notifyItemChanged(index, "PAY_LOAD_TRANSLATE_TEXT")
        chatFragment.scrollToBottom()
    }

    private fun clearTranslations() {
        val total = chatMessageAdapter.itemCount
        for (index in 0 until total) {
            chatMessageAdapter.notifyItemChanged(index, "PAY_LOAD_TRANSLATE_TEXT")
        }
    }

    /**
     * 翻译文本
     * @param texts 待翻译文本
     * @param scrollToBottom 是否将列表移至最底部
     */
    private fun translateTexts(texts: ArrayList<String>, scrollToBottom: Boolean) {
        if (texts.isEmpty()) {
            return
        }

        if (!translateEnabled) {
            return
        }

        val textsToTranslate = arrayListOf<String>()

        // Example: with 300 texts, indices 172..299 are sent now and 0..171 are queued. The next
        // pass sends 44..171 and queues 44, and the third sends those 44 and clears the queue.
        if (texts.size > 128) {
            textsToTranslate.addAll(texts.subList(texts.size - 128, texts.size))
            // texts may be pendingTexts itself, so copy the rest before clearing
            val remaining = ArrayList(texts.subList(0, texts.size - 128))
            pendingTexts.clear()
            pendingTexts.addAll(remaining)
        } else {
            textsToTranslate.addAll(texts)
            pendingTexts.clear()
        }

        val filteredTexts = arrayListOf<String>()

        for (text in textsToTranslate) {
            // Null or empty strings are dropped; if none remain, no request is made.
            if (!text.isNullOrEmpty()) {
                filteredTexts.add(text)
            }
        }

        if (filteredTexts.isNotEmpty()) {
            TranslateTools.translateCached(
                filteredTexts,
                chatFragment,
            ) { transTexts ->
                applyTranslations(scrollToBottom, transTexts)
            }
        }
    }

    private fun applyTranslations(
        scrollToBottom: Boolean,
        transTexts: LinkedHashMap<String?, String?>?,
    ) {
        // Walks every adapter row, not only this batch, so identical texts in different rows get
        // the same translation.
        chatMessageAdapter.data.forEachIndexed { index, uiMessage ->
            val messageContent = uiMessage.rcMessage.content
            if (isTranslatableType(uiMessage.rcMessage.objectName)) {
                val originalText: String = when (messageContent) {
                    is TextMessage -> {
                        messageContent.content
                    }

                    is CustomTextContent -> {
                        messageContent.content
                    }

                    else -> {
                        ""
                    }
                }
                // Only a non-empty translation overwrites translatedText, so a row filled by an
                // earlier batch keeps its text when this map lacks it.
                if (transTexts?.get(originalText)?.isNotEmpty() == true) {
                    uiMessage.translatedText = transTexts?.get(originalText) ?: ""
                }
                // Every translatable row is rebound, whether or not this batch translated it.
                chatMessageAdapter.notifyItemChanged(index, "PAY_LOAD_TRANSLATE_TEXT")
            }
        }
        if (scrollToBottom) {
            chatFragment.scrollToBottom()
        }
        // Each response triggers the next batch. Because pendingTexts itself is passed in,
        // translateTexts copies it before clearing.
        if (pendingTexts.isNotEmpty()) {
            translateTexts(pendingTexts, false)
        }
    }

    private fun collectOutgoingTexts(messageList: List<RCUiMessage>): ArrayList<String> {
        val texts = arrayListOf<String>()
        messageList.forEach { uiMessage ->
            if (uiMessage.rcMessage.senderUserId == chatFragment.userId) {
                if (isTranslatableType(uiMessage.rcMessage.objectName)) {
                    // With no else branch, other content classes add nothing here, unlike
                    // translateMessage, which sends an empty string.
                    when (val messageContent = uiMessage.rcMessage.content) {
                        is TextMessage -> {
                            texts.add(messageContent.content)
                        }

                        is CustomTextContent -> {
                            texts.add(messageContent.content)
                        }
                    }
                }
            }
        }
        return texts
    }

    override fun onDestroy() {
    }

    override fun initView(binding: ChatPageBinding) {
        // 消息翻译
        binding.inputPanel.mBinding.translateButton.visibility = View.VISIBLE
        val key = String.format("chat_translate_switch_%s", chatFragment.userId)
        // Writing the backing field skips the setter, so setup neither persists nor starts a
        // translation.
        translateSwitchOn = MmkvStore.getBooleanOrFalse(key)
        binding.inputPanel.mBinding.translateButton.isSelected = translateEnabled
    }

    override fun onFirstLoadMessage(
        isEnd: Boolean,
        messages: ArrayList<RCUiMessage>
    ) {
        if (translateEnabled) {
            // Only the first page scrolls to the bottom after translating; onLoadMessage passes
            // false so loading older pages leaves the list position alone.
            translateTexts(collectOutgoingTexts(messages), true)
        }
    }

    override fun onLoadMessage(
        isEnd: Boolean,
        messages: ArrayList<RCUiMessage>
    ) {
        if (translateEnabled) {
            translateTexts(collectOutgoingTexts(messages), false)
        }
    }

    override fun onReceiveMessage(rcUiMessage: RCUiMessage) {
        // Passed on unconditionally; the switch and type checks happen in translateMessage.
        translateMessage(rcUiMessage.rcMessage)
    }

    override fun onFollowOther(isFollow: Boolean) {
    }

    override fun onSendMessageSuccess(
        message: Message,
        iResultBack: ResultCallback<Pair<String, Int>>
    ) {
    }

    override fun onReceiveGiftMessage(message: Message) {
    }
}
