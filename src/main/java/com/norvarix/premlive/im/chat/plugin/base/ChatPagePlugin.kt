package com.norvarix.premlive.im.chat.plugin.base

import io.rong.imlib.model.Message

/**
 * Only onSendMessage has a default no-op body; plugins override it just when they react to
 * outgoing messages.
 */
interface ChatPagePlugin {
    fun onSendMessage(message: Message) {}
}
