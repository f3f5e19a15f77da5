/*
 * Reacts to a member leaving. Only when the leaving uid equals the tracked uid does it log the
 * call state and pass a HangupSignal to receiveEvent.
 */
package com.norvarix.premlive.video

import call.signal.HangupSignal
import com.norvarix.premlive.video.helper.CallStatisticalUtils

/**
 * 成员主动结束聊天
 */
class UserLeaveAction(private val uid: String) : (String) -> Unit {
    override fun invoke(leaveUid: String) {
        if(leaveUid == this.uid){
            CallStatisticalUtils.logVideoCallState(false, uid)
            GlobalCallManager.callStateMachine.receiveEvent(HangupSignal(uid))
        }
    }
}
