/*
 * Wraps the video-call endpoints of RoomCallApi in a singleton: each method builds a string-keyed
 * parameter map, calls the service created once on first use, and runs the request on the io
 * scheduler while delivering results on the Android main thread. Most methods return that
 * observable for the caller to subscribe to, while sendRoomEvent and updateInviteStatus subscribe
 * themselves through RxUtils and return nothing. invite splits its packed from value with
 * PackedIntUtils into callPage and callPageV2, and sends each as a decimal string.
 */
package com.norvarix.premlive.video.net

import app.call.api.RoomCallApi
import com.norvarix.lib.core.net.model.Response
import com.norvarix.premlive.base.data.model.ChatMatePunishInfo
import com.norvarix.premlive.base.net.ApiClient
import com.norvarix.premlive.base.rx.RxUtils
import com.norvarix.premlive.base.utils.PackedIntUtils
import com.norvarix.premlive.video.model.CallContent
import com.norvarix.premlive.video.model.CallScene
import com.norvarix.premlive.video.model.ExitRoomCallRecord
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 视频通话仓库（网络请求）
 */
object VideoCallRepository {

    // 统一创建视频通话 API 服务（懒加载，避免重复创建）
    private val videoCallApi: RoomCallApi by lazy {
        // Kotlin's default lazy is synchronized, so concurrent first calls from different threads
        // still create a single service instance.
        ApiClient.createService(RoomCallApi::class.java)
    }

    /**
     * 邀请通话（返回 [CallContent]）
     * [from] 分别换算为 callPage 和 callPageV2 传递
     */
    fun invite(uid: String, callScene: CallScene, from: Int) = videoCallApi
        .inviteCall(
            mapOf(
                "login" to uid,
                "callScene" to callScene.type,
                "callPage" to PackedIntUtils.getHigh16(from).toString(),
                "callPageV2" to PackedIntUtils.getLow16(from).toString()
            )
        )
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * 上报通话事件（roomId 为空时不上报）
     */
    fun sendRoomEvent(roomId: String?, type: String, msg: String = "") {
        // A null or empty roomId ends the method here, before any map is built or request sent.
        if (roomId.isNullOrEmpty()) return
        // The map is mutable so the optional msg entry can be added after the two required ones.
        val params = mutableMapOf("roomId" to roomId, "type" to type)
        // With the default empty msg the key is left out entirely rather than sent blank.
        if (msg.isNotEmpty()) params["msg"] = msg
        // This subscribes at once instead of returning the observable, so the caller gets Unit and
        // never sees whether the report succeeded.
        RxUtils.subscribe(
            videoCallApi.reportCall(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        ) { onResponse(it) }
    }

    /** 更新邀请状态（如 HAS_ARRIVED） */
    fun updateInviteStatus(roomId: String?, status: String) {
        // Same guard as sendRoomEvent: without a roomId no request is made.
        if (roomId.isNullOrEmpty()) return
        RxUtils.subscribe(
            videoCallApi.updateInviteStatus(mapOf("roomId" to roomId, "status" to status))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        ) { onResponse(it) }
    }

    /** 发公屏消息 */
    fun sendPublicChat(roomId: String, content: String) = videoCallApi
        .publicChat(mapOf("roomId" to roomId, "type" to "TEXT", "content" to content))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    /** 主动取消（返回 [CallContent]） */
    fun cancel(roomId: String) = videoCallApi
        .cancelCall(mapOf("roomId" to roomId))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    /** 退出通话（返回 [ExitRoomCallRecord]） */
    fun exitRoom(roomId: String) = videoCallApi.exitCall(mapOf("roomId" to roomId))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    /** 点赞/不喜欢 1-喜欢 2-不喜欢 */
    fun sendLike(target: String, isLike: Boolean) = videoCallApi
        .likeUser(mapOf("targetLogin" to target, "type" to if (isLike) "1" else "2"))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    /** 确认通话请求 */
    fun confirm(roomId: String) = videoCallApi
        .confirmCall(mapOf("roomId" to roomId))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    /** 加入通话房间（返回 [CallContent]） */
    fun join(roomId: String) = videoCallApi
        .joinCall(mapOf("roomId" to roomId))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    /** 预拒绝（返回 [ChatMatePunishInfo]） */
    fun preReject(roomId: String) = videoCallApi
        .preRejectCall(mapOf("roomId" to roomId))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    private fun onResponse(it: Response<*>?) {}
}
