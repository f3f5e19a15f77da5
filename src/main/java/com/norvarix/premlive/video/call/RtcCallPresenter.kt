/*
 * Drives one RTC room for a call: joinRoom sets the room id and token refresher, picks the RTC
 * engine, joins the room and starts a RoomCallSession. Engine events go to the CallCallback, and
 * token requests go to the refresher, whose results come back through onTokenRefreshed into the
 * engine. Preview and camera calls delegate to the engine and do nothing until one is set. clear
 * releases everything and resets the provider so a later join selects the engine again.
 */
package com.norvarix.premlive.video.call

import android.view.View
import com.norvarix.lib.call.base.support.IRtcManagerService
import com.norvarix.lib.call.rtc.zego.ZegoRtcHelper
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.video.helper.RTCRefreshTokenHelper
import com.norvarix.premlive.video.helper.RefreshTokenListener
import com.norvarix.premlive.video.model.AuthenticationConfig
import com.norvarix.premlive.video.view.Clearable
import room.RoomStateUtil
import rtc.RtcEventListener
import session.CallSession
import session.RoomCallSession

class RtcCallPresenter(val callCallback: CallCallback) : RefreshTokenListener, Clearable {
  private var rtcProvider: String = ""
  private var roomId: String = ""
  private var rtcManager: IRtcManagerService? = null
  private var callSession: CallSession? = null
  private var refreshTokenHelper: RTCRefreshTokenHelper? = null
  private fun initRoom(roomId: String) {
    this.roomId = roomId
    this.refreshTokenHelper = RTCRefreshTokenHelper(this.roomId, this)
  }


  /**
   * Releases each part and nulls its reference, so later preview, camera or token calls do
   * nothing.
   */
  override fun clear() {
    refreshTokenHelper?.clear()
    callSession?.clear()
    rtcManager?.release()
    rtcManager = null
    callSession = null
    refreshTokenHelper = null
    rtcProvider = ""
  }

  fun initRtcEngine(rtcProvider: String?) {
    val p = rtcProvider ?: ""
    CallHelper.log("initRtcEngine: $p, default:${this@RtcCallPresenter.rtcProvider}")
    // Returns early when the provider is unchanged, keeping the current engine; clear resets
    // rtcProvider to empty, which is the value compared here.
    if (this@RtcCallPresenter.rtcProvider == p) return
    this.rtcProvider = p
    // Only Zego is available; any other provider falls back to it.
    this.rtcManager = when (this.rtcProvider) {
      "zego" -> ZegoRtcHelper
      else -> ZegoRtcHelper
    }
  }

  fun joinRoom(room: String, config: AuthenticationConfig) {
    initRoom(room)
    initRtcEngine(config.rtcProvider)
    // Uses the roomId set by initRoom just above, so initRoom must run before this join.
    rtcManager?.joinLiveRoom(
      roomId,
      UserController.getLogin(),
      config.rtcAuthConfig.rtcToken,
      object : RtcEventListener {
        override fun onRequestRtcToken() {
          refreshTokenHelper?.forceRefresh()
          CallHelper.log("requestRtcToken")
        }

        override fun onUserJoined(uid: String) {
          callCallback.onRemoteUserJoined(uid)
        }

        override fun onConnectionStateChanged(state: String, errorCode: Int) {
          CallHelper.log("onConnectionStateChanged:$state, $errorCode")
          // Match state follows the connection: true only when RoomStateUtil reports the state as
          // connected.
          callCallback.onMatchStateChanged(RoomStateUtil.isConnected(state))
        }

        override fun onUserLeft(uid: String) {
          callCallback.onRemoteUserLeft(uid)
        }

        override fun onError(error: String?) {
          callCallback.onErrorOccurred(error)
        }
      })
    // The session gets the same callback as the engine listener, so signalling and engine events
    // reach one receiver.
    callSession = RoomCallSession(roomId, "", callCallback).also {
      it.start()
    }
  }

  fun startRemotePreview(canvas: View?, uid: String) {
    rtcManager?.startRemotePreview(canvas, uid)
  }

  override fun onTokenRefreshed(roomId: String, rtcToken: String) {
    CallHelper.log("onRTCRefresh:$roomId")
    rtcManager?.refreshRtcToken(roomId, rtcToken)
  }

  fun startLocalPreview(canvas: View?) {
    rtcManager?.startLocalPreview(canvas)
  }

  fun switchCamera() {
    rtcManager?.switchCamera()
  }
}
