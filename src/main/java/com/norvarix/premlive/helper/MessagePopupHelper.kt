/*
 * Queues incoming message notices and shows them one at a time as popups on the top activity.
 * popupCount acts as the gate: showNextPopup raises it before posting a popup and returns early
 * while it is above zero. Every path that ends a popup lowers it again: dismissal, a failed show,
 * or a message type that is not shown. Dismissal also retries the queue 500 ms later, and a logout
 * event clears the queue and dismisses the current popup.
 */
package com.norvarix.premlive.helper

import android.app.Activity
import android.view.Gravity
import androidx.lifecycle.LifecycleOwner
import app.data.model.KeyedValue
import com.norvarix.premlive.base.BaseApplication
import com.norvarix.premlive.base.data.response.PopupMsgBean
import com.norvarix.premlive.base.utils.UiUtils
import com.norvarix.premlive.im.helper.IMPushNotifierHelper
import com.norvarix.premlive.popup.MessageReceivedPopup
import com.norvarix.premlive.ui.login.InitUserActivity
import logging.LogUtils
import config.FeatureConfigHolder
import rxbus.EventBus
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue

object MessagePopupHelper {

    private val popupQueue: Queue<PopupMsgBean> = ConcurrentLinkedQueue<PopupMsgBean>()
    @Volatile
    private var popupCount = 0
    private var currentPopup: MessageReceivedPopup? = null

    /**
     * Runs on first access to this object, so logout clearing is active only once something has
     * used the helper.
     */
    init {
        EventBus.getInstance().subscribe(
            KeyedValue::class.java
        ) { event ->
            onAccountEvent(event)
        }
    }


    private fun onPopupDismissed(activity: Activity) {
        // The count is lowered at once, ahead of the delayed runnable, so the gate is open when
        // the next message is tried.
        activity.window.decorView.postDelayed({
            scheduleNextPopup()
        }, 500)
        decreasePopupCount()
        currentPopup = null
    }

    private fun showPopup(activity: Activity, msg: PopupMsgBean) {
        val lifecycleOwner = if (activity is LifecycleOwner) {
            activity.lifecycle
        } else null
        try {
            // 显示弹出框
            val popup = MessageReceivedPopup(activity, msg)
            lifecycleOwner?.let {
                popup.bindLifecycle(it)
            }
            popup.setOnDismissListener {
                onPopupDismissed(activity)
            }
            popup.showAtLocation(activity.window.decorView, Gravity.TOP or Gravity.CENTER, 0, 0)
            currentPopup = popup
        } catch (e: Exception) {
            e.printStackTrace()
            decreasePopupCount()
        }
    }

    private fun scheduleNextPopup() {
        showNextPopup()
    }

    private fun onAccountEvent(event: KeyedValue<*>) {
        if (event.getKey() == "logout") {
            clearPopups()
        }
    }

    private fun dispatchPopup(
        msg: PopupMsgBean,
        activity: Activity,
        nextPopup: PopupMsgBean
    ) {
        // Only single-chat messages become popups; any other type just releases the gate taken in
        // showNextPopup.
        when {
            "MESSAGE_TYPE_SINGLE_CHAT" == msg.msgType -> {
                // 私信
                showPopup(activity, nextPopup)
            }

            else -> {
                decreasePopupCount()
            }
        }
    }

    private fun decreasePopupCount() {
        // Clamped at zero because a negative count would let a later increment reach only zero and
        // let two popups through.
        popupCount--
        if (popupCount < 0) {
            popupCount = 0
        }
    }

    private fun increasePopupCount() {
        popupCount++
    }

    fun enqueuePopup(msg: PopupMsgBean) {
        // Messages are dropped, not queued, when popups are disabled or no activity is available.
        if (!FeatureConfigHolder.getInstance().getConfig().isMessagePopupEnabled()) return
        if (BaseApplication.getInstance().getTopActivity() == null) return
        if (!BaseApplication.getInstance().hasStartedActivities()) return
        popupQueue.offer(msg)
        showNextPopup()
    }

    @Synchronized
    fun showNextPopup() {
        // The activity checks come before poll, so a message stays queued while no live activity,
        // or InitUserActivity, is on top.
        if (popupCount > 0) return
        val activity = BaseApplication.getInstance().getTopActivity() ?: return
        if (!UiUtils.isActivityAlive(activity)) return
        if (activity is InitUserActivity) return
        val msg = popupQueue.poll() ?: return
        val conversationId = msg.conversationId

        // A message for the chat already open is discarded, and the next queued one is tried at
        // once.
        if (IMPushNotifierHelper.isNotCurrentChat(conversationId ?: "")) {
            // Raised synchronously before posting, so a call arriving before the post runs stops
            // at the gate.
            increasePopupCount()
            activity.window.decorView.post {
                dispatchPopup(msg, activity, msg)
            }
        } else {
            showNextPopup()
        }
    }

    fun clearPopups() {
        try {
            popupQueue.clear()
            currentPopup?.dismiss()
        } catch (e: Exception) {
            // Errors while clearing are only logged at debug level.
            LogUtils.logDebug("PopupMsgHelper", e.message)
        }
    }

}
