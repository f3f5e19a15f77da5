/*
 * Forwards video call queries and commands to a VideoCallService implementation that ARouter looks
 * up by its interface type, so the controller keeps no call state of its own.
 */
package com.norvarix.premlive.base.support.videocall

import android.content.Context
import app.gift.result.ResultListener
import com.alibaba.android.arouter.launcher.ARouter as ActivityWatcher

/**
 * 视频通话服务(需要在业务模块实现 VideoCallService)
 */
object VideoCallController {
    @JvmField val instance = this

    /**
     * The lookup runs once, on the first use of any member, and the same provider is reused after
     * that.
     */
    private val service: VideoCallService by lazy {
        ActivityWatcher.getInstance().navigation(VideoCallService::class.java)
    }

    fun getCallId(): String = service.getCallId()

    fun isCalling(): Boolean = service.isCalling()

    /**
     * 开始通话
     * @param targetLogin 通话目标用户
     * @param fromScene 通话场景
     * @param isMidway 是否是随机通话
     * @param resultListener 开始通话结果
     */
    fun startCall(context: Context, targetLogin: String, fromScene: Int, isMidway: Boolean = false, resultListener: ResultListener? = null){
        // The caller's targetLogin is passed on as the service's callUid. When the caller leaves
        // them out, isMidway is false and the listener is null.
        service.startCall(context = context, callUid = targetLogin, fromScene = fromScene, isMidway = isMidway, listener = resultListener)
    }

    /**
     * 结束通话
     */
    fun endCall(){
        service.endCall()
    }

}
