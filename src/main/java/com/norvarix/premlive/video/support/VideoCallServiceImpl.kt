/*
 * Exposes the VideoCallService interface through an ARouter path and routes it to the app's call
 * machinery: state queries read the GlobalCallManager singleton, starting a call goes to
 * CallHelper, and ending one goes to CallKitActivity.
 */
package com.norvarix.premlive.video.support

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.norvarix.premlive.base.support.videocall.VideoCallService
import com.norvarix.premlive.video.CallKitActivity
import com.norvarix.premlive.video.GlobalCallManager
import com.norvarix.premlive.video.call.CallHelper
import app.gift.result.ResultListener

/**
 * VideoCallService 实现
 */
@Route(path = "/videocall/service/basis")
class VideoCallServiceImpl : VideoCallService {

    override fun init(context: Context?) {

    }

    override fun getCallId(): String {
        // This yields an empty string both when there is no other live value and when its uid is
        // null.
        return GlobalCallManager.instance.getOtherLive().value?.uid ?: ""
    }

    override fun isCalling(): Boolean {
        return GlobalCallManager.instance.isCallActive()
    }

    override fun startCall(
        context: Context,
        targetLogin: String,
        from: Int,
        isVideo: Boolean,
        listener: ResultListener?
    ) {
        // Every argument is forwarded as given, and isVideo reaches CallHelper as its isOutgoing
        // parameter.
        CallHelper.startCall(
            context,
            targetLogin,
            from,
            isOutgoing = isVideo,
            callback = listener,
        )
    }

    override fun endCall() {
        // This is a static call on CallKitActivity, so no activity instance or context is needed
        // here.
        CallKitActivity.stopCall()
    }
}
