/*
 * Turns a cancel or a timeout into one call state machine event for the given room id.
 */
package com.norvarix.premlive.video

import call.signal.CancelEvent
import call.signal.TimeoutSignal

/**
 * 取消或超时
 */
internal class CancelAction(private val timeout: Boolean) : (String) -> Unit {
    override fun invoke(roomId: String) {
        // A true timeout flag sends TimeoutSignal and false sends CancelEvent; both carry only the
        // room id.
        GlobalCallManager.callStateMachine.sendEvent(
                if (timeout) TimeoutSignal(roomId) else CancelEvent(roomId))
    }
}
