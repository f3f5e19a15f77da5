/*
 * Sends a quick rose gift to the other user and plays gift animations on the chat page for gifts
 * sent and received. givingRose asks for confirmation unless a stored flag says to skip it, then
 * checks the user id and calls the sendGift API tied to the fragment's lifecycle. On success it
 * posts a gift chat message and queues a sender-side animation. Incoming gift messages queue the
 * receiver-side animation on the same animator.
 */
package com.norvarix.premlive.im.chat.plugin

import androidx.annotation.Keep
import app.gift.animation.GiftAnimationEvent
import app.gift.animation.GiftAnimator
import com.norvarix.lib.core.net.model.Response
import com.norvarix.premlive.base.data.model.user.UserInfo
import com.norvarix.premlive.base.data.response.SendGiftResult
import com.norvarix.premlive.base.rx.RxUtils
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.base.utils.ToastUtils
import com.norvarix.premlive.im.R
import com.norvarix.premlive.im.chat.bean.RCUiMessage
import com.norvarix.premlive.im.chat.plugin.base.BaseChatPagePlugin
import com.norvarix.premlive.im.helper.ChatSendMessageHelper
import callback.ResultCallback
import io.rong.imlib.model.Message
import com.norvarix.premlive.base.net.ApiClient as Api
import logging.MmkvStore
import ui.gift.GiftConfirmDialog
import app.net.ResponseObserver
import databinding.ChatPageBinding

@Keep
class ChatPageGiftPlugin(manager: ChatPagePluginManager) : BaseChatPagePlugin(manager) {

    /**
     * Built on first use from the shared binding, so sent and received gifts share one animation
     * queue.
     */
    private val giftAnimationManager by lazy { GiftAnimator(binding) }

    override fun initView(binding: ChatPageBinding) {}

    private fun sendGiveGiftMessage(targetUserID: String){
        ChatSendMessageHelper.sendGiftMessage(targetUserID)
        giftAnimationManager.enqueue(GiftAnimationEvent(true))
    }

    private fun showConfirmDialog(runnable: Runnable) {
        // A stored true skips the dialog and runs the action at once. Otherwise the dialog is
        // given the action, and nothing runs when the fragment has no activity.
        if (MmkvStore.getBoolean2("quick_gift_no_more_confirm", false)) {
            runnable.run()
        } else
            chatFragment.activity?.apply {
                GiftConfirmDialog(this, runnable).show()
            }
    }

    fun givingRose(userInfo: UserInfo) {
        showConfirmDialog {
            // A user id of zero or less ends in the insufficient-coins toast, and no request is
            // made.
            if (UserController.getUserId() > 0L) {
                RxUtils.subscribeWithLifecycleCallback(
                    Api.getApi().sendGift(mapOf("targetLogin" to userInfo.login)), chatFragment,
                    object : ResponseObserver<Response<SendGiftResult>> {

                        override fun onNext(response: Response<SendGiftResult>?) {
                            // Only a successful response sends the chat message and queues the
                            // animation. Failures show the server's message and code instead.
                            sendGiveGiftMessage(userInfo.login)
                        }

                        override fun onFailure(response: Response<*>?) {
                            ToastUtils.showToastWithDuration(response?.messageAndCode)
                        }
                    })
            } else {
                ToastUtils.showToastResWithDuration(R.string.im_insufficient_conins)
            }
        }
    }

    override fun onReceiveGiftMessage(message: Message) {
        giftAnimationManager.enqueue(GiftAnimationEvent(false))
    }

    override fun onDestroy() {}

    override fun onReceiveMessage(rcUiMessage: RCUiMessage) {}

    override fun onSendMessageSuccess(
        message: Message,
        iResultBack: ResultCallback<Pair<String, Int>>
    ) {
    }

    override fun onFollowOther(isFollow: Boolean) {}

    override fun onLoadMessage(isRefresh: Boolean, messages: ArrayList<RCUiMessage>) {}

    override fun onFirstLoadMessage(isFirstLoad: Boolean, messages: ArrayList<RCUiMessage>) {}

    companion object {
        const val TAG = "ChatPageGiftPlugin"
    }
}
