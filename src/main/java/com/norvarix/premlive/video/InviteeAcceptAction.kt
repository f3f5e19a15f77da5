/*
 * Accepts an incoming invite. It sends AcceptSignal with both flags for the room, then posts true
 * to the accepted live data.
 */
package com.norvarix.premlive.video

import call.signal.AcceptSignal

internal class InviteeAcceptAction(private val sendAccept: Boolean, private val switchState: Boolean) : (String) -> Unit {
    override fun invoke(roomId: String) {
        GlobalCallManager.callStateMachine.sendEvent(AcceptSignal(roomId, sendAccept, switchState))
        GlobalCallManager.getCallAcceptedLive().postValue(true)
    }
}
