/*
 * Shows a timed punishment banner and keeps its remaining hours and minutes current. A punishment
 * arrives either through startPunish or as a "cmd:chatMatePunish" instant message. That message
 * becomes an optional confirm dialog plus a call to startPunish, both on the main thread. The end
 * time is stored as an elapsedRealtime deadline, so cancelCountDown and resumeCountDown can stop
 * and restart the one-minute timer without losing track. The instance registers itself as a
 * message listener when created, so release must be called to cancel the timer and unregister it.
 */
package com.norvarix.premlive.helper

import android.content.Context
import android.os.CountDownTimer
import android.os.SystemClock
import android.text.format.DateUtils
import android.view.View
import app.binding2.PunishTipBinding as PunishBinding
import com.norvarix.premlive.R
import com.norvarix.premlive.base.BaseApplication
import com.norvarix.premlive.base.data.model.ChatMatePunishInfo
import com.norvarix.premlive.base.data.model.PopupInfo
import com.norvarix.premlive.base.data.model.PunishInfo
import com.norvarix.premlive.base.ui.dialog.ConfirmDialog
import com.norvarix.premlive.base.utils.StringUtils
import com.norvarix.premlive.base.utils.ktx.runOnMain
import com.norvarix.premlive.im.chat.content.ChatMatePunishMessageContent
import com.norvarix.premlive.video.CallKitActivity
import io.rong.imlib.RongCoreClient
import io.rong.imlib.listener.OnReceiveMessageWrapperListener
import io.rong.imlib.model.Message
import io.rong.imlib.model.ReceivedProfile
import logging.LogUtils

class HomePunishHelper(
    private val context: Context,
    private val binding: PunishBinding
) : OnReceiveMessageWrapperListener() {

    private var countDownTimer: CountDownTimer? = null
    /**
     * Deadline on the elapsedRealtime clock rather than wall-clock time, so changing the device
     * clock does not shift it.
     */
    private var endTimeMillis = Long.MIN_VALUE
    private var thresholdCount = 1
    private var punishView: View? = null

    init {
        RongCoreClient.addOnReceiveMessageListener(this)
    }

    fun getBinding() = binding

    fun closePunish() {
        runOnMain {
            binding.root.visibility = View.GONE
            punishView = null
        }
    }

    fun startPunish(punishInfo: PunishInfo?) {
        punishInfo ?: return
        binding.root.visibility = View.VISIBLE
        // Only the server's difference between end and current time is used. For example, end
        // 1,000,000 and current 940,000 give a deadline 60,000 ms after now, so skew between
        // device and server clocks does not matter.
        endTimeMillis = SystemClock.elapsedRealtime() + (punishInfo.endTimeStamp - punishInfo.currentTimeStamp)
        thresholdCount = punishInfo.thresholdCount
        startCountDown()
    }

    fun release() {
        cancelCountDown()
        RongCoreClient.removeOnReceiveMessageListener(this)
    }

    /**
     * Recomputes the remaining time from the stored deadline, so time spent paused is counted.
     */
    fun resumeCountDown() {
        startCountDown()
    }

    fun cancelCountDown() {
        countDownTimer?.let {
            LogUtils.logDebug(TAG, "cancel on pause")
            it.cancel()
            countDownTimer = null
        }
    }

    private fun startCountDown() {
        // Cancels any running timer first so at most one timer drives the banner.
        cancelCountDown()
        val time = endTimeMillis - SystemClock.elapsedRealtime()
        LogUtils.logDebug(TAG, "startCountDown: $time")
        // A deadline that has already passed hides the banner instead of starting a timer.
        if (time <= 0) {
            closePunish()
            return
        }
        showRemainingTime(time)
        countDownTimer = PunishCountDownTimer(time)
        countDownTimer?.start()
    }

    private fun showRemainingTime(timeInMillis: Long) {
        val time = formatRemainingTime(timeInMillis)
        binding.punishTimeTv.text = time
        binding.punishContentTv.text =  context.getString(R.string.app_punish_content_tips, time, thresholdCount)
    }

    private fun formatRemainingTime(remainTimeInMillis: Long): String {
        // Worked example: 3,725,000 ms gives 3725 s, which is 62 minutes, or 1 hour and 2 minutes.
        // The 5 leftover seconds round this up to 1 hour 3 minutes.
        var time = remainTimeInMillis / 1000
        //分钟向上取整
        var minutes = time / 60
        val hours = minutes / 60
        minutes %= 60
        // Leftover seconds round up only below 59, so 59 minutes plus some seconds stays at 59
        // instead of carrying into the hours.
        if (time % 60 > 0 && minutes < 59) {
            minutes += 1
        }
        return context.getString(R.string.app_text_hours_minutes, hours, minutes)
    }

    private inner class PunishCountDownTimer(millisInFuture: Long) :
        CountDownTimer(millisInFuture, DateUtils.MINUTE_IN_MILLIS) {

        override fun onTick(millisUntilFinished: Long) {
            showRemainingTime(millisUntilFinished)
        }

        override fun onFinish() {
            LogUtils.logDebug(TAG, "CountDown finish")
            closePunish()
        }

    }

    override fun onReceivedMessage(message: Message?, profile: ReceivedProfile?) {
        message ?: return
        if (message.objectName != "cmd:chatMatePunish") {
            return
        }
        // The cast relies on this object name always carrying ChatMatePunishMessageContent.
        val messageContent = message.content as ChatMatePunishMessageContent
        val content = messageContent.getData(ChatMatePunishInfo::class.java)
        LogUtils.logDebug(TAG, "RongCloud content: $content")
        showPunish(content)
    }

    private fun showPunish(cancelInfo: ChatMatePunishInfo) {
        runOnMain {
            showPopup(cancelInfo.popUpInfo)
            startPunish(cancelInfo.punishInfo)
        }
    }

    private fun showPopup(popupInfo: PopupInfo?) {
        popupInfo ?: return
        // No dialog is shown when both title and content are empty.
        if (popupInfo.title.isNullOrEmpty() && popupInfo.content.isNullOrEmpty()) return
        // Attaches the dialog to a CallKitActivity found as the top activity, otherwise to the
        // helper's own context.
        var context: Context? = BaseApplication.getInstance().findTopActivity(CallKitActivity::class.java)
        if (context == null) {
            context = this.context
        }
        val dialog = ConfirmDialog(context)
            .setSubMessage(popupInfo.content)
            .setMessage(popupInfo.title)
            .setConfirmText(StringUtils.getString(R.string.base_got_it))
            .setConfirmListener {
            }
        dialog.show()
    }

    companion object {

        private const val TAG = "PunishCountDown"
    }

}
