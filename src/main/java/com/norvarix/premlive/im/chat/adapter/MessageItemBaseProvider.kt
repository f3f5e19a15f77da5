/*
 * Builds chat message rows for a multi-type list adapter. Each row is a shell layout chosen by
 * direction, with the subclass's content layout inflated into its content frame. convert binds
 * send status, content width, time and reward tips on every full bind, while a
 * PAY_LOAD_REWARD_TIPS payload refreshes only the reward tips. Subclasses supply the view type and
 * the receive layout, and may opt into the full-width tips style or hide the time. Taps on the
 * content frame reach the onContentViewClick hook, and taps on the error icon ask before resending
 * through the adapter's listener.
 */
package com.norvarix.premlive.im.chat.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.appcompat.widget.LinearLayoutCompat

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.norvarix.lib.library.component.view.IconTextView
import com.norvarix.premlive.base.BaseApplication
import com.norvarix.premlive.base.ui.dialog.ConfirmDialog
import com.norvarix.premlive.base.utils.DateUtils
import com.norvarix.premlive.base.utils.DisplayUtils
import com.norvarix.premlive.base.utils.StringUtils
import com.norvarix.premlive.base.utils.UiUtils
import com.norvarix.premlive.im.R
import com.norvarix.premlive.im.chat.bean.RCUiMessage
import com.norvarix.premlive.im.helper.ChatMessageHelper
import com.norvarix.premlive.im.interfaces.OnChannelConversationListener
import com.norvarix.premlive.im.widget.ChrysanthemumView

import io.rong.imlib.model.Message

import logging.LogUtils

abstract class MessageItemBaseProvider(
    val direction: RCUiMessage.MessageDirection
) : BaseItemProvider<RCUiMessage>() {

    /**
     * Payload keys passed with partial item updates; only PAY_LOAD_REWARD_TIPS is handled in this
     * class.
     */
    companion object {
        const val PAY_LOAD_REWARD_TIPS = "PAY_LOAD_REWARD_TIPS"
        const val PAY_LOAD_TRANSLATE_TEXT = "PAY_LOAD_TRANSLATE_TEXT"
    }

    // The message direction is kept in the high bits, the provider's view type in the low bits
    override val itemViewType: Int
        get() = (direction.value() shl 24 or getViewType())

    /**
     * Must stay below 0x800000, because onCreateViewHolder recovers it with a 23-bit mask and
     * higher bits would be lost or overlap the direction.
     */
    abstract fun getViewType(): Int

    @LayoutRes
    abstract fun getReceiveLayoutId(): Int

    /**
     * The tips style stretches the content frame to full width and hides the state layout.
     */
    protected open fun useTipsUI() = false
    protected open fun notShowTime(): Boolean = false

    /**
     * Returns null while the provider has no adapter. The adapter is cast to MessageMultiAdapter,
     * so any other adapter type makes the cast throw.
     */
    fun getCallBack(): OnChannelConversationListener? {
        getAdapter()?.let {
            return (it as MessageMultiAdapter).listener
        }
        return null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Decodes the packed itemViewType. With a direction value of 1 and view type 1004, the
        // packed value is 16778220. Shifting right by 24 gives 1, and masking with 0x7fffff gives
        // 1004.
        val direction = viewType shr 24
        val type = viewType and 0x7fffff
        LogUtils.logInfo("RCMessageItemBaseProvider", "direction = $direction,Type = $type")
        val inflater = LayoutInflater.from(context)
        // Sent rows get the self shell and layoutId; every other direction gets the other shell
        // and getReceiveLayoutId().
        val rootView = if (direction == RCUiMessage.MessageDirection.Send.value()) {
            inflater.inflate(R.layout.im_message_item_base_self, parent, false)
        } else {
            inflater.inflate(R.layout.im_message_item_base_other, parent, false)

        }
        val layoutId =
            if (direction == RCUiMessage.MessageDirection.Send.value()) this.layoutId else getReceiveLayoutId()
        // The content layout is attached inside the frame that convert resizes and whose taps
        // reach onContentViewClick.
        inflater.inflate(layoutId, rootView.findViewById(R.id.layout_message_content), true)
        return BaseViewHolder(rootView)
    }

    override fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        super.onViewHolderCreated(viewHolder, viewType)
        addChildClickViewIds(R.id.layout_message_content)
        addChildClickViewIds(R.id.tv_error)
    }

    /**
     * 打赏消息
     */
    protected open fun refreshRewardTips(helper: BaseViewHolder, uiMessage: RCUiMessage) {
        val llReward = helper.getView<LinearLayoutCompat>(R.id.layout_reward)
        val tvRewardTips = helper.getView<TextView>(R.id.tv_reward_tips)
        // The empty branch hides the bar and clears the text, so a recycled holder does not show
        // an earlier message's tips.
        if (uiMessage.rewardTips.isNotEmpty()) {
            llReward.visibility = View.VISIBLE
            tvRewardTips.text = uiMessage.rewardTips
        } else {
            llReward.visibility = View.GONE
            tvRewardTips.text = ""
        }

    }

    protected open fun setSendStatus(helper: BaseViewHolder, uiMessage: RCUiMessage) {
        // Checks the underlying message's direction rather than this provider's, so received
        // messages leave the indicators untouched.
        if (uiMessage.rcMessage.messageDirection == Message.MessageDirection.RECEIVE) {
            return
        }
        val progressBar = helper.getView<ChrysanthemumView>(R.id.iv_sending)
        val error = helper.getView<IconTextView>(R.id.tv_error)
        when (uiMessage.rcMessage.sentStatus) {
            Message.SentStatus.SENDING -> {
                // Text messages in flight show neither spinner nor error; other types show a
                // spinning indicator.
                if (ChatMessageHelper.isTextType(uiMessage.rcMessage.objectName)) {
                    progressBar.visibility = View.GONE
                    error.visibility = View.GONE
                    progressBar.stopSpinning()
                } else {
                    error.visibility = View.GONE
                    progressBar.visibility = View.VISIBLE
                    progressBar.startSpinning()
                }

            }

            // A failed send shows the error icon, whose tap opens the resend confirmation in
            // onChildClick.
            Message.SentStatus.FAILED -> {
                progressBar.visibility = View.GONE
                progressBar.stopSpinning()
                error.visibility = View.VISIBLE
            }

            else -> {
                progressBar.visibility = View.GONE
                error.visibility = View.GONE
                progressBar.stopSpinning()
            }
        }
    }

    override fun onChildClick(
        helper: BaseViewHolder,
        view: View,
        data: RCUiMessage,
        position: Int
    ) {
        // Taps that UiUtils.isFastClick reports as too rapid are dropped before any branch runs.
        if (UiUtils.isFastClick()) {
            return
        }
        when (view.id) {
            R.id.layout_message_content -> {
                onContentViewClick(helper, view, data, position)
            }

            R.id.tv_error -> {

                // Shown on the app's top activity. Confirming passes this row's message to the
                // listener's reSendMessage, and nothing happens if the provider is detached.
                val confirmDialog = ConfirmDialog(BaseApplication.getInstance().topActivity)
                confirmDialog.setMessage(StringUtils.getString(R.string.im_confirm_resend))
                    .setCancelText(StringUtils.getString(R.string.base_cancel))
                    .setConfirmText(StringUtils.getString(R.string.im_resend))
                    .setConfirmTextColor(DisplayUtils.getColor(R.color.red600))
                    .setConfirmListener { getCallBack()?.reSendMessage(data) }.show()
            }

            R.id.tvViewProfile-> {
                getCallBack()?.showUserInfoDialog("")
            }
        }
    }

    open fun onContentViewClick(
        helper: BaseViewHolder,
        view: View,
        data: RCUiMessage,
        position: Int
    ) {

    }

    override fun convert(helper: BaseViewHolder, item: RCUiMessage) {
        setSendStatus(helper, item)
        val frameLayout = helper.getView<FrameLayout>(R.id.layout_message_content)
        val params = frameLayout.layoutParams
        if (useTipsUI()) {
            params.width = LinearLayoutCompat.LayoutParams.MATCH_PARENT
            helper.getView<LinearLayout>(R.id.layout_message_state).visibility = View.GONE
        } else {
            helper.getView<LinearLayout>(R.id.layout_message_state).visibility = View.VISIBLE
            params.width = LinearLayoutCompat.LayoutParams.WRAP_CONTENT
        }
        val tvTime = helper.getView<TextView>(R.id.tv_time)
        // The time is shown only when the message is flagged and the subclass has not opted out,
        // formatted relative to the send time.
        if (item.isShowTime && !notShowTime()) {
            tvTime.visibility = View.VISIBLE
            tvTime.text = DateUtils.formatRelativeTime(item.rcMessage.sentTime)
        } else {
            tvTime.visibility = View.GONE
        }

        refreshRewardTips(helper, item)
    }

    override fun convert(helper: BaseViewHolder, item: RCUiMessage, payloads: List<Any>) {
        // Only PAY_LOAD_REWARD_TIPS is acted on here; other payloads, including
        // PAY_LOAD_TRANSLATE_TEXT, pass through this loop untouched.
        super.convert(helper, item, payloads)
        for (payload in payloads) {
            when (payload) {
                PAY_LOAD_REWARD_TIPS -> {
                    refreshRewardTips(helper, item)
                }
            }
        }
    }

}
