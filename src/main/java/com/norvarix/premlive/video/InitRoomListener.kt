/*
 * Wraps the caller's ResultListener to handle the result of starting a call. On error it reports
 * INITIATION_FAILED with code and message, clears global call state, forwards the error, logs a
 * failed invite statistic and posts CallErrorEvent. On success it reports INITIATION_SUCCESSFUL,
 * starts call history as the inviter and forwards success. When the room is a robot it then joins
 * and accepts at once.
 */
package com.norvarix.premlive.video

import app.gift.result.ResultListener
import com.norvarix.premlive.base.data.request.LogRequest
import com.norvarix.premlive.base.eventbus.CallErrorEvent
import com.norvarix.premlive.base.eventbus.LaunchVideoCallSuccessEvent
import com.norvarix.premlive.video.helper.CallStatisticalUtils
import com.norvarix.premlive.video.model.CallScene
import com.norvarix.premlive.video.net.VideoCallRepository
import rxbus.EventBus
import analytics.EventLogger

/**
 * 发起呼叫的结果回调
 */
class InitRoomListener(private val listener: ResultListener) : ResultListener {
    override fun onError(code: Int, message: String?) {
        VideoCallRepository.sendRoomEvent(GlobalCallManager.getRoomId(), "INITIATION_FAILED", "$code:$message")
        GlobalCallManager.clear()
        listener.onError(code, message)
        CallStatisticalUtils.logInviterVideoCall(false)
        EventBus.getDefault().post(CallErrorEvent(code, message))
    }

    override fun onSuccess() {
        VideoCallRepository.sendRoomEvent(GlobalCallManager.getRoomId(), "INITIATION_SUCCESSFUL")
        GlobalCallManager.callHistoryRepo.startCallHistory(true)
        listener.onSuccess()
        // 呼叫机器人成功后直接接听
        if (GlobalCallManager.getRoomParam().isRobot) {
            GlobalCallManager.joinAndAccept()
            EventLogger.log(LogRequest.create("INVITE_ROBOT_AUTO_ACCEPT"))
        }
        CallStatisticalUtils.logInviterVideoCall(true)
        // The event flag is true only when the room param's call scene is MATCH.
        EventBus.getDefault().post(LaunchVideoCallSuccessEvent(GlobalCallManager.getRoomParam().callScene == CallScene.MATCH))
    }
}
