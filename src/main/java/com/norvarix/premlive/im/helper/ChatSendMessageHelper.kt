/*
 * Sends one-to-one private chat messages (gift, text, voice, image and call-event) through the
 * RongCloud core client, and also saves drafts, records read times and inserts local tip messages.
 * Each send builds the message content and wraps it in a Message for a PRIVATE conversation. It
 * then hands that message to RongCoreClient together with one of the nested callbacks. Those
 * callbacks turn each SDK outcome into a SendMessageResult event on the shared EventBus, so
 * screens learn about attached, successful or failed sends from that event rather than from return
 * values. For voice and image sends, the callback subclasses upload the local file through
 * OssUploader once the SDK reports the message as attached, and then pass the resulting URL back
 * to the SDK's uploader.
 */
package com.norvarix.premlive.im.helper

import android.net.Uri
import com.luck.picture.lib.entity.LocalMedia
import com.norvarix.lib.core.net.model.Response
import com.norvarix.premlive.base.BaseApplication
import com.norvarix.premlive.base.data.event.SendMessageResult
import com.norvarix.premlive.base.data.request.LogRequest
import com.norvarix.premlive.base.eventbus.VideoCallIMEvent
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.base.utils.StringUtils
import com.norvarix.premlive.base.utils.oss.OssUploader
import com.norvarix.premlive.im.R
import com.norvarix.premlive.im.chat.content.CallEventMessageContent
import com.norvarix.premlive.im.chat.content.ChatImageMessageContent
import com.norvarix.premlive.im.chat.content.ChatVoiceMessageContent
import com.norvarix.premlive.im.chat.content.GiveGiftMessageContent
import com.norvarix.premlive.im.chat.content.UserLocalTips
import com.norvarix.premlive.im.chat.content.UserLocalTipsMessageContent
import com.norvarix.premlive.im.chat.content.VideoEventContent
import callback.ResultCallback
import io.rong.imlib.IRongCoreCallback
import io.rong.imlib.IRongCoreEnum
import io.rong.imlib.RongCoreClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.imlib.model.MessageContent
import io.rong.message.MediaMessageContent
import io.rong.message.TextMessage
import app.net.ResponseObserver
import logging.FileUtils
import logging.LogUtils
import rxbus.EventBus
import analytics.EventLogger

/**
 * 发送消息Helper
 */
object ChatSendMessageHelper {
    /**
     * Exposes the object itself as a static field, so Java code can write
     * ChatSendMessageHelper.instance instead of going through INSTANCE.
     */
    @JvmField val instance = this

    /**
     * 发送礼物
     */
    fun sendGiftMessage(targetId: String) {
        // Passes null push content and push data directly and no result listener, so the only
        // outcome anyone sees is the EventBus events posted by SendMessageCallback.
        RongCoreClient.getInstance().sendMessage(
            Message.obtain(
                targetId,
                Conversation.ConversationType.PRIVATE,
                GiveGiftMessageContent.obtain()
            ),
            null,
            null,
            SendMessageCallback(null)
        )
    }

    fun markMessageRead(messageId: Long, time: Long) {
        // Both callback methods are empty, so a failure to record the read time is dropped and the
        // caller gets no signal either way.
        RongCoreClient.getInstance().setMessageReadTime(messageId, time, object :
            IRongCoreCallback.OperationCallback() {
            override fun onSuccess() {
            }

            override fun onError(code: IRongCoreEnum.CoreErrorCode?) {
            }
        })
    }

    /**
     * 发送语音消息
     */
    fun sendVoiceMessage(
        targetId: String,
        audioPath: Uri,
        duration: Int,
        source: Int,
        direction: Int
    ) {
        // The same local Uri is set as both mediaUrl and localPath; a remote URL only takes over
        // after VoiceMediaMessageCallback uploads the file and reports it to the SDK's uploader.
        val voiceContent = ChatVoiceMessageContent.obtain(audioPath)
        voiceContent.mediaUrl = audioPath
        voiceContent.localPath = audioPath
        voiceContent.duration = duration

        val mediaMessageContent = voiceContent.attachUserInfo(source, direction)

        val message = Message.obtain(
            targetId,
            Conversation.ConversationType.PRIVATE,
            mediaMessageContent
        )

        // The push config is built from the localized voice label, not from any text, so the
        // notification shows the kind of message rather than its contents.
        message.messagePushConfig = message.buildPushConfig(StringUtils.getString(R.string.message_type_voice))

        // An uploader-style callback makes the SDK wait for the app to upload the file and call
        // uploader.success or uploader.error before the send completes.
        RongCoreClient.getInstance().sendMediaMessage(
            message,
            getPushContent(),
            getPushData(),
            VoiceMediaMessageCallback()
        )
    }

    /**
     * Stores the draft for the private conversation; the success and error callbacks are empty, so
     * the result is ignored.
     */
    fun saveTextDraft(targetId: String, content: String) {
        RongCoreClient.getInstance().saveTextMessageDraft(
            Conversation.ConversationType.PRIVATE, targetId, content,
            object : IRongCoreCallback.ResultCallback<Boolean>() {
                override fun onSuccess(p0: Boolean?) {
                }

                override fun onError(p0: IRongCoreEnum.CoreErrorCode?) {
                }
            })
    }

    fun sendVideoCallEvent(event: VideoCallIMEvent) {
        // An empty target id skips the send entirely, with no event and no log.
        if (event.targetId.isNotEmpty()) {
            val msgContent = CallEventMessageContent()
            msgContent.videoMsg = VideoEventContent(event.result.eventType, event.duration)
            // The fixed arguments 2 and 1 take the place of the source and direction that the
            // other send methods receive from their caller.
            val content = msgContent.attachUserInfo(2, 1)
            RongCoreClient.getInstance().sendMessage(
                Message.obtain(
                    event.targetId,
                    Conversation.ConversationType.PRIVATE,
                    content
                ),
                getPushContent(),
                getPushData(),
                SendMessageCallback(null)
            )
        }
    }

    fun insertLocalTips(tips: String, type: String, targetId: String) {
        val content = UserLocalTipsMessageContent()
        content.tips = UserLocalTips(tips, type)
        // Stores an outgoing message locally, already marked SENT, without any network send. Its
        // time is the current clock plus 2000 ms, so at a clock of 1,000,000 ms it gets 1,002,000.
        RongCoreClient.getInstance().insertOutgoingMessage(
            Conversation.ConversationType.PRIVATE,
            targetId,
            Message.SentStatus.SENT,
            content,
            System.currentTimeMillis() + 2000,
            object : IRongCoreCallback.ResultCallback<Message>() {
                // Only a successful insert posts an event, and its type is LOCAL_SENT rather than
                // SUCCESS; a null message posts nothing.
                override fun onSuccess(message: Message?) {
                    if (message != null)
                        EventBus.getDefault().post(
                            SendMessageResult(
                                message,
                                null,
                                SendMessageResult.CallBackType.LOCAL_SENT
                            )
                        )
                }

                override fun onError(e: IRongCoreEnum.CoreErrorCode?) {
                }
            }
        )
    }

    /**
     * Resends the existing Message as-is, keeping its push config. Content that is neither
     * TextMessage nor MediaMessageContent is not resent.
     */
    fun resendMessage(message: Message) {
        if (message.content is TextMessage) {
            RongCoreClient.getInstance().sendMessage(
                message,
                getPushContent(),
                getPushData(),
                SendMessageCallback(null)
            )
        } else if (message.content is MediaMessageContent) {
            // The type code from ChatMessageHelper picks which upload callback handles the media;
            // as the comment below states, 2 is image and 4 is voice.
            val type = ChatMessageHelper.getMessageType(message.objectName, message.content)
            var callBack: SendMediaMessageCallback? = null
            // 2: image message, 4: voice message
            when (type) {
                2 -> {
                    callBack = ImageMediaMessageCallback()
                }

                4 -> {
                    callBack = VoiceMediaMessageCallback()
                }
            }
            RongCoreClient.getInstance().sendMediaMessage(
                message,
                getPushContent(),
                getPushData(),
                callBack
            )
        }
    }

    fun sendImageMessage(
        targetId: String,
        localMedia: LocalMedia,
        source: Int,
        direction: Int,
    ) {
        // A compressed item uses compressPath unless that is empty, and otherwise falls back to
        // realPath. For example, isCompressed=true with compressPath="" sends realPath, and
        // isCompressed=false always sends realPath.
        val path = if (localMedia.isCompressed) {
            if (localMedia.compressPath.isNotEmpty())
                localMedia.compressPath
            else
                localMedia.realPath
        } else {
            localMedia.realPath
        }
        // The plain path is parsed into a Uri; ImageMediaMessageCallback later turns it back into
        // a string with toString to upload it.
        val uri = Uri.parse(path)
        val imageContent = ChatImageMessageContent.obtain(uri)
        imageContent.mediaUrl = uri
        imageContent.height = localMedia.height
        imageContent.width = localMedia.width
        // The Long size is narrowed to Int here, so byte counts above 2,147,483,647 do not keep
        // their value.
        imageContent.size = localMedia.size.toInt()
        imageContent.fileType = localMedia.mimeType

        val mediaMessageContent = imageContent.attachUserInfo(source, direction)

        val message = Message.obtain(
            targetId,
            Conversation.ConversationType.PRIVATE,
            mediaMessageContent
        )

        message.messagePushConfig = message.buildPushConfig(StringUtils.getString(R.string.message_type_image))

        RongCoreClient.getInstance().sendMediaMessage(
            message,
            getPushContent(),
            getPushData(),
            ImageMediaMessageCallback()
        )
    }

    /**
     * onSendCallback receives true or false from SendMessageCallback when the SDK finishes; null
     * is allowed for callers that only listen on the EventBus.
     */
    fun sendTextMessage(
        targetId: String,
        content: String,
        source: Int,
        direction: Int,
        onSendCallback: ResultCallback<Boolean>?
    ) {
        val textMessage = TextMessage.obtain(content)

        val mediaMessageContent = textMessage.attachUserInfo(source, direction)

        val message =
            Message.obtain(
                targetId,
                Conversation.ConversationType.PRIVATE,
                mediaMessageContent
            )

        // For text, the message body itself goes to buildPushConfig, unlike voice and image sends,
        // which pass a localized type label.
        message.messagePushConfig = message.buildPushConfig(content)

        RongCoreClient.getInstance().sendMessage(
            message,
            getPushContent(),
            getPushData(),
            SendMessageCallback(onSendCallback)
        )
    }

    /**
     * Both this method and getPushContent below return null on every call, so every send that uses
     * them passes no push content or push data to the SDK.
     */
    private fun getPushData(): String? {
        return null
    }

    private fun getPushContent(): String? {
        return null
    }

    ///////////////////////////////////////////////////////////////////////////
    // SendMessageCallback
    ///////////////////////////////////////////////////////////////////////////
    class SendMessageCallback(private val iResultBack: ResultCallback<Boolean>?) :
        IRongCoreCallback.ISendMessageCallback {

        /**
         * Posts the SUCCESS event first and then reports true to the optional listener.
         */
        override fun onSuccess(message: Message?) {
            if (message != null)
                EventBus.getDefault().post(
                    SendMessageResult(
                        message,
                        null,
                        SendMessageResult.CallBackType.SUCCESS
                    )
                )

            iResultBack?.onResult(true)
        }

        /**
         * Posts an Attached event so listeners can show the message before the send outcome
         * arrives; the optional listener is not called here.
         */
        override fun onAttached(message: Message?) {
            if (message != null)
                EventBus.getDefault()
                    .post(
                        SendMessageResult(
                            message,
                            null,
                            SendMessageResult.CallBackType.Attached
                        )
                    )
        }

        /**
         * Logs the error, posts an ERROR event, records an analytics event and then reports false,
         * all in that order.
         */
        override fun onError(message: Message?, e: IRongCoreEnum.CoreErrorCode?) {
            LogUtils.logInfo("ChatSendMessageHelper", "send text message error: $e")

            if (message != null)
                EventBus.getDefault().post(
                    SendMessageResult(
                        message,
                        null,
                        SendMessageResult.CallBackType.ERROR
                    )
                )
            // The analytics detail is the error's code and message joined by a hyphen, or an empty
            // string when the SDK passes no error code.
            EventLogger.log(LogRequest.create("RC_SEND_MSG_ERROR", mutableMapOf("msg" to (e?.let { "${it.code}-${it.message}" } ?: ""))))
            iResultBack?.onResult(false)
        }
    }

    /**
     * Posts the same Attached, SUCCESS and ERROR events as SendMessageCallback, but has no result
     * listener and logs no analytics. Progress and cancel are ignored, and this base class uploads
     * nothing, so a plain instance never calls the uploader.
     */
    open class SendMediaMessageCallback :
        IRongCoreCallback.ISendMediaMessageCallbackWithUploader {
        override fun onProgress(message: Message?, p1: Int) {
        }

        override fun onCanceled(message: Message?) {
        }

        override fun onAttached(
            message: Message?,
            uploader: IRongCoreCallback.MediaMessageUploader?
        ) {
            if (message != null)
                EventBus.getDefault()
                    .post(
                        SendMessageResult(
                            message,
                            null,
                            SendMessageResult.CallBackType.Attached
                        )
                    )
        }

        override fun onSuccess(message: Message?) {
            if (message != null)
                EventBus.getDefault().post(
                    SendMessageResult(
                        message,
                        null,
                        SendMessageResult.CallBackType.SUCCESS
                    )
                )
        }

        override fun onError(message: Message?, e: IRongCoreEnum.CoreErrorCode?) {
            if (message != null)
                EventBus.getDefault().post(
                    SendMessageResult(
                        message,
                        null,
                        SendMessageResult.CallBackType.ERROR
                    )
                )
        }
    }

    class VoiceMediaMessageCallback : SendMediaMessageCallback() {
        override fun onAttached(
            message: Message?,
            uploader: IRongCoreCallback.MediaMessageUploader?
        ) {
            // Calls super first so the Attached event is posted before the upload starts.
            super.onAttached(message, uploader)

            // Only MediaMessageContent starts an upload; for any other content the uploader is
            // never called.
            if (message?.content is MediaMessageContent) {
                val content = message.content as MediaMessageContent

                // The local Uri is resolved to a file path through FileUtils.getPath2, and the
                // remote folder is built from chat/voice, the value of UserController.getLogin()
                // and the message's target id.
                OssUploader.getInstance().uploadFile(
                    FileUtils.getPath2(BaseApplication.getInstance(), content.localPath),
                    "chat/voice/${UserController.getLogin()}/${message.targetId}",
                    false,
                    object : ResponseObserver<String> {
                        // A non-null URL is parsed into a Uri and handed to the SDK's uploader,
                        // while a null URL reports neither success nor error. onFailure calls
                        // uploader.error so the SDK can end the send.
                        override fun onNext(t: String?) {
                            if (t != null) {
                                uploader?.success(Uri.parse(t))
                            }
                        }

                        override fun onFailure(response: Response<*>?) {
                            uploader?.error()
                        }
                    }
                )
            }
        }
    }

    class ImageMediaMessageCallback : SendMediaMessageCallback() {
        override fun onAttached(
            message: Message?,
            uploader: IRongCoreCallback.MediaMessageUploader?
        ) {
            super.onAttached(message, uploader)

            if (message?.content is MediaMessageContent) {
                val content = message.content as MediaMessageContent

                // Unlike the voice upload, this passes the Uri's string form directly as the file
                // path and uploads into a folder under chat/image instead.
                OssUploader.getInstance().uploadFile(
                    content.localPath.toString(),
                    "chat/image/${UserController.getLogin()}/${message.targetId}",
                    false,
                    object : ResponseObserver<String> {
                        override fun onNext(t: String?) {
                            if (t != null) {
                                uploader?.success(Uri.parse(t))
                            }
                        }

                        override fun onFailure(response: Response<*>?) {
                            uploader?.error()
                        }
                    }
                )
            }
        }
    }
}
