/*
 * On success, sends an AcceptSignal carrying targetUid to the shared call state machine.
 */
package com.norvarix.premlive.video

import app.gift.result.ResultListener
import call.signal.AcceptSignal

class SendInviteCallback(private val targetUid: String) : ResultListener {

    override fun onSuccess() {
        GlobalCallManager.callStateMachine.sendEvent(AcceptSignal(targetUid))
    }
}
