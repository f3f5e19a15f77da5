/*
 * Receives the result of one message-history page request and reports it to a ChatViewModel
 * through getLoadStatus(). The view model is held through a weak reference, so a result arriving
 * after it has been collected does nothing. On success, converting the messages to RCUiMessage and
 * posting the status are handed to backgroundDataToMain together with the view model. A
 * lastMessageId of -1 marks the load as a refresh.
 */
package com.norvarix.premlive.im.chat.viewmodel

import com.norvarix.premlive.base.utils.ktx.backgroundDataToMain
import com.norvarix.premlive.im.chat.bean.RCUiMessage
import com.norvarix.premlive.im.utils.RCUiMessageConverter
import io.rong.imlib.IRongCoreCallback
import io.rong.imlib.IRongCoreEnum
import io.rong.imlib.model.Message
import java.lang.ref.WeakReference
import logging.LogUtils

class MessageLoadCallback(
    viewModel: ChatViewModel,
    private val targetId: String,
    private val lastMessageId: Int,
    private val pageSize: Int
) : IRongCoreCallback.ResultCallback<List<Message>>() {
    private val viewModelRef = WeakReference(viewModel)

    override fun onSuccess(messages: List<Message>?) {
        viewModelRef.get()?.let { viewModel ->
            backgroundDataToMain(viewModel,
                {
                    messages.toUiMessages()
                },
                { messages ->
                    viewModel.postMessages(this, messages)
                }
            )
        }
    }

    private fun ChatViewModel.postMessages(
        messageLoadCallback: MessageLoadCallback,
        messages: List<RCUiMessage>
    ) {
        // hasMoreMsg is true only when a full page of pageSize messages came back; fewer
        // means the end was reached.
        getLoadStatus().postValue(
            ChatViewModel.MessageLoadStatusData(
                messageList = messages,
                isRefresh = messageLoadCallback.lastMessageId == -1,
                hasMoreMsg = messages.size == messageLoadCallback.pageSize
            )
        )
    }

    private fun List<Message>?.toUiMessages(): List<RCUiMessage> {
        return RCUiMessageConverter.toUiMessages(this)
    }

    /**
     * Logs the error code and, if the view model is still reachable, posts a status whose message
     * list is null instead of leaving the request unanswered.
     */
    override fun onError(coreErrorCode: IRongCoreEnum.CoreErrorCode?) {
        LogUtils.logError("ChatViewModel", "load message $coreErrorCode")
        viewModelRef.get()?.let { viewModel ->
            val loadStatusData = ChatViewModel.MessageLoadStatusData(
                null,
                lastMessageId == -1,
                true,
                false
            )
            viewModel.getLoadStatus().postValue(loadStatusData)
        }
    }
}
