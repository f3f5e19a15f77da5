/*
 * Declines an invite by sending a RefuseSignal for the room to the call state machine, passing the
 * guide-accept flag by name.
 */
package com.norvarix.premlive.video

import call.signal.RefuseSignal

/**
 * 拒绝邀请
 */
internal class RefuseAction(private val isGuideAccept: Boolean) : (String) -> Unit {
    override fun invoke(roomId: String) {
        GlobalCallManager.callStateMachine.sendEvent(RefuseSignal(roomId, isGuideAccept = isGuideAccept))
    }
}
