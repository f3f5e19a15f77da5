/*
 * Pins or unpins a private conversation through the RongCloud core client. When the call succeeds,
 * it broadcasts a PinTopEvent on the app event bus so that listeners can refresh.
 */
package com.norvarix.premlive.im.viewmodel

import io.rong.imlib.IRongCoreCallback
import io.rong.imlib.IRongCoreEnum
import io.rong.imlib.RongCoreClient
import io.rong.imlib.model.Conversation
import rxbus.EventBus

/**
 * 会话置顶管理器 - 处理单聊会话的置顶与取消置顶操作
 */
object ConversationTopManager {

    fun setConversationTop(isTop: Boolean, conversationId: String) {
        RongCoreClient.getInstance().setConversationToTop(
            Conversation.ConversationType.PRIVATE,
            conversationId,
            isTop,
            false,
            SetTopCallback()
        )
    }

    private class SetTopCallback : IRongCoreCallback.ResultCallback<Boolean>() {
        override fun onSuccess(result: Boolean?) {
            // The event carries no payload, so the result value is not passed on.
            EventBus.getInstance().post(PinTopEvent())
        }

        override fun onError(code: IRongCoreEnum.CoreErrorCode?) {
        }
    }
}
