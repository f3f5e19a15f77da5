/*
 * Bridges a chat room to the RtmSession interface, delivering its text messages to a listener.
 * joinRoom stores the room id and listener, then asks the chat room client to join. The message
 * listener is registered only after the join succeeds. Incoming messages are filtered by room id
 * and by the "chatroom:rtm" tag, and any RoomRtmMessageContent text is passed to the stored
 * listener. quitRoom and release undo this, and both rely on the shared roomId field.
 */
package com.norvarix.lib.call.rtm.rongcloud

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import io.rong.imlib.IRongCoreCallback
import io.rong.imlib.IRongCoreEnum
import io.rong.imlib.RongCoreClient
import io.rong.imlib.chatroom.base.RongChatRoomClient
import io.rong.imlib.listener.OnReceiveMessageWrapperListener
import io.rong.imlib.model.JoinChatRoomResponse
import io.rong.imlib.model.Message
import io.rong.imlib.model.ReceivedProfile
import logging.LogUtils
import rtm.RtmSession
import rtm.SessionCredentialHolder

object RongCloudRtmHelper : RtmSession {

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    private var roomId: String? = null
    private var rtmListener: SessionCredentialHolder? = null

    /**
     * Returns this object right away; the join finishes later in the callback, so messages arrive
     * only after onSuccess has run.
     */
    override fun joinRoom(
        context: Context,
        roomId: String?,
        token: String?,
        displayUserId: String?,
        eventHandler: SessionCredentialHolder?
    ): RtmSession {
        rtmListener = eventHandler
        this.roomId = roomId
        LogUtils.logDebug("RongCloudRtmHelper", "joinExistChatRoom $roomId")
        RongChatRoomClient.getInstance().joinExistChatRoom(
            roomId, -1, object : IRongCoreCallback.ResultCallback<JoinChatRoomResponse>() {
                override fun onSuccess(response: JoinChatRoomResponse?) {
                    LogUtils.printInfo("RongCloudRtmHelper", "加入聊天室成功", true)
                    // Registering here, not before joining, means no listener is active for a room
                    // whose join failed.
                    RongCoreClient.addOnReceiveMessageListener(messageListener)
                }

                private fun showLoginError(context: Context, code: IRongCoreEnum.CoreErrorCode?) {
                    Toast.makeText(
                        context,
                        "rtm login error " + code?.code + "-" + code?.message,
                        Toast.LENGTH_LONG
                    ).show()
                }

                override fun onError(code: IRongCoreEnum.CoreErrorCode?) {
                    LogUtils.printWarn(
                        "RongCloudRtmHelper",
                        "rtm登录异常 错误码:" + code?.code + " 错误信息:" + code?.message,
                        true
                    )
                    // The callback thread is not known, and a Toast needs a Looper thread, so it
                    // is posted to the main looper.
                    mainHandler.post {
                        showLoginError(context, code)
                    }
                }
            })
        return this@RongCloudRtmHelper
    }

    override fun release() {
        // This runs before roomId is cleared, because quitRoom only leaves a room while roomId is
        // still set.
        quitRoom()
        rtmListener = null
        roomId = null
    }

    fun quitRoom() {
        // Removal happens even when no room is set, so a listener left from an earlier join is
        // still detached.
        RongCoreClient.removeOnReceiveMessageListener(messageListener)
        LogUtils.logDebug("RongCloudRtmHelper", "quitChatRoom $roomId")
        if (roomId != null) {
            RongChatRoomClient.getInstance()
                .quitChatRoom(
                    roomId,
                    object : IRongCoreCallback.OperationCallback() {
                        override fun onError(code: IRongCoreEnum.CoreErrorCode?) {
                            LogUtils.printWarn(
                                "RongCloudRtmHelper",
                                "rtm退出异常 错误码:" + code?.code + " 错误信息:" + code?.message,
                                true
                            )
                        }

                        override fun onSuccess() {
                            LogUtils.printInfo("RongCloudRtmHelper", "退出聊天室成功", true)
                        }
                    })
        }
    }

    private val messageListener: RoomMessageListener = RoomMessageListener()

    class RoomMessageListener : OnReceiveMessageWrapperListener() {
        override fun onReceivedMessage(message: Message?, profile: ReceivedProfile?) {
            LogUtils.printVerbose("RongCloudRtmHelper", "onReceivedMessage   ${message}", true)
            // Messages from any other room are dropped; for example, with roomId "r1", a message
            // whose targetId is "r2" is ignored.
            if (message == null || roomId == null || roomId != message.targetId) return
            if (message.objectName != "chatroom:rtm") {
                return
            }
            val textMessage = message.content
            val rtmMessage = if (textMessage is RoomRtmMessageContent) textMessage else null
            rtmMessage ?: return
            // A null text is delivered as an empty string, so the listener never gets null.
            rtmListener?.onTextReceived(rtmMessage.text ?: "")
        }
    }
}
