package com.norvarix.premlive.video.view.function

import android.content.Context
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Observer
import com.norvarix.lib.core.net.model.Response
import com.norvarix.premlive.base.content.PricedItem
import com.norvarix.premlive.base.data.model.ChatMatePunishInfo
import com.norvarix.premlive.base.interfaces.ViewActionCallback
import com.norvarix.premlive.base.rx.subscribeToView
import com.norvarix.premlive.video.GlobalCallManager
import com.norvarix.premlive.video.helper.CallStatisticalUtils
import com.norvarix.premlive.video.helper.RejectionPopup
import com.norvarix.premlive.video.net.VideoCallRepository
import com.norvarix.premlive.video.view.BaseCallView
import app.ui.binding.InvitedWaitingBinding
import call.signal.LiveUser
import app.net.ResponseObserver
import click.singleClick

class AudioAndVideoCalleeWaitingView : BaseCallView {
    private var timer : CountDownTimer? = null
    private lateinit var binding : InvitedWaitingBinding;
    /**
     * observeForever is not tied to a lifecycle, so clear() must remove this observer or it keeps
     * the view reachable.
     */
    private val callStateObserver : Observer<LiveUser> = Observer {
        if (it.isAvailable()) {
            // Without received invite content there is no price to show, so the update is skipped.
            val recvInvitedContent = GlobalCallManager.getRoomParam().receiveInvitedContent ?: return@Observer

            bindInvitedInfo(recvInvitedContent.isCharger(), recvInvitedContent.chatMate)
        }
    }

    constructor(context: Context) : super(context) {
        initView()
        registerObserver()
    }

    private fun registerObserver(){
        GlobalCallManager.getOtherLive().observeForever(callStateObserver)
    }

    /**
     * Declining only asks for a punish popup when this side is the payee and a room id exists.
     * Otherwise, and on a null popup or a request error, the call is refused directly.
     */
    private fun checkPunishInfo(source: View) {
        val chatSessionId = GlobalCallManager.getRoomId()

        if(!GlobalCallManager.getRoomParam().isPayee || chatSessionId.isEmpty()) {
            cancelCall()

            return
        }

        source.subscribeToView(VideoCallRepository.preReject(chatSessionId),
            object : ResponseObserver<Response<ChatMatePunishInfo>>{
                override fun onNext(data: Response<ChatMatePunishInfo>) {
                    val punishInfo = data.data.popUpInfo ?: run {
                        cancelCall()

                        return
                    }

                    RejectionPopup.show2(source.context, punishInfo, object : ViewActionCallback {
                        override fun onViewBound(view: View?) {
                            rejectCall()
                        }

                        override fun onActionClick() {
                            cancelCall()
                        }
                    })
                }

                override fun onFailure(errorResponse: Response<*>) {
                    cancelCall()
                }
            }
        )
    }

    private fun bindInvitedInfo(isCharge: Boolean, inviteContent: PricedItem?) {
        inviteContent ?: return

        binding.priceText.bindPrice(isCharge, inviteContent)
    }

    private fun unregisterObserver(){
        GlobalCallManager.getOtherLive().removeObserver(callStateObserver)
    }

    /**
     * Despite its name, this accepts the call and logs answer-page code "3". The answer button and
     * the punish dialog's positive button both end here.
     */
    private fun rejectCall() {
        GlobalCallManager.accept()

        CallStatisticalUtils.logAnswerPage("3")
    }

    private fun bindClickListeners(){
        // The 2000 ms guard stops a double tap from sending two decline or accept actions.
        binding.declineLayout.singleClick(2000L) {
            checkPunishInfo(it)
        }
        binding.answerLayout.singleClick(2000L) {
            rejectCall()
        }

        // The 30-second wait starts once, together with the click wiring, when the view is
        // inflated.
        startWaitTimer()
    }

    private fun initView(){
        binding = InvitedWaitingBinding.inflate(LayoutInflater.from(context), this, true)
        bindClickListeners()

        CallStatisticalUtils.logAnswerPage("1")
    }

    private fun startWaitTimer(){
        val countUpTime = 1000L * 30
        // Interval equals total, so onTick fires about once, right after start, with
        // millisUntilFinished near 30000. elapsedTime is then roughly 0, not the full wait.
        val newTimer = object : CountDownTimer(countUpTime, countUpTime){
            override fun onTick(millisUntilFinished: Long) {
                val elapsedTime = countUpTime - millisUntilFinished

                GlobalCallManager.getRoomParam().waitTime = elapsedTime
            }

            override fun onFinish() {
                // After 30000 ms with no answer or decline, the call is cancelled through
                // cancelInviteOrMatch(true) rather than refused.
                GlobalCallManager.cancelInviteOrMatch(true)
            }
        };
        timer = newTimer
        newTimer.start()
    }

    private fun cancelCall() {
        GlobalCallManager.refuse()

        CallStatisticalUtils.logAnswerPage("2")
    }

    /**
     * Cancels the timer so onFinish cannot cancel a call after this view is gone.
     */
    override fun clear(){
        timer?.cancel()
        unregisterObserver()
    }
}
