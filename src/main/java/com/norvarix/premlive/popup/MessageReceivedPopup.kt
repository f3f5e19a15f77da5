/*
 * Shows a received chat message in the top popup: the sender's avatar and name, the message text
 * and, when allowed, a countdown hint for a reply reward. The constructor fills the views and
 * starts a 4-second handler countdown in place of the base Rx timer, which is turned off. A tap
 * opens the chat with the sender, first asking to end a running video call. dismiss also clears
 * the countdown.
 */
package com.norvarix.premlive.popup

import android.app.Activity
import android.content.Context
import android.view.View
import app.binding2.MessageReceivedBinding
import chat.ChatNavigator
import com.norvarix.premlive.R
import com.norvarix.premlive.base.BaseApplication
import com.norvarix.premlive.base.config.ChatRewardHelper
import com.norvarix.premlive.base.data.response.PopupMsgBean
import com.norvarix.premlive.base.helper.HandlerCountdownTimer
import com.norvarix.premlive.base.interfaces.TimeCallback
import com.norvarix.premlive.base.support.videocall.VideoCallController
import com.norvarix.premlive.base.ui.dialog.ConfirmDialog
import com.norvarix.premlive.base.utils.DisplayUtils
import com.norvarix.premlive.base.utils.ImageUtils
import com.norvarix.premlive.base.utils.StringUtils

/**
 * 新消息的弹窗
 */
class MessageReceivedPopup(
  context: Context,
  popupMsgBean: PopupMsgBean,
) : BaseTopMsgPopup<MessageReceivedBinding>(context, popupMsgBean) {

  override val layoutResId get() = R.layout.app_popup_message_received

  private var countdownTimer: HandlerCountdownTimer? = null
  /**
   * Kept so that, when the countdown ends, the code can check whether the hosting activity is
   * already destroyed.
   */
  private var popupContext = context

  // 弹窗显示时长4s
  private val displayDurationMillis = 4000L

  init {
    // Setup runs from the constructor, so the views are filled and the countdown starts when the
    // popup is built, not when it is shown.
    onContentInflated()
  }

  /**
   * Disables the base 3-second timer; startCountdown closes this popup instead.
   */
  override fun isAutoDismissEnabled(): Boolean {
    return false
  }

  override fun dismiss() {
    // Base cleanup runs first, then the countdown is cleared so onTimeUp can no longer fire.
    super.dismiss()
    countdownTimer?.clear()
    countdownTimer = null
  }

  override fun onContentInflated() {
    super.onContentInflated()
    // System messages prefer the sender's own profile and fall back to the user info's picture and
    // nickname; the name row is hidden but keeps its space.
    if (popupMsgBean.userInfo?.basicInfo?.isSystemMessage() == true) {
      if (popupMsgBean.senderUserInfo != null) {
        val senderUserInfo = popupMsgBean.senderUserInfo!!
        // portraitUri is passed as text; a missing name falls back to the system message name.
        ImageUtils.loadDefault(binding.avatarImage, senderUserInfo.portraitUri.toString())
        binding.timeText.text = senderUserInfo.name
          ?: StringUtils.getString(R.string.im_system_message_name)
      } else if (popupMsgBean.userInfo != null) {
        val senderUserInfo = popupMsgBean.userInfo!!
        ImageUtils.loadDefault(binding.avatarImage, senderUserInfo.imageUrl)
        binding.timeText.text = senderUserInfo.nickname
      } else {
        // 仅创建，未调用
        val showDefaultSender = {
          binding.avatarImage.setImageResource(R.drawable.base_notification)
          binding.timeText.text = popupMsgBean.userInfo?.nickname
            ?: StringUtils.getString(R.string.im_system_message_name)
        }
      }
      binding.nameText.visibility = View.INVISIBLE
    } else if (popupMsgBean.userInfo?.basicInfo?.isCustomerService() == true) {
      if (popupMsgBean.senderUserInfo != null) {
        val senderUserInfo = popupMsgBean.senderUserInfo!!
        ImageUtils.loadDefault(binding.avatarImage, senderUserInfo.portraitUri.toString())
        binding.timeText.text = senderUserInfo.name
          ?: StringUtils.getString(R.string.im_system_message_name)
      } else if (popupMsgBean.userInfo != null) {
        val senderUserInfo = popupMsgBean.userInfo!!
        ImageUtils.loadDefault(binding.avatarImage, senderUserInfo.imageUrl)
        binding.timeText.text = senderUserInfo.nickname
      } else {
        // 仅创建，未调用
        val showDefaultSender = {
          binding.avatarImage.setImageResource(R.drawable.base_head_customer_service)
          binding.timeText.text = popupMsgBean.userInfo?.nickname
            ?: StringUtils.getString(R.string.im_customer_service_name)
        }
      }
    } else {
      // For regular users, a missing image URL is passed as an empty string.
      ImageUtils.loadDefault(binding.avatarImage, popupMsgBean.userInfo?.imageUrl ?: "")
      // Non-follow messages show the nickname in timeText and hide levelText; follow messages swap
      // them, so levelText carries the content.
      if (!popupMsgBean.isFollowMessage) {
        val nickname = popupMsgBean.userInfo?.nickname ?: ""

        val text = nickname
        binding.timeText.text = text
        binding.timeText.visibility = View.VISIBLE
        binding.levelText.visibility = View.GONE
      } else {
        binding.timeText.visibility = View.GONE
        binding.levelText.visibility = View.VISIBLE
      }
    }

    // The content goes to rankText, or to levelText for follow messages, and is empty when null.
    if (!popupMsgBean.isFollowMessage) {
      binding.rankText.text = popupMsgBean.showContent ?: ""
    } else {
      binding.levelText.text = popupMsgBean.showContent ?: ""
    }

    // Without a message, the reward line keeps its layout visibility.
    popupMsgBean.message?.let {
      // The deadline in ms is cut down to whole seconds: 90500 gives 90, and 999 gives 0, which
      // hides the line.
      val remainingSeconds = ChatRewardHelper.instance.getFirstRewardDeadline(it.sentTime) / 1000L
      binding.scoreText.visibility =
        if (popupMsgBean.showRewardTips && remainingSeconds > 0) {
          binding.scoreText.text = StringUtils.getString(
            R.string.app_im_replay_reward_tips_in_popup,
            remainingSeconds
          )
          View.VISIBLE
        } else {
          View.GONE
        }
    }
    startCountdown()
  }

  override fun onPopupClicked() {
    super.onPopupClicked()
    handlePopupClick()
  }

  private fun handlePopupClick() {

    // Without user info or a login nothing happens, not even dismiss.
    val senderInfo = popupMsgBean.userInfo ?: return
    val login = senderInfo.login ?: return

    // During a video call the chat opens only after the user confirms, which ends the call first;
    // cancelling leaves the call running.
    if (VideoCallController.instance.isCalling()) {
      ConfirmDialog(BaseApplication.getInstance().topActivity)
        .setMessage(StringUtils.getString(R.string.app_im_view_message_hangup_call))
        .setCancelText(StringUtils.getString(R.string.base_cancel))
        .setConfirmText(StringUtils.getString(R.string.base_go))
        .setConfirmTextColor(DisplayUtils.getColor(R.color.red600))
        .setConfirmListener { hangUpAndOpenChat(login, it) }.show()
    } else {
      ChatNavigator.openChat(BaseApplication.getInstance().topActivity, login, 0)
    }
    // Dismissed right away in both cases, even while the confirm dialog is still open.
    dismiss()
  }

  private fun startCountdown() {
    // Clears any earlier timer so a repeated setup cannot leave two countdowns dismissing the
    // popup.
    countdownTimer?.clear()
    countdownTimer = HandlerCountdownTimer()
    countdownTimer?.setListener(object : TimeCallback {
      override fun onTimeChanged(secondsUntilFinished: Long) {}
      override fun onTimeUp() {
        val context = popupContext
        // Does nothing once the activity is destroyed, and dismisses only a popup that is still
        // showing.
        if (context is Activity && context.isDestroyed) {
          return
        }
        if (isShowing) {
          dismiss()
        }
      }
    })
    // Runs for 4000 ms with 1-second ticks; the ticks are ignored and only the end matters.
    countdownTimer?.restart(displayDurationMillis, 1000L)
  }

  companion object {

    /**
     * Ends the current call before opening the chat with the sender.
     */
    private fun hangUpAndOpenChat(login: String, it: View?) {
      VideoCallController.instance.endCall()
      ChatNavigator.openChat(BaseApplication.getInstance().topActivity, login, 0)
    }

  }
}
