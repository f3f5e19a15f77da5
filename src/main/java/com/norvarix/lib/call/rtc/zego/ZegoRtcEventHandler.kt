/*
 * Receives callbacks from the Zego Express engine and forwards a few of them to an
 * RtcEventListener: the first video frame, room state changes, streams added or removed, and token
 * expiry. All other overridden callbacks only log. The listener lives in the nullable eventHandler
 * field, and every forward uses a safe call. So before a listener is set, or after
 * removeCallbacks, events are still logged but reach no one. Each override calls the super method
 * before doing its own work.
 */
package com.norvarix.lib.call.rtc.zego

import android.util.Log
import im.zego.zegoexpress.callback.IZegoEventHandler
import im.zego.zegoexpress.constants.ZegoEngineState
import im.zego.zegoexpress.constants.ZegoPlayerMediaEvent
import im.zego.zegoexpress.constants.ZegoPlayerState
import im.zego.zegoexpress.constants.ZegoRoomState
import im.zego.zegoexpress.constants.ZegoUpdateType
import im.zego.zegoexpress.entity.ZegoStream
import java.util.ArrayList
import logging.LogUtils
import org.json.JSONObject
import room.RoomStateUtil
import rtc.RtcEventListener

/**
 * 即构RTC 回调模块
 */
class ZegoRtcEventHandler : IZegoEventHandler() {
    /**
     * Set by the owner of this handler. While it is null, forwarding is skipped and nothing fails.
     */
    var eventHandler: RtcEventListener? = null
    private val TAG = "ZegoEventHandler"

    override fun onDebugError(errorCode: Int, funcName: String, info: String) {
        super.onDebugError(errorCode, funcName, info)
        LogUtils.printInfo(TAG, info, true)
    }

    override fun onEngineStateUpdate(state: ZegoEngineState?) {
        super.onEngineStateUpdate(state)
        Log.d(TAG, "onEngineStateUpdate() called with: state = $state")
    }

    override fun onFatalError(errorCode: Int) {
        super.onFatalError(errorCode)
        Log.d(TAG, "onFatalError() called with: errorCode = $errorCode")
    }

    override fun onPlayerMediaEvent(streamID: String?, event: ZegoPlayerMediaEvent?) {
        super.onPlayerMediaEvent(streamID, event)
        Log.d(TAG, "onPlayerMediaEvent() called with: streamID = $streamID, event = $event")
    }

    /**
     * Only the stream ID is passed on, so the listener must map it back to a user or view itself.
     */
    override fun onPlayerRecvVideoFirstFrame(streamID: String?) {
        super.onPlayerRecvVideoFirstFrame(streamID)
        eventHandler?.onVideoFirstFrame(streamID = streamID)
    }

    override fun onPlayerStateUpdate(
        streamID: String?,
        state: ZegoPlayerState?,
        errorCode: Int,
        extendedData: JSONObject?
    ) {
        super.onPlayerStateUpdate(streamID, state, errorCode, extendedData)
        Log.d(
            TAG,
            "onPlayerStateUpdate() called with: streamID = $streamID, state = $state, errorCode = $errorCode, extendedData = $extendedData"
        )

    }

    override fun onRoomStateUpdate(
        roomID: String,
        state: ZegoRoomState,
        errorCode: Int,
        extendedData: JSONObject?
    ) {
        Log.d(
            TAG,
            "onRoomStateUpdate() called with: roomID = $roomID, state = $state, errorCode = $errorCode, extendedData = $extendedData"
        )
        super.onRoomStateUpdate(roomID, state, errorCode, extendedData)
        // Logs a compact line with the room ID, the enum name and the error code.
        LogUtils.printInfo(TAG, "$roomID ${state.name} $errorCode", true)
        // The Zego state is converted to a name through RoomStateUtil. The raw Zego error code
        // goes into ext1, so 0 passes through unchanged.
        eventHandler?.onRoomStateChanged(
            newState = RoomStateUtil.toStateName(state),
            ext1 = errorCode
        )

    }

    override fun onRoomStreamUpdate(
        roomID: String,
        updateType: ZegoUpdateType,
        streamList: ArrayList<ZegoStream>,
        extendedData: JSONObject
    ) {
        super.onRoomStreamUpdate(roomID, updateType, streamList, extendedData)
        Log.d(
            TAG,
            "onRoomStreamUpdate() called with: roomID = $roomID, updateType = $updateType, streamList = $streamList, extendedData = $extendedData"
        )
        // Fires one callback per stream, keyed by the stream owner's user ID. A user with two
        // streams added yields two onUserJoined calls. Update types other than ADD and DELETE are
        // ignored.
        if (updateType == ZegoUpdateType.ADD) {
            for (stream in streamList) {
                eventHandler?.onUserJoined(uid = stream.user.userID)
            }
        } else if (updateType == ZegoUpdateType.DELETE) {
            for (stream in streamList) {
                eventHandler?.onUserLeft(uid = stream.user.userID)
            }
        }

    }

    override fun onRoomTokenWillExpire(roomID: String?, remainingTime: Int) {
        super.onRoomTokenWillExpire(roomID, remainingTime)
        LogUtils.logInfo(TAG, "即构 token即将过期 onRoomTokenWillExpire")
        // remainingTime is not forwarded; the listener only learns that expiry is near.
        eventHandler?.onTokenWillExpire()
    }

    /**
     * Detaches the listener so later engine callbacks are only logged.
     */
    fun removeCallbacks(){
        eventHandler = null
    }

}
