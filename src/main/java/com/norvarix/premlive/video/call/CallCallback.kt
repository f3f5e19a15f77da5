/*
 * Callback for call events: connection match state, errors, remote users joining or leaving, and
 * received signalling.
 */
package com.norvarix.premlive.video.call

import com.norvarix.premlive.video.model.signalling.Signalling

interface CallCallback{
  fun onMatchStateChanged(matched: Boolean)
  fun onErrorOccurred(s: String?)
  fun onRemoteUserJoined(uid: String)
  fun onRemoteUserLeft(uid: String)
  fun onSignallingReceived(signalling: Signalling<out Any>)
}
