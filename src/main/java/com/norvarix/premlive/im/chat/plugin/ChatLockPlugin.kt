/*
 * Switches the chat page between its normal bottom bar and a recharge-tips strip, based on the
 * imChatLock flag in the recharge config. initView applies the state once. It then subscribes to
 * RechargeRefreshConfigEvent, passing the chat fragment's lifecycle, so the state is applied again
 * on each refresh event. Each switch hides one strip and shows the other, re-anchors the input box
 * and the voice-call button to the top of the visible strip, and rebinds the whole message list.
 */
package com.norvarix.premlive.im.chat.plugin

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.norvarix.premlive.base.data.response.RechargeRefreshConfigEvent
import com.norvarix.premlive.base.helper.RechargeConfigHelper
import com.norvarix.premlive.base.support.AppController
import com.norvarix.premlive.base.ui.activity.BaseActivity
import com.norvarix.premlive.im.R
import com.norvarix.premlive.im.chat.bean.RCUiMessage
import com.norvarix.premlive.im.chat.plugin.base.BaseChatPagePlugin
import callback.ResultCallback
import io.rong.imlib.model.Message
import databinding.ChatPageBinding
import click.singleClick
import rxbus.EventBus

class ChatLockPlugin(manager: ChatPagePluginManager) :
    BaseChatPagePlugin(manager) {
    override fun onDestroy() {
    }

    override fun initView(binding: ChatPageBinding) {
        // Applying the current config before subscribing keeps the page correct even if no refresh
        // event ever arrives.
        refreshLockState()
        EventBus.getInstance().observe(
            RechargeRefreshConfigEvent::class.java,
            chatFragment.lifecycle
        ) { onRechargeConfigChanged(it) }
    }

    override fun onFirstLoadMessage(
        isEnd: Boolean,
        messages: ArrayList<RCUiMessage>,
    ) {
    }

    override fun onLoadMessage(
        isEnd: Boolean,
        messages: ArrayList<RCUiMessage>,
    ) {
    }

    override fun onReceiveMessage(rcUiMessage: RCUiMessage) {
    }

    override fun onFollowOther(isFollow: Boolean) {
    }

    override fun onSendMessageSuccess(
        message: Message,
        iResultBack: ResultCallback<Pair<String, Int>>,
    ) {
    }

    override fun onReceiveGiftMessage(message: Message) {
    }

    private fun refreshLockState() {
        val remoteConfig = RechargeConfigHelper.config
        // A null config counts as unlocked, so the normal bottom bar shows until a loaded config
        // sets imChatLock.
        if (remoteConfig != null && remoteConfig.imChatLock) {
            applyRechargeTipsLayout()
        } else {
            alignBottomBar()
        }
        // Every row is rebound on both branches, including the first call from initView.
        chatFragment.chatMessageAdapter.notifyDataSetChanged()
    }

    private fun alignBottomBar() {
        binding.layoutBottomBar.visibility = View.VISIBLE
        binding.layoutRechargeTips.visibility = View.GONE
        // 更改消息输入框位置
        var layoutParams =
            binding.layoutInput.layoutParams as ConstraintLayout.LayoutParams
        // The modified params are assigned back to the view because setting layoutParams is what
        // triggers a new layout pass.
        layoutParams.bottomToTop = R.id.layoutBottomBar
        binding.layoutInput.layoutParams = layoutParams

        // 语音通话按钮
        layoutParams =
            binding.btnVoiceCall.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.bottomToTop = R.id.layoutBottomBar
        binding.btnVoiceCall.layoutParams = layoutParams
    }

    private fun applyRechargeTipsLayout() {
        binding.layoutBottomBar.visibility = View.GONE
        binding.layoutRechargeTips.visibility = View.VISIBLE
        // The listener is set again on every locked refresh. It calls AppController.openChat with
        // 0 and the other user's login, or an empty string when otherUser is null.
        binding.tvRecharge.singleClick {
            // Requires the hosting activity to be a BaseActivity.
            val activity = chatFragment.activity as BaseActivity
            AppController.openChat(activity, 0, chatFragment.otherUser?.login ?: "")
        }

        // 更改消息输入框位置
        var layoutParams =
                binding.layoutInput.layoutParams as ConstraintLayout.LayoutParams
        // Same re-anchoring as alignBottomBar, but against the tips strip, so the input sits above
        // whichever strip is visible.
        layoutParams.bottomToTop = R.id.layoutRechargeTips
        binding.layoutInput.layoutParams = layoutParams

        // 语音通话按钮
        layoutParams =
                binding.btnVoiceCall.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.bottomToTop = R.id.layoutRechargeTips
        binding.btnVoiceCall.layoutParams = layoutParams
    }

    private fun onRechargeConfigChanged(event: RechargeRefreshConfigEvent) {
        // The event's contents are not read; any refresh re-reads RechargeConfigHelper.config.
        refreshLockState()
    }
}
