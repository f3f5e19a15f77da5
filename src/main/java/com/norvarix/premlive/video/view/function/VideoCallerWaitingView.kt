/*
 * Waiting screen shown while a call invite or match is pending. Construction inflates the layout,
 * starts a 30 second countdown and begins observing the global call state. Reaching
 * CallStateObject stops the countdown, while timing out or pressing cancel calls
 * cancelInviteOrMatch. clear must run when the view is dropped, since it stops the timer and
 * detaches the forever observer.
 */
package com.norvarix.premlive.video.view.function

import android.content.Context
import android.os.CountDownTimer
import android.view.LayoutInflater
import androidx.lifecycle.Observer
import com.norvarix.premlive.video.GlobalCallManager
import com.norvarix.premlive.video.helper.CallStatisticalUtils
import com.norvarix.premlive.video.view.BaseCallView
import app.ui.binding.VideoInvitingBinding
import call.signal.CallState
import call.signal.CallStateObject

class VideoCallerWaitingView(context: Context) : BaseCallView(context) {

    private lateinit var binding: VideoInvitingBinding
    private var countDownTimer: CountDownTimer? = null

    /**
     * Every state other than CallStateObject is ignored, and null is dropped before the check.
     */
    private val callStateObserver = Observer<CallState> { callState ->
        if (callState == null) return@Observer
        when (callState) {
            CallStateObject -> {
                cancelCountdown()
            }
            else -> {
            }
        }
    }

    init {
        initView()
        observeCallState()
    }

    private fun initView() {
        binding = VideoInvitingBinding.inflate(LayoutInflater.from(context), this, true)
        startCountdown()
        bindClickListeners()
        CallStatisticalUtils.logWaitingPage("1")
    }

    private fun bindClickListeners() {
        // 取消
        binding.cancelButton.setOnClickListener {
            CallStatisticalUtils.logWaitingPage("2")
            GlobalCallManager.cancelInviteOrMatch()
        }

        binding.switchCameraImage.setOnClickListener {
            GlobalCallManager.getRtcManager().switchCamera()
        }
    }

    private fun startCountdown() {
        // 等待 30 秒，超时取消呼叫
        countDownTimer = object : CountDownTimer(30000L, 1000L) {
            // Stores the elapsed time in the room params: with 12000 ms left, waitTime becomes
            // 18000.
            override fun onTick(millisUntilFinished: Long) {
                GlobalCallManager.getRoomParam().waitTime =
                    30000L - millisUntilFinished
            }

            override fun onFinish() {
                CallStatisticalUtils.logWaitingPage("3")
                // The timeout passes true, while the cancel button calls the no-argument form.
                GlobalCallManager.cancelInviteOrMatch(true)
            }
        }
        countDownTimer?.start()
    }

    private fun cancelCountdown() {
        countDownTimer?.cancel()
    }

    private fun observeCallState() {
        // observeForever has no lifecycle owner, so the observer stays registered until clear
        // removes it.
        GlobalCallManager.getCallStateLiveData().observeForever(callStateObserver)
    }

    private fun unobserveCallState() {
        GlobalCallManager.getCallStateLiveData().removeObserver(callStateObserver)
    }

    override fun clear() {
        cancelCountdown()
        unobserveCallState()
    }

}
