/*
 * Ends the call for a room. It records a video call state statistic, runs the once-only call-end
 * sync, and then sends a HangupSignal that says whether matching should continue.
 */
package com.norvarix.premlive.video

import call.signal.HangupSignal
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.video.helper.CallStatisticalUtils

/**
 * @param balanceNotEnough 看播余额是否不足取消进房间（仅对行为埋点有效）
 * @param matchNext 挂断后是否继续匹配
 */
internal class HangupAction(private val balanceNotEnough: Boolean, private val matchNext: Boolean) : (String) -> Unit {
    override fun invoke(roomId: String) {
        CallStatisticalUtils.logVideoCallState(
                false, UserController.getLogin(), balanceNotEnough)
        GlobalCallManager.apply {
            syncCallEndOnce()
            callStateMachine.sendEvent(HangupSignal(roomId, matchNext))
        }
    }
}
