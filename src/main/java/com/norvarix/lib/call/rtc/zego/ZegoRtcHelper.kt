/*
 * Wraps one ZegoExpressEngine behind IRtcManagerService to run a call room with audio and video.
 * The engine is built lazily, by joinLiveRoom or by startLocalPreview with a view, and the audio,
 * video, mirror and retry settings are applied only then. All other calls go through rtcEngine?.
 * and do nothing while no engine exists. joinLiveRoom hands the RtcEventListener to the shared
 * ZegoRtcEventHandler, logs in and publishes a stream named after the user. leaveChannel and
 * release tear everything down and clear both fields, so the next join builds a fresh engine.
 */
package com.norvarix.lib.call.rtc.zego

import android.content.Context
import android.util.Log
import android.view.View
import com.norvarix.lib.call.base.support.IRtcManagerService
import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.callback.IZegoPlayerTakeSnapshotCallback
import im.zego.zegoexpress.constants.ZegoAudioCodecID
import im.zego.zegoexpress.constants.ZegoAudioDeviceMode
import im.zego.zegoexpress.constants.ZegoPublishChannel
import im.zego.zegoexpress.constants.ZegoScenario
import im.zego.zegoexpress.constants.ZegoVideoBufferType
import im.zego.zegoexpress.constants.ZegoVideoConfigPreset
import im.zego.zegoexpress.constants.ZegoVideoMirrorMode
import im.zego.zegoexpress.constants.ZegoViewMode
import im.zego.zegoexpress.entity.ZegoAudioConfig
import im.zego.zegoexpress.entity.ZegoCanvas
import im.zego.zegoexpress.entity.ZegoCustomVideoProcessConfig
import im.zego.zegoexpress.entity.ZegoEngineConfig
import im.zego.zegoexpress.entity.ZegoEngineProfile
import im.zego.zegoexpress.entity.ZegoRoomConfig
import im.zego.zegoexpress.entity.ZegoUser
import im.zego.zegoexpress.entity.ZegoVideoConfig
import logging.AppContextHolder
import config.BaseUrlConfig
import rtc.RtcEventListener

object ZegoRtcHelper : IRtcManagerService {

    const val TAG = "ZegoEventHandler"

    private const val ZEGO_TEST_APP_ID = 0L
    private const val ZEGO_RELEASE_APP_ID = 0L
    private const val ZEGO_TEST_APP_SIGN = "YOUR_ZEGO_TEST_APP_SIGN"
    private const val ZEGO_RELEASE_APP_SIGN = "YOUR_ZEGO_RELEASE_APP_SIGN"

    /**
     * Null means no live engine; only this object assigns it, though callers may read it.
     */
    var rtcEngine: ZegoExpressEngine? = null
        private set

    private var useFrontCamera = true
    /**
     * Created together with the engine; joinLiveRoom later attaches the call's listener to it, and
     * leaveChannel drops it.
     */
    private var zegoEventHandler: ZegoRtcEventHandler? = null

    private fun createEngine() {
        // Because of this guard, a second join or preview reuses the engine and does not reapply
        // its settings.
        if (rtcEngine != null) return
        // A new engine starts on the front camera, so the flag starts there too.
        useFrontCamera = true
        zegoEventHandler = ZegoRtcEventHandler()
        val profile = ZegoEngineProfile().apply {
            // BaseUrlConfig.isTestEnvironment() chooses the test or the release app ID and sign as
            // a pair.
            appID = if (BaseUrlConfig.isTestEnvironment()) {
                ZEGO_TEST_APP_ID
            } else {
                ZEGO_RELEASE_APP_ID
            }
            appSign = if (BaseUrlConfig.isTestEnvironment()) {
                ZEGO_TEST_APP_SIGN
            } else {
                ZEGO_RELEASE_APP_SIGN
            }
            scenario = ZegoScenario.HIGH_QUALITY_VIDEO_CALL
            application = AppContextHolder.getApplication()
        }
        // The two config calls come after the assignment because both go through rtcEngine?. and
        // would do nothing before it.
        rtcEngine = ZegoExpressEngine.createEngine(profile, zegoEventHandler)
        setAudioConfig()
        updateMirrorMode()
        // Advanced settings go through the static setEngineConfig, and this map takes string
        // values.
        val configs = ZegoEngineConfig()
        configs.advancedConfig["room_retry_time"] = (15).toString()
        configs.advancedConfig["av_retry_time"] = (15).toString()
        ZegoExpressEngine.setEngineConfig(configs)
    }

    private fun enableCustomVideoProcessing() {
        val config = ZegoCustomVideoProcessConfig().apply {
            bufferType = ZegoVideoBufferType.GL_TEXTURE_2D
        }
        rtcEngine?.enableCustomVideoProcessing(true, config, ZegoPublishChannel.MAIN)
    }

    /**
     * 设置音视频配置
     */
    private fun setAudioConfig() {
        val config = ZegoAudioConfig()
        val videoConfig = ZegoVideoConfig(ZegoVideoConfigPreset.PRESET_540P)
        // The audio bitrate is 32, paired with the LOW3 codec, a 540p video preset and GENERAL3
        // device mode.
        config.bitrate = 32
        config.codecID = ZegoAudioCodecID.LOW3
        rtcEngine?.apply {
            setAudioConfig(config)
            setVideoConfig(videoConfig)
            setAudioDeviceMode(ZegoAudioDeviceMode.GENERAL3)
        }
    }

    /**
     * 设置镜像模式
     */
    private fun updateMirrorMode() {
        // Front camera gets BOTH_MIRROR and back camera gets NO_MIRROR.
        rtcEngine?.setVideoMirrorMode(if (useFrontCamera) ZegoVideoMirrorMode.BOTH_MIRROR else ZegoVideoMirrorMode.NO_MIRROR)
    }

    /**
     * 设置所有远端拉流的播放音量
     * @param volume Int
     */
    override fun adjustPlaybackSignalVolume(volume: Int) {
        // One volume applies to every remote stream being played.
        rtcEngine?.setAllPlayStreamVolume(volume)
    }

    /**
     * 设置采集音量，音量不大于 0 时停止音量监听
     * @param volume Int
     */
    override fun adjustRecordingSignalVolume(volume: Int) {
        rtcEngine?.apply {
            // For example, volume 0 stops level monitoring and sets capture volume 0, while volume
            // 80 restarts monitoring on each call and sets 80.
            if (volume <= 0) stopSoundLevelMonitor()
            else startSoundLevelMonitor()
            setCaptureVolume(volume)
        }
    }

    override fun enableSpeakerPhone(enabled: Boolean) {
        rtcEngine?.setAudioRouteToSpeaker(enabled)
    }

    override fun init(context: Context) {
        super.init(context)
    }

    override fun joinLiveRoom(
        roomId: String,
        displayUserId: String,
        token: String?,
        eventListener: RtcEventListener?,
    ) {
        createEngine()
        zegoEventHandler?.eventHandler = eventListener
        // The user ID and the user name are both displayUserId.
        val user = ZegoUser(displayUserId, displayUserId)
        val roomConfig = ZegoRoomConfig().apply {
            // This asks the room to report other users entering and leaving to the event handler.
            isUserStatusNotify = true
            this.token = token
        }
        Log.d(TAG, "joinLiveRoom() start")
        rtcEngine?.loginRoom(roomId, user, roomConfig)
        // The published stream ID equals displayUserId, and remote peers pass that ID to
        // startRemotePreview.
        rtcEngine?.startPublishingStream(displayUserId)
        rtcEngine?.takePublishStreamSnapshot() { errorCode, image ->

        }
    }

    override fun leaveChannel() {
        // The handler's callbacks are cleared before the engine is stopped and destroyed.
        zegoEventHandler?.removeCallbacks()
        rtcEngine?.apply {
            stopPreview()
            stopPublishingStream()
            logoutRoom()
            // This sits inside apply, so the engine is destroyed only when one exists.
            ZegoExpressEngine.destroyEngine(null)
        }
        // With both fields cleared, createEngine will build a new engine and handler.
        rtcEngine = null
        zegoEventHandler = null
    }

    override fun muteAllRemoteAudioStreams(mute: Boolean) {
        rtcEngine?.muteAllPlayStreamAudio(mute)
    }

    override fun muteLocalAudioStream(mute: Boolean) {
        rtcEngine?.mutePublishStreamAudio(mute)
    }

    override fun muteRemoteAudioStream(uid: Int, mute: Boolean) {
        // The stream ID is the uid's decimal string, so 42 becomes "42".
        rtcEngine?.mutePlayStreamAudio(uid.toString(), mute)
    }

    override fun offMicrophone() {
        // This stops publishing the whole local stream, not only its audio.
        rtcEngine?.stopPublishingStream()
    }

    override fun refreshRtcToken(roomID: String?, token: String?) {
        rtcEngine?.renewToken(roomID, token)
    }

    override fun release() {
        // Release does the same teardown as leaveChannel.
        leaveChannel()
    }

    override fun setDefaultAudioRouteToSpeakerphone(enabled: Boolean) {
    }

    override fun startLocalPreview(renderView: View?) {
        Log.d(TAG, "startLocalPreview() called with: renderView = ${renderView}")
        // A non-null view may create the engine, while a null view only stops an existing preview.
        if (renderView != null) {
            createEngine()
            // Preview always starts fully mirrored, whatever the useFrontCamera flag holds.
            rtcEngine?.setVideoMirrorMode(ZegoVideoMirrorMode.BOTH_MIRROR)
            rtcEngine?.startPreview(ZegoCanvas(renderView).apply {
                viewMode = ZegoViewMode.ASPECT_FILL
            })
        } else {
            rtcEngine?.stopPreview()
        }
    }

    override fun startRemotePreview(renderView: View?, uidStream: String) {
        Log.d(
            TAG,
            "startRemotePreview() called with: renderView = ${renderView}, uidStream = $uidStream",
        )
        if (renderView != null) {
            // Remote playback never creates the engine, so it does nothing before a join or a
            // local preview.
            rtcEngine?.startPlayingStream(uidStream, ZegoCanvas(renderView).apply {
                viewMode = ZegoViewMode.ASPECT_FILL
            })
        } else {
            rtcEngine?.stopPlayingStream(uidStream)
        }
    }

    override fun openMicrophone(displayUserId: String) {
    }

    override fun switchCamera() {
        // The flag flips before the mirror update so front camera gets full mirroring and back
        // camera none; createEngine sets it back to the front camera a new engine starts on.
        useFrontCamera = !useFrontCamera
        updateMirrorMode()
        rtcEngine?.useFrontCamera(useFrontCamera)
    }

    /**
     * Without an engine the callback is never invoked.
     */
    fun takePlayStreamSnapshot(streamId: String, callback: IZegoPlayerTakeSnapshotCallback) {
        rtcEngine?.takePlayStreamSnapshot(streamId, callback)
    }

}
