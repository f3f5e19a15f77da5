/*
 * Listens for IM messages through Rong and turns those carrying VideoMessageContent into
 * CallStateCmd values for the CallCommandListener. send builds the same kind of content and sends
 * it to one user as a private message.
 */
package com.norvarix.premlive.video.call

import com.norvarix.premlive.base.content.VideoMessageContent
import com.norvarix.premlive.video.model.CallStateCmd
import io.rong.imlib.IRongCoreCallback
import io.rong.imlib.IRongCoreEnum
import io.rong.imlib.RongCoreClient
import io.rong.imlib.listener.OnReceiveMessageWrapperListener
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.imlib.model.ReceivedProfile

/**
 * Call commands over IM: received call-event messages go to the listener as (sender, command,
 * "roomId" to the message content); send writes a command to the peer.
 */
class CallMsgProcessor(private val listener: CallCommandListener) : OnReceiveMessageWrapperListener() {

    override fun onReceivedMessage(message: Message?, profile: ReceivedProfile?) {
        // A null message, or content of any other type, is ignored.
        val content = message?.content as? VideoMessageContent ?: return
        // Unknown event types are not call commands and are dropped.
        val cmd = CallStateCmd.fromEventType(content.eventType) ?: return
        listener.onReceiveCmd(message.senderUserId, cmd, mapOf("roomId" to content))
    }

    fun send(toUid: String, cmd: CallStateCmd, roomId: String?, state: String? = "") {
        // An empty target sends nothing, as with CallStateMachine's peer before any call has
        // begun.
        if (toUid.isEmpty()) return
        // state carries extra detail; CallStateMachine passes "busy" when it refuses an invite
        // during another call.
        val content = VideoMessageContent(eventType = cmd.eventType, roomId = roomId, state = state)
        RongCoreClient.getInstance().sendMessage(
            Message.obtain(toUid, Conversation.ConversationType.PRIVATE, content), null, null,
            object : IRongCoreCallback.ISendMessageCallback {
                override fun onAttached(message: Message) {}

                // Outcomes are only logged: a failed send is not retried and the listener is not
                // told.
                override fun onSuccess(message: Message) {
                    CallLogger.log("send $cmd to $toUid")
                }

                override fun onError(message: Message, e: IRongCoreEnum.CoreErrorCode) {
                    CallLogger.log("send $cmd to $toUid failed: $e")
                }
            })
    }
}
