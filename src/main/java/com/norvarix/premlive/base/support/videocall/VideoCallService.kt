package com.norvarix.premlive.base.support.videocall

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import app.gift.result.ResultListener

/**
 * 视频通话
 */
interface VideoCallService : IProvider {

    /**
     * 是否正在通话
     */
    fun isCalling(): Boolean

    /**
     * 获取当前通话id
     */
    fun getCallId(): String

    /**
     * 开始通话
     * @param callUid 通话用户id
     * @param fromScene 通话场景
     * @param isMidway 是否是随机通话
     * @param listener 通话结果回调
     */
    fun startCall(context: Context, callUid: String, fromScene: Int, isMidway: Boolean, listener: ResultListener?)

    /**
     * 关闭通话
     */
    fun endCall()

}
