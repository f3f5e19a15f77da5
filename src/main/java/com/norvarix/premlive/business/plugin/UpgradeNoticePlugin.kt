/*
 * Watches incoming RongCloud messages for two commands. An upgrade notice sets a pending flag and
 * shows a congratulation dialog unless a video call is active. A buying-user change updates the
 * base config and posts a main-refresh event. The listener is added in onCreate and removed in
 * onDestroy. A notice suppressed during a call stays pending until onResume tries
 * showUpgradeNotice again, and the flag is cleared once the dialog is shown.
 */
package com.norvarix.premlive.business.plugin

import android.view.View
import com.norvarix.premlive.R
import com.norvarix.premlive.base.interfaces.ViewBindCallback
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.base.support.videocall.VideoCallController
import com.norvarix.premlive.base.ui.dialog.ConfirmDialog
import com.norvarix.premlive.base.utils.StringUtils
import com.norvarix.premlive.base.utils.UiUtils
import com.norvarix.premlive.business.priority.PriorityDialogManager
import com.norvarix.premlive.business.priority.PriorityPlugin
import rxbus.EventBus
import app.data.model.KeyedValue
import io.rong.imlib.RongCoreClient
import io.rong.imlib.listener.OnReceiveMessageWrapperListener
import io.rong.imlib.model.Message
import io.rong.imlib.model.ReceivedProfile
import logging.LogUtils

class UpgradeNoticePlugin : PriorityPlugin() {
    /**
     * Checked and cleared only inside the runOnMainThread block of showUpgradeNotice.
     */
    private var pendingUpgradeDialog = false

    private val messageListener: OnReceiveMessageWrapperListener =
        object : OnReceiveMessageWrapperListener() {
            override fun onReceivedMessage(message: Message?, profile: ReceivedProfile?) {
                LogUtils.logDebug("RongLog", ">>>> " + message?.getObjectName())
                // Both comparisons go through safe calls, so a null message matches neither branch
                // and is only logged.
                if (message?.getObjectName() == "cmd:chatMateUpGrada") {
                    pendingUpgradeDialog = true
                    if (!VideoCallController.isCalling()) {
                        showUpgradeNotice()
                    }
                } else if (message?.objectName == "cmd:changeBuyUser") {
                    // The flag is set before posting, so subscribers refreshing on
                    // EVENT_TO_REFRESH_MAIN already see the buying-user value.
                    UserController.getBaseConfig().isBuyingUser = true
                    EventBus.getDefault().post(
                        KeyedValue<Any>("EVENT_TO_REFRESH_MAIN")
                    )
                }
            }
        }

    private fun showUpgradeNotice() {
        UiUtils.runOnMainThread {
            // Rechecked inside the posted block: if the listener and onResume both schedule a
            // show, only the first run displays the dialog and the second finds false.
            if (pendingUpgradeDialog) {
                with(
                    ConfirmDialog(PriorityDialogManager.getMainActivity())
                ) {
                    // Three strings joined by newlines; the last one is formatted with the
                    // configured upgrade popup time and reward.
                    setSubMessage(
                        String.format(
                            "%s\n%s\n%s",
                            StringUtils.getString(R.string.app_dialog_upgrade_detail),
                            StringUtils.getString(R.string.app_dialog_upgrade_detail_1),
                            StringUtils.getString(
                                R.string.app_dialog_upgrade_detail_2,
                                UserController.getBaseConfig().upgradePopupTime,
                                UserController.getBaseConfig().upgradePopupReward
                            )
                        )
                    )
                        .setMessage(StringUtils.getString(R.string.base_congrats))
                        .setConfirmText(StringUtils.getString(R.string.base_git_it))
                        .setConfirmListener(ViewBindCallback {
                        })
                        .show()
                    // Cleared after show() so the same notice is not displayed again on the next
                    // resume.
                    pendingUpgradeDialog = false
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        showUpgradeNotice()
    }

    override fun onDestroy() {
        super.onDestroy()
        RongCoreClient.removeOnReceiveMessageListener(messageListener)
    }

    override fun onCreate() {
        super.onCreate()
        RongCoreClient.addOnReceiveMessageListener(messageListener)
    }

    override val priorities: Array<Int>
        get() = arrayOf()
}
