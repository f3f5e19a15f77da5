/*
 * Builds the parameter maps for call analytics events and sends them through EventTracker;
 * logVideoCallState also sends an Adjust event when a call starts. Each public logger runs inside
 * launchInGlobalScope, creates a fresh HashMap, fills it through the private helpers and then adds
 * its own keys. The helpers read GlobalCallManager's room parameters and the self and other live
 * values each time they run. They all write into the same map, so a key put later replaces the one
 * a helper wrote.
 */
package com.norvarix.premlive.video.helper

import com.norvarix.premlive.base.helper.event.AdjustHelper
import com.norvarix.premlive.base.utils.ktx.launchInGlobalScope
import com.norvarix.premlive.base.utils.PackedIntUtils
import com.norvarix.premlive.video.GlobalCallManager
import com.norvarix.premlive.video.model.CallScene
import app.stats.EventTracker

object CallStatisticalUtils {

    // 构造通话信息参数
    private fun fillCallDetails(map: HashMap<String, Any?>) {
        GlobalCallManager.let { callManager ->
            val roomParam = callManager.getRoomParam()
            val isInviter = roomParam.isInviter()
            // The pair is ordered by charger role, not by which side is local. When isCharger is
            // false, selfInfo holds the other party, so region and anchor_region swap sides.
            val (selfInfo, otherInfo) = if (roomParam.isCharger) {
                Pair(callManager.getSelfLive().value, callManager.getOtherLive().value)
            } else {
                Pair(callManager.getOtherLive().value, callManager.getSelfLive().value)
            }
            // This pair is ordered by role. identity reads the inviter's chatMate and model_type
            // reads the receiver's, whichever side is local.
            val (inviterInfo, receiverInfo) = if (isInviter) {
                Pair(callManager.getSelfLive().value, callManager.getOtherLive().value)
            } else {
                Pair(callManager.getOtherLive().value, callManager.getSelfLive().value)
            }
            // Here a video call gives "2" and any other scene gives "1". logVideoCallState keeps
            // this value and picks its Adjust event from it.
            map["type"] =
                if (roomParam.callContent?.callScene == CallScene.VIDEO_CALL.type) "2" else "1"
            // 邀请方是否为主播
            map["identity"] =
                if (inviterInfo?.userAccountInfo?.chatMate != null) "2" else "1"
            // 3:机器人
            map["model_type"] = if (roomParam.callContent?.robot == true) {
                "3"
            } else if (receiverInfo?.userAccountInfo?.chatMate != null) {
                "2"
            } else {
                "1"
            }
            map["region"] = selfInfo?.userAccountInfo?.countryCode // 国籍
            map["anchor_region"] = otherInfo?.userAccountInfo?.countryCode // 国籍
            map["level"] = otherInfo?.userAccountInfo?.chatMate?.level // 主播等级
        }
    }

    // 构造通话页面来源参数
    private fun putFromInfo(map:HashMap<String, Any?>,from:Int){
        // The single packed from value becomes two keys, one from each helper.
        map["from"] = PackedIntUtils.getHigh16(from)
        map["fromV2"] = PackedIntUtils.getLow16(from)
    }


    // 构造通话双端用户Uid参数
    private fun putUserIds(map: HashMap<String, Any?>) {
        GlobalCallManager.let { callManager ->
            val isInviter = callManager.getRoomParam().isInviter()
            // userId is always the inviter's uid and userIdBy the receiver's, whichever side is
            // local. A live value that is null gives a null entry.
            map["userId"] =
                if (isInviter) callManager.getSelfLive().value?.uid else callManager.getOtherLive().value?.uid
            map["userIdBy"] =
                if (isInviter) callManager.getOtherLive().value?.uid else callManager.getSelfLive().value?.uid
            map["match_action"] = callManager.getRoomParam().roomId
        }
    }


    fun logInviterVideoCall(success: Boolean) {
        launchInGlobalScope {
            // The copy is taken once inside the coroutine. The helper calls still read
            // GlobalCallManager.getRoomParam() directly.
            val roomParam = GlobalCallManager.getRoomParam().copy()
            val params = hashMapOf<String, Any?>().apply {
                // The helpers run first, so the type and way puts below replace what
                // fillCallDetails wrote. This type maps a video call to "1", the reverse of
                // fillCallDetails.
                putUserIds(this@apply)
                fillCallDetails(this@apply)
                putFromInfo(this@apply, roomParam.from)
                put("status", if (success) "1" else "2")
                put("type", if (roomParam.callContent?.callScene == CallScene.VIDEO_CALL.type) "1" else "2")
                put("way", if (roomParam.callContent?.callScene == CallScene.FREE_CARD.type) "1" else "2") //消耗类型:1：开卡：赠送 2：消耗金币
            }
            EventTracker.logEvent("video_link_mic_spons", params)
        }
    }


    // 金币不足弹窗埋点
    fun logVideoInsufficientCoins(action: String){
        launchInGlobalScope {
            val params = hashMapOf<String, Any?>().apply {
                put("action", action) // 用户在金币不足的时候的行为
            }
            EventTracker.logEvent("invideo_insufficient_coins_popup", params)
        }
    }

    // 埋点上报邀请页行为
    fun logWaitingPage(action: String) {
        launchInGlobalScope {
            val callScene =
                GlobalCallManager.getRoomParam().callContent
            val params = hashMapOf<String, Any?>().apply {
                putUserIds(this@apply)
                // With a null callContent, source and identity are "2" and model_type is "1".
                put("source", if (callScene?.callScene == CallScene.VIDEO_CALL.type) "1" else "2")
                put("action", action)
                put("identity", if (callScene?.isCharger() == true) "1" else "2")
                // The robot check comes first, so a robot call that is also a charger reports "3".
                put("model_type", if (callScene?.robot == true) {
                    "3"
                } else if (callScene?.isCharger() == true) {
                    "2"
                } else "1") // 3:机器人
            }
            EventTracker.logEvent("video_call_waiting_page", params)
        }

    }

    fun logAnswerPage(action:String){
        launchInGlobalScope {
            val params = hashMapOf<String, Any?>().apply {
                putUserIds(this@apply)
                put("action", action)
                // This logger reads receiveInvitedContent, not callContent. A charger gives
                // identity "2" and model_type "1", the reverse of logWaitingPage's identity
                // mapping.
                val receiveContent = GlobalCallManager.getRoomParam().receiveInvitedContent
                put(
                    "source",
                    if (receiveContent?.callScene == CallScene.VIDEO_CALL.type) "1" else "2"
                )
                put("identity", if (receiveContent?.isCharger() == true) "2" else "1")
                put("model_type", if (receiveContent?.isCharger() == true) "1" else "2")
            }
            EventTracker.logEvent("video_call_answering_page", params)
        }
    }

    // 通用埋点上报
    fun logCommon(eventKey:String) {
        launchInGlobalScope {
            val params = hashMapOf<String, Any?>().apply {
                // Only the two uids and the roomId are sent, whatever eventKey is.
                putUserIds(this@apply)
            }
            EventTracker.logEvent(eventKey, params)
        }
    }


    fun logVideoAction(action: String, duration: Int = -1) {
        launchInGlobalScope {
            val params = hashMapOf<String, Any?>().apply {
                putUserIds(this@apply)
                put("action", action)
                // The default of -1 leaves the key out, while a duration of 0 is still sent.
                if (duration >= 0) put("duration", duration)
            }
            EventTracker.logEvent("directional_video", params)
        }
    }


    fun logVideoCallState(
        start: Boolean = true,
        hangupById: String = "",
        balanceNotEnough: Boolean = false,
    ) {
        launchInGlobalScope {
            // The copy is taken once inside the coroutine. The helper calls still read
            // GlobalCallManager.getRoomParam() directly.
            val roomParam = GlobalCallManager.getRoomParam().copy()
            val params = hashMapOf<String, Any?>().apply {
                putUserIds(this@apply)
                fillCallDetails(this@apply)
                putFromInfo(this@apply,roomParam.from)
                put("status", if (start) "1" else "2")
                put("way", if (roomParam.callContent?.callScene == CallScene.FREE_CARD.type) "1" else "2") //消耗类型:1：开卡：赠送 2：消耗金币
                put("wait_time", roomParam.waitTime)
                // dur and reason are added only when the call ends. A start event carries neither
                // key.
                if (!start) {
                    val callDurationTime =
                        GlobalCallManager.getCallStateLive().value
                    // The live value is multiplied by 1000, so 45 becomes 45000L. A null value is
                    // sent as -1L.
                    put("dur", if (callDurationTime == null) -1L else callDurationTime * 1000L) // 通话结束的时候才上报
                    put(
                        "reason", if (balanceNotEnough) "1" else if (hangupById == roomParam.callContent?.inviteLogin) "3" else "2"
                    ) // 1余额不足
                }
            }
            EventTracker.logEvent("video_link_mic_success", params)
            if (start) {
                // type still holds fillCallDetails' value here. A video call gives "2" and sends
                // the videocall event. Any other scene gives "1", and way then selects free_card
                // ("1") or paid_coin ("2"). No other value sends an event.
                when (params["type"]) {
                    "1" -> when (params["way"]) {
                        "1" -> AdjustHelper.instance.trackEvent("video_link_mic_spons-free_card")
                        "2" -> AdjustHelper.instance.trackEvent("video_link_mic_spons-paid_coin")
                    }
                    "2" -> AdjustHelper.instance.trackEvent("video_link_mic_spons-videocall")
                }
            }
        }
    }
}
