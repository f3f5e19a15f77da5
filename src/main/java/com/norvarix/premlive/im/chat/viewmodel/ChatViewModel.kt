/*
 * Holds one conversation's chat screen state: it listens for incoming messages, loads history,
 * forwards send, draft and read calls to ChatSendMessageHelper, and plays voice messages. Incoming
 * messages, history pages and per-message updates each go out through their own LiveData, which
 * the getters return to observers. The receive listener is registered at construction and removed
 * in onCleared. A voice tap runs in this order: stop or toggle the current playback, check whether
 * audio is occupied, report the tap, then play the local file or download it first. Player and
 * download callbacks change RCUiMessage fields and repost the same object on the main thread.
 */
package com.norvarix.premlive.im.chat.viewmodel

import android.net.Uri
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.luck.picture.lib.entity.LocalMedia
import com.norvarix.premlive.base.BaseApplication
import com.norvarix.premlive.base.content.ChatContentTag
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.base.utils.JSONUtil
import com.norvarix.premlive.base.utils.StringUtils
import com.norvarix.premlive.base.utils.ToastUtils
import com.norvarix.premlive.base.utils.UiUtils
import com.norvarix.premlive.base.utils.audio.AudioPlaybackListener
import com.norvarix.premlive.base.utils.audio.AudioPlayerManager
import com.norvarix.premlive.base.utils.ktx.backgroundDataToMain
import com.norvarix.premlive.base.viewModel.LifecycleViewModel
import com.norvarix.premlive.im.R
import com.norvarix.premlive.im.chat.bean.RCUiMessage
import com.norvarix.premlive.im.chat.content.ChatVoiceMessageContent
import com.norvarix.premlive.im.chat.content.CustomVoiceMessageContent
import com.norvarix.premlive.im.helper.ChatMessageHelper
import com.norvarix.premlive.im.helper.ChatSendMessageHelper
import com.norvarix.premlive.im.model.BaseMessageExtraData
import com.norvarix.premlive.im.utils.IMStatisticalUtils
import com.norvarix.premlive.im.utils.RCUiMessageConverter
import io.rong.common.FileUtils
import io.rong.imlib.IRongCoreCallback
import io.rong.imlib.IRongCoreEnum
import io.rong.imlib.RongCoreClient
import io.rong.imlib.listener.OnReceiveMessageWrapperListener
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.imlib.model.ReceivedProfile
import callback.ProgressCallback
import logging.LogUtils
import logger.Logger

/**
 * 聊天页面 ViewModel
 * 负责处理所有消息发送、接收和状态更新
 */
class ChatViewModel(private var targetId: String) : LifecycleViewModel() {
    // 传入消息（用于接收新消息）
    private val incomingMessages = MutableLiveData<RCUiMessage>()
    // 加载状态（用于历史消息加载）
    private val loadStatus = MutableLiveData<MessageLoadStatusData>()
    // 消息更新事件（用于消息状态更新，如语音播放状态）
    private val updatedMessage = MutableLiveData<RCUiMessage>()

    /**
     * 消息加载状态数据
     */
    data class MessageLoadStatusData(
        var messageList: List<RCUiMessage>?,
        val isRefresh: Boolean,
        val hasMoreMsg: Boolean,
        var isSuccess: Boolean = true,
        var errorCode: IRongCoreEnum.CoreErrorCode = IRongCoreEnum.CoreErrorCode.SUCCESS,
        var isFirst: Boolean = false,
    )

    /** 消息监听器 */
    private val messageListener = object : OnReceiveMessageWrapperListener() {
        // Messages for other targets are dropped, so only messages whose targetId matches this
        // view model's targetId reach incomingMessages.
        override fun onReceivedMessage(message: Message?, profile: ReceivedProfile?) {
            if (message != null) {
                val mType = message.objectName

                // 跳过本地专用消息
                if (ChatMessageHelper.isLocalTipsType(mType)) {
                    // Local tip types are rejected by objectName before the target check, whatever
                    // conversation they belong to.
                    return
                }

                // 处理收到的消息
                if (TextUtils.equals(message.targetId, targetId)) {
                    val target = RCUiMessage(message)
                    // Messages whose content is a ChatContentTag are never posted; the RCUiMessage
                    // built just above is simply discarded.
                    if (isSpecialMessage(message)) {
                        // 游离消息，不加入列表
                        return
                    }

                    // Each message is set on its own main-thread turn: postValue would keep only
                    // the last of messages that arrive together.
                    UiUtils.runOnMainThread { incomingMessages.value = target }
                }
            }
        }
    }

    /**
     * The listener stays registered on the shared client until onCleared removes it, so each
     * instance gets messages only while it is alive.
     */
    init {
        // 添加消息监听器
        RongCoreClient.addOnReceiveMessageListener(messageListener)
    }


    /**
     * 检查是否为特殊消息（内容为 ChatContentTag 的消息）
     */
    private fun isSpecialMessage(message: Message): Boolean {
        return message.content is ChatContentTag
    }

    /**
     * 加载系统消息历史
     */
    fun loadSystemHistory(messageId: Int) {
        // Fetches a page of up to 50 system messages older than messageId; an anchor of -1 is
        // treated as a refresh of the latest page.
        RongCoreClient.getInstance().getHistoryMessages(
            Conversation.ConversationType.SYSTEM,
            targetId,
            messageId,
            50,
            object : IRongCoreCallback.ResultCallback<List<Message>>() {
                override fun onSuccess(messages: List<Message>?) {
                    // 后台转换，主线程返回
                    backgroundDataToMain(this@ChatViewModel, {
                        // The conversion to UI messages, including time items, runs off the main
                        // thread; the block that follows gets the converted list.
                        RCUiMessageConverter.toUiMessagesWithTime(messages)
                    }) { messages ->
                        val data =
                            MessageLoadStatusData(messages, messageId == -1, messages.size == 50)
                        loadStatus.postValue(data)
                    }
                }

                // A failed load posts a null list with isSuccess false and hasMoreMsg true, so the
                // screen can retry with the same anchor.
                override fun onError(e: IRongCoreEnum.CoreErrorCode?) {
                    LogUtils.logError("ChatViewModel", "load message $e")
                    val data = MessageLoadStatusData(
                        messageList = null,
                        isRefresh = messageId == -1,
                        hasMoreMsg = true,
                        isSuccess = false
                    )
                    loadStatus.postValue(data)
                }
            }
        )
    }

    /**
     * 获取传入消息LiveData
     */
    fun getIncomingMessages(): MutableLiveData<RCUiMessage> {
        return incomingMessages
    }


    /**
     * 发送文本消息
     */
    fun sendTextMessage(
        content: String,
        sendMode: Int,
        extraFlag: Int,
    ) {
        // The trailing null is passed for the helper's last parameter, which this view model never
        // supplies.
        ChatSendMessageHelper.sendTextMessage(targetId, content, sendMode, extraFlag, null)
    }

    /**
     * 获取目标ID
     */
    fun getTargetId(): String {
        return targetId
    }

    /**
     * 清理资源
     */
    override fun onCleared() {
        // Removing the listener here matches the registration in init; skipping it would leave
        // this instance receiving messages after the screen is gone.
        super.onCleared()
        // 移除消息监听器
        RongCoreClient.removeOnReceiveMessageListener(messageListener)
    }

    /**
     * 发送语音消息
     */
    fun sendAudioMessage(
        audioPath: Uri, duration: Int,
        sendMode: Int,
        extraFlag: Int,
    ) {
        // sendMode is passed as the helper's source and extraFlag as its direction, unlike the
        // text and image calls, which pass them by position.
        ChatSendMessageHelper.sendVoiceMessage(
            targetId = targetId,
            audioPath = audioPath,
            duration = duration,
            source = sendMode,
            direction = extraFlag
        )
    }

    /**
     * 清理草稿
     */
    fun clearDraft() {
        // Clears the draft only for a PRIVATE conversation with this target; both callbacks are
        // empty, so a failure goes unnoticed.
        RongCoreClient.getInstance().clearTextMessageDraft(
            Conversation.ConversationType.PRIVATE,
            targetId,
            object : IRongCoreCallback.ResultCallback<Boolean>() {
                override fun onSuccess(t: Boolean?) {

                }

                override fun onError(e: IRongCoreEnum.CoreErrorCode?) {

                }

            })
    }

    /**
     * 保存草稿
     */
    fun saveDraft(content: String) {
        ChatSendMessageHelper.saveTextDraft(targetId, content)
    }

    /**
     * Stores the time the message was read; nothing is deleted.
     */
    fun markMessageRead(messageId: Long, readTime: Long) {
        ChatSendMessageHelper.markMessageRead(messageId, readTime)
    }

    /**
     * 加载私聊历史消息
     */
    fun loadPrivateHistory(messageId: Int) {
        // Uses the same 50-message page as the system history, but the result is handled by
        // MessageLoadCallback, which gets this view model, the target, the anchor and the page
        // size.
        RongCoreClient.getInstance().getHistoryMessages(
            Conversation.ConversationType.PRIVATE,
            targetId,
            messageId,
            50,
            MessageLoadCallback(viewModel = this, targetId, messageId, 50)
        )
    }

    /**
     * 发送本地图片媒体消息
     */
    fun sendLocalMedia(
        localMedia: LocalMedia,
        sendMode: Int,
        extraFlag: Int,
    ) {
        ChatSendMessageHelper.sendImageMessage(targetId, localMedia, sendMode, extraFlag)
    }

    /**
     * 播放音频消息
     * @param seekPosition 音频消息重进进来的时候，seekToPlay
     */
    fun playAudioMessage(uiMessage: RCUiMessage, seekPosition: Int) {
        // 如果正在播放其他音频，先停止
        if (AudioPlayerManager.getInstance().isPlaying) {
            // The playing URI is read before stop() so it can still be compared with this
            // message's file afterwards.
            val playingUri = AudioPlayerManager.getInstance().playingUri
            AudioPlayerManager.getInstance().stop()

            // 如果是同一个消息的音频，只停止不播放
            if (uiMessage.localPath != null && playingUri == Uri.parse(uiMessage.localPath)) {
                return
            }
        }

        // 检查是否被语音通话占用
        if (!AudioPlayerManager.getInstance()
                .isCurrentPlaying(BaseApplication.getInstance())
            && AudioPlayerManager.getInstance()
                .isOccupied(BaseApplication.getInstance())
        ) {
            // Reached only when the player is not the one using audio and something else holds it,
            // such as a voice call; nothing is played.
            ToastUtils.showToast(StringUtils.getString(R.string.rc_voip_occupying))
            return
        }

        // The media URL string is used only as the format sent to statistics, and other content
        // types send an empty string.
        val type = if (uiMessage.rcMessage.content is ChatVoiceMessageContent) {
            val con = uiMessage.rcMessage.content as? ChatVoiceMessageContent
            con?.mediaUrl.toString()
        } else if (uiMessage.rcMessage.content is CustomVoiceMessageContent) {
            val con = uiMessage.rcMessage.content as? CustomVoiceMessageContent
            con?.mediaUrl.toString()
        } else {
            ""
        }
        IMStatisticalUtils.textChatClickMessage(
            senderId = uiMessage.rcMessage.senderUserId,
            peerId = if (uiMessage.rcMessage.senderUserId == UserController.getLogin()) {
                uiMessage.rcMessage.targetId
            } else {
                UserController.getLogin()
            },
            format = type
        )

        playOrDownloadAudio(uiMessage, seekPosition)
    }


    /**
     * 播放或下载音频消息（已下载则直接播放，否则先下载）
     * @param seekPosition 音频消息重进进来的时候，seekToPlay
     */
    private fun playOrDownloadAudio(message: RCUiMessage, seekPosition: Int) {
        // A file is played directly only if localPath is non-empty and the file still exists; a
        // stale path falls back to downloading again.
        if (!TextUtils.isEmpty(message.localPath) && FileUtils.isFileExistsWithUri(
                BaseApplication.getInstance(),
                Uri.parse(message.localPath)
            )
        ) {
            playLocalAudio(message, seekPosition)
        } else {
            downloadMedia(message, seekPosition)
        }
    }

    /**
     * 播放消息音频
     */
    private fun playLocalAudio(message: RCUiMessage, seekPosition: Int) {
        // Every callback updates the same RCUiMessage in place and reposts it, so observers
        // refresh its row from isPlaying, seekToPlay and progress.
        val listener: AudioPlaybackListener = object : AudioPlaybackListener {
            override fun onStart(uri: Uri) {
                message.isPlaying = true
                message.seekToPlay = seekPosition
                // 设置消息已读状态
                val rcMessage = message.rcMessage
                // Starting playback marks the message as listened in the local store; a null
                // callback means the result is not checked.
                rcMessage.receivedStatus.setListened()
                RongCoreClient.getInstance()
                    .setMessageReceivedStatus(rcMessage.messageId, rcMessage.receivedStatus, null)
                postToMain(message)
            }

            override fun onPause(uri: Uri?) {
                message.isPlaying = false
                postToMain(message)
            }

            override fun onStop(uri: Uri) {
                message.isPlaying = false
                // A stop repaints the row only when the message asks for it through
                // needUpdateUiWhenStop, while pause and completion always repaint.
                if (message.needUpdateUiWhenStop()) {
                    postToMain(message)
                }
            }

            override fun onComplete(uri: Uri) {
                message.isPlaying = false
                postToMain(message)
            }
        }
        // 播放语音文件
        AudioPlayerManager.getInstance().play(
            BaseApplication.getInstance(),
            Uri.parse(message.localPath),
            listener
        )

    }

    /**
     * 下载媒体文件
     */
    private fun downloadMedia(message: RCUiMessage, seekPosition: Int) {
        // The URL is derived the same way as for statistics; other content types would download
        // from an empty string.
        val mediaUrl = if (message.rcMessage.content is ChatVoiceMessageContent) {
            val con = message.rcMessage.content as? ChatVoiceMessageContent
            con?.mediaUrl.toString()
        } else if (message.rcMessage.content is CustomVoiceMessageContent) {
            val con = message.rcMessage.content as? CustomVoiceMessageContent
            con?.mediaUrl.toString()
        } else {
            ""
        }
        //媒体文件下载
        Logger.getInstance().download(this, mediaUrl, object : ProgressCallback<String> {
            // Each progress step is posted separately, so the row can show the download's progress
            // as it advances.
            override fun onProgress(progress: Int) {
                message.progress = progress
                postToMain(message)
            }

            // An empty or null path is ignored, leaving the message without a local file and
            // nothing playing.
            override fun onSuccess(t: String?) {
                if (!TextUtils.isEmpty(t)) {

                    message.localPath = t

                    // The downloaded path is saved as the message's JSON extra data; the empty
                    // callbacks mean a failed write is silent while playback still goes ahead.
                    val extra = JSONUtil.toJson(BaseMessageExtraData(message.localPath))
                    RongCoreClient.getInstance()
                        .setMessageExtra(
                            message.rcMessage.messageId,
                            extra,
                            object : IRongCoreCallback.ResultCallback<Boolean>() {
                                override fun onSuccess(t: Boolean?) {

                                }

                                override fun onError(e: IRongCoreEnum.CoreErrorCode?) {

                                }

                            })

                    postToMain(message)
                    // Playback starts as soon as the download finishes, using the seek position
                    // from the original tap.
                    playLocalAudio(message, seekPosition)
                }
            }

            // A failed download leaves progress at its last value and posts nothing more.
            override fun onError() {
            }

        })
    }

    /**
     * 获取加载状态LiveData
     */
    fun getLoadStatus(): MutableLiveData<MessageLoadStatusData> {
        return loadStatus
    }

    /**
     * 获取消息更新事件LiveData
     */
    fun getUpdatedMessage(): MutableLiveData<RCUiMessage> {
        return updatedMessage
    }

    companion object

    /**
     * 在主线程通知消息更新
     */
    private fun postToMain(message: RCUiMessage) {
        // Setting the value on the main thread, unlike postValue, delivers each start, stop and
        // progress update in turn instead of only the latest.
        UiUtils.runOnMainThread {
            updatedMessage.value = message
        }
    }
}
