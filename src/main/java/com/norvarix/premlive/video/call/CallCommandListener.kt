package com.norvarix.premlive.video.call

import com.norvarix.premlive.video.model.CallStateCmd
import com.norvarix.premlive.video.model.signalling.Signalling
import com.norvarix.premlive.video.view.Clearable

/**
 * Receives what happens in a call: state and room changes, balance, the peer's call commands and
 * room signalling.
 */
interface CallCommandListener : Clearable {
    fun onCallStatus(status: Int)
    fun onUserEnter(uid: String)
    fun onUserLeave(uid: String)
    fun onStreamStateChanged(active: Boolean)
    fun onBalanceStop(reason: String?)
    fun onBalanceUpdate(data: BalanceUpdateEvent)
    fun onEndCall()
    fun onReceiveCmd(fromUid: String, cmd: CallStateCmd, data: Map<String, Any>)
    fun onSignalling(signal: Signalling<*>)
}
