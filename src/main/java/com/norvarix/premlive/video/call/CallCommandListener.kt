/*
 * Implemented by whatever reacts to a call's events; because it is Clearable, it also releases its
 * own state when the call ends.
 */
package com.norvarix.premlive.video.call

import com.norvarix.premlive.video.model.CallStateCmd
import com.norvarix.premlive.video.view.Clearable

/**
 * Receives what happens in a call: balance, and the peer's call commands.
 */
interface CallCommandListener : Clearable {
    fun onBalanceStop(reason: String?)
    fun onBalanceUpdate(data: BalanceUpdateEvent)
    fun onReceiveCmd(fromUid: String, cmd: CallStateCmd, data: Map<String, Any>)
}
