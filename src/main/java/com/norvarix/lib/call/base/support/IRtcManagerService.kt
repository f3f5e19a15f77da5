package com.norvarix.lib.call.base.support

import android.content.Context
import android.view.View
import com.alibaba.android.arouter.facade.template.IProvider
import rtc.RtcEventListener

/**
 * RtcManagerService
 * <pre>
 *     desc   : 实时音视频通信服务
 * </pre>
 */
interface IRtcManagerService : IProvider {
    /**
     * 初始化
     *
     * @param [context]
     */
    override fun init(context: Context) {
    }

    /**
     * 加入直播间
     *
     * @param [roomId]
     * @param [userId]
     * @param [token]
     * @param [listener]
     */
    fun joinLiveRoom(
        roomId: String,
        userId: String,
        token: String?,
        listener: RtcEventListener?
    )

    /**
     * 开启本地预览
     *
     * @param [preview]
     */
    fun startLocalPreview(preview: View?)

    /**
     * 开启远端预览
     *
     * @param [preview]
     * @param [streamId]
     */
    fun startRemotePreview(preview: View?, streamId: String)

    /**
     * 切换摄像头
     */
    fun switchCamera()

    /**
     * 刷新token
     *
     * @param [roomID]
     * @param [token]
     */
    fun refreshRtcToken(roomID: String?, token: String?)

    /**
     * 释放
     */
    fun release()

    /**
     * 离开频道
     */
    fun leaveChannel()

    /**
     * 播放音量、采集音量
     */
    fun adjustPlaybackSignalVolume(volume: Int)

    fun adjustRecordingSignalVolume(volume: Int)

    /**
     * 扬声器与麦克风
     */
    fun enableSpeakerPhone(enabled: Boolean)

    fun setDefaultAudioRouteToSpeakerphone(enabled: Boolean)

    fun openMicrophone(displayUserId: String)

    fun offMicrophone()

    /**
     * 静音
     */
    fun muteAllRemoteAudioStreams(mute: Boolean)

    fun muteLocalAudioStream(mute: Boolean)

    fun muteRemoteAudioStream(uid: Int, mute: Boolean)
}
