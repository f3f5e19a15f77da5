/*
 * Moves a successful pre-call step on into the call start. On success it stores room params from
 * the content and scene, starts the RTC engine, opens the call UI unless this is a background
 * match, creates a fresh CompositeDisposable, updates user info and sends InviteEvent. Completing
 * that event runs InitRoomListener's success path, and errors pass straight to the wrapped
 * callback.
 */
package com.norvarix.premlive.video

import android.content.Context
import app.gift.result.ResultListener
import call.signal.InviteEvent
import com.norvarix.premlive.video.call.CallHelper
import com.norvarix.premlive.video.model.CallContent
import com.norvarix.premlive.video.model.CallScene
import com.norvarix.premlive.video.model.InitRoomParam
import io.reactivex.disposables.CompositeDisposable

/**
 * 记录拨打参数开始呼叫，并挂载接口回调
 */
internal class StartCallCallback(private val content: CallContent, private val isInviter: Boolean, private val scene: CallScene?,
                                 private val context: Context, private val callback: ResultListener) : ResultListener {
    override fun onError(code: Int, message: String?) {
        callback.onError(code, message)
    }

    override fun onSuccess() {
        // This is set first so that later steps read this call's params. When authenticationConfig
        // is null, the callback gets -1 "config null", and these params stay stored.
        GlobalCallManager.initRoomParam = InitRoomParam(content, callScene = scene, from = content.from)
        val rtcProvider = content.authenticationConfig
                ?: return onError(-1, "config null")
        GlobalCallManager.rtcManager.initRtcEngine(rtcProvider.rtcProvider)
        if (!GlobalCallManager.getRoomParam().backgroundMatch) {
            GlobalCallManager.launchCallKit(context)
        }
        GlobalCallManager.disposable = CompositeDisposable()
        GlobalCallManager.updateUserInfo(content)
        CallHelper.log("init roomId:" + GlobalCallManager.getRoomId())
        GlobalCallManager.callStateMachine.sendEvent(
                InviteEvent(content) { InitRoomListener(callback).onSuccess() })
    }

}
