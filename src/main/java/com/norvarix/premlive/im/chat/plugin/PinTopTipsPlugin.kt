/*
 * Shows a one-time banner in a private chat suggesting that the user pin the conversation.
 * initView fetches a server flag, which is fetched again after every VideoCallEndEvent. The first
 * load, a successful send and each received message all run the same check. That check stops once
 * a per-peer MMKV flag is set. Otherwise it uses a cached pin state or asks RongCoreClient for it,
 * and the banner appears only when the loaded messages show enough sender turns. Showing the
 * banner sets the flag, and its two buttons hide it, with the confirm button also pinning the
 * chat.
 */
package com.norvarix.premlive.im.chat.plugin

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.norvarix.premlive.base.net.ApiClient as ServerAnchorExtApi
import callback.ResultCallback
import com.norvarix.lib.core.net.model.Response
import com.norvarix.lib.library.component.view.IconTextView
import com.norvarix.premlive.base.eventbus.VideoCallEndEvent
import com.norvarix.premlive.im.chat.bean.RCUiMessage
import com.norvarix.premlive.im.chat.plugin.base.BaseChatPagePlugin
import com.norvarix.premlive.im.helper.ChatMessageHelper
import com.norvarix.premlive.im.viewmodel.ConversationTopManager
import com.uber.autodispose.FlowableSubscribeProxy
import databinding.ChatPageBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.rong.imlib.IRongCoreCallback
import io.rong.imlib.IRongCoreEnum
import io.rong.imlib.RongCoreClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import java.util.ArrayDeque
import java.util.ArrayList
import kotlin.Pair
import logging.LogUtils as ErrorLogger
import logging.MmkvStore
import rxkit.LifecycleScopes as AndroidUtils
import rxbus.EventBus as RxBus
import click.lastClickTime

/**
 * 未置顶的会话，聊天页消息往来达到10轮时，提示置顶会话
 *
 */
class PinTopTipsPlugin(manager: ChatPagePluginManager) : BaseChatPagePlugin(manager) {

    companion object {
        /**
         * Number of sender turns among the messages in the adapter needed before the banner can
         * show.
         */
        private const val sendMessageNum = 10
        /**
         * Formatted with chatFragment.userId, so the shown-once flag is kept per chat peer.
         */
        private const val KEY_HAS_SHOW_PIN_TOP_TIPS = "key_has_show_pin_top_tips_%s"

    }
    /**
     * Stays false until the server answers, so no Rong lookup happens before then.
     */
    private var pinTopEnabled = false
    /**
     * Null means the pin state is unknown. Once set, it is reused and never fetched again.
     */
    private var conversationTop: Boolean? = null

    /**
     * Fetches the server flag and re-fetches it after each video call ends, with the subscription
     * tied to the fragment lifecycle.
     */
    override fun initView(binding: ChatPageBinding) {
        requestPinState()

        RxBus.getDefault().observe(VideoCallEndEvent::class.java, chatFragment.lifecycle) {
            onVideoCallEnd(it)
        }


    }


    /**
     * The first load, send success and receive hooks all run the same check, so the banner can
     * appear after any of them.
     */
    override fun onFirstLoadMessage(isFirst: Boolean, messages: ArrayList<RCUiMessage>) {
       checkShowPinTopTips()
    }

    override fun onSendMessageSuccess(message: Message, iResultBack: ResultCallback<Pair<String, Int>>) {
       checkShowPinTopTips()
    }

    override fun onReceiveMessage(rcUiMessage: RCUiMessage) {
       checkShowPinTopTips()
    }



    private fun checkShowPinTopTips() {
        // Once this flag is true, every later check stops here, which makes the banner show at
        // most once per peer.
        val hashShow = MmkvStore.getBoolean2(String.format(KEY_HAS_SHOW_PIN_TOP_TIPS, chatFragment.userId), false)
        if (hashShow) return
        // A cached pin state skips both pinTopEnabled and the Rong query. A cached false goes
        // straight to the turn count.
        conversationTop?.let {pinTopped->
            if (!pinTopped) {
                showPinTipsBanner()
            }
        } ?: run {
            // With no cached state and the server flag off, nothing happens, and a later event
            // retries.
            if (pinTopEnabled) {
                RongCoreClient.getInstance().getConversation(Conversation.ConversationType.PRIVATE, chatFragment.userId, object : IRongCoreCallback.ResultCallback<Conversation>() {
                    override fun onSuccess(conversation: Conversation?) {
                        // A null conversation counts as not pinned. This callback is the only
                        // place that writes conversationTop.
                        conversationTop = conversation?.isTop==true
                        if (conversationTop==false) {
                            showPinTipsBanner()
                        }
                    }

                    // Errors leave conversationTop null, so the next message event queries again.
                    override fun onError(code: IRongCoreEnum.CoreErrorCode?) {

                    }
                })

            }
        }

    }

    /**
     * Counts runs of consecutive same-sender messages among those that isMediaMessage accepts,
     * skipping all others. For example, senders A, A, B, A give the runs A, B, A, a count of 3.
     */
    private fun hasEnoughDistinctSenders(messages: List<RCUiMessage>): Boolean {
        val deque = ArrayDeque<String>()
        for (message in messages) {
            if (ChatMessageHelper.isMediaMessage(message.rcMessage)) {
                // 同一发送者的连续消息只记一次
                if (deque.isEmpty() || message.rcMessage.senderUserId != deque.first) {
                    // push adds at the front, so deque.first is always the latest run's sender.
                    deque.push(message.rcMessage.senderUserId)
                }
                // Returns as soon as the tenth run appears, without scanning the rest.
                if (deque.size>= sendMessageNum) {
                    return true
                }
            }
        }
        return deque.size>= sendMessageNum
    }

    /**
     * Re-reads the server flag, because it may change after a call.
     */
    private fun onVideoCallEnd(event: VideoCallEndEvent) {
        requestPinState()
    }


    /**
     * A response with null data turns the feature off.
     */
    private fun onPinStateLoaded(response: Response<Boolean>) {
        pinTopEnabled = response.data?:false
    }


    private fun requestPinState() {
        // The request runs on the io scheduler and the result is delivered on the main thread,
        // where pinTopEnabled is written. Failures are only logged and keep the previous value.
        ServerAnchorExtApi.getApi().queryPinTopEnabled(chatFragment.userId)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`<FlowableSubscribeProxy<Response<Boolean>>>(
                AndroidUtils.autoDisposable(chatFragment.lifecycle)
            )
            .subscribe({ response: Response<Boolean> ->
                onPinStateLoaded(
                    response
                )
            }, { e: Throwable ->
                ErrorLogger.logThrowable("requestPinState", e, false)
            })
    }

    private fun showPinTipsBanner() {
        // Even with the conversation unpinned, nothing is shown or stored until the adapter data
        // holds 10 runs.
        if (hasEnoughDistinctSenders(chatMessageAdapter.data)) {
            val key = String.format(KEY_HAS_SHOW_PIN_TOP_TIPS, chatFragment.userId)
            // The flag is saved before the view appears, so a later event never shows the banner
            // again.
            MmkvStore.putBoolean2(key, true)

            // 显示提示视图
            chatFragment.binding.layoutPinTopTips.root.visibility = View.VISIBLE

            // 设置点击事件
            chatFragment.binding.layoutPinTopTips.btnClose.setOnClickListener(PinTipsDismissClickListener(
                chatFragment.binding.layoutPinTopTips.btnClose, 800))


            // Both buttons use an 800 ms click interval.
            chatFragment.binding.layoutPinTopTips.btnPinTop.setOnClickListener(PinTipsConfirmClickListener(
                chatFragment.binding.layoutPinTopTips.btnPinTop, 800))
        }
    }

    override fun onFollowOther(bean: Boolean) {}

    override fun onLoadMessage(isFirst: Boolean, messages: ArrayList<RCUiMessage>) {

    }

    override fun onReceiveGiftMessage(message: Message) {}

    override fun onDestroy() {}


    /**
     * Hides the banner. The flag is already stored, so it stays hidden for this peer.
     */
    inner class PinTipsDismissClickListener(
        private val target: View,
        private val interval: Long
    ) : View.OnClickListener {


        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            // Accepts a click only if more than interval ms have passed since the last accepted
            // click, or if the view is Checkable. With 800 ms, clicks at 1000 and 1500 ms keep
            // only the first, and a click at 1900 ms is accepted.
            if (currentTime - target.lastClickTime > interval || target is Checkable) {
                target.lastClickTime = currentTime
                try {
                    val textView = target as IconTextView
                    // 隐藏提示视图
                    chatFragment.binding.layoutPinTopTips.root.visibility = View.GONE
                } catch (e: Throwable) {
                    ErrorLogger.logThrowable("singleClick", e, false)
                }
            }

        }
    }

    inner class PinTipsConfirmClickListener(
        private val target: View,
        private val interval: Long
    ) : View.OnClickListener {
        /**
         * Calls ConversationTopManager to pin this peer's chat and then hides the banner. Any
         * exception is logged, and the banner may then stay visible.
         */
        override fun onClick(view: View?) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - target.lastClickTime > interval || target is Checkable) {
                target.lastClickTime = currentTime
                try {
                    val textView = target as TextView
                    // 置顶会话
                    ConversationTopManager.setConversationTop(true,chatFragment.userId)
                    // 隐藏提示视图
                    chatFragment.binding.layoutPinTopTips.root.visibility = View.GONE

                } catch (e: Throwable) {
                    ErrorLogger.logThrowable("singleClick", e, false)
                }
            }
        }

    }


}
