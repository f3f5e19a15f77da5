/*
 * Handles the server response to a call invite. Success marks that a refresh is needed, opens the
 * call UI from the top activity for a background match, enters the call for the stored uid with
 * the response data, and notifies the optional listener. Failure shows a toast, runs the call-end
 * sync when asked, and passes code and message to the listener.
 */
package com.norvarix.premlive.video

import app.gift.result.ResultListener
import com.norvarix.lib.core.net.model.Response
import com.norvarix.premlive.base.BaseApplication
import com.norvarix.premlive.base.utils.ToastUtils
import com.norvarix.premlive.video.model.CallContent
import app.net.ResponseObserver

/**
 * 发起呼叫请求的结果处理
 */
internal class InviteCallObserver(private val uid: String, private val listener: ResultListener?, private val refreshOnFailure: Boolean)
    : ResponseObserver<Response<CallContent>> {

    override fun onNext(response: Response<CallContent>) {
        GlobalCallManager.needRefresh = true
        if (GlobalCallManager.getRoomParam().backgroundMatch) {
            val activity = BaseApplication.getInstance().topActivity
            GlobalCallManager.launchCallKit(activity)
        }
        GlobalCallManager.enterCall(uid, response.data)
        listener?.onSuccess()
    }

    override fun onFailure(errorResponse: Response<*>) {
        // Code 101 shows a fixed weak-network string resource; any other code shows the response's
        // message and code.
        if (errorResponse.code() == 101) {
            ToastUtils.showToastRes(R.string.tips_video_call_weak_network_signal)
        } else {
            ToastUtils.showToastWithDuration(errorResponse.messageAndCode)
        }
        if (refreshOnFailure) {
            GlobalCallManager.syncCallEndOnce()
        }
        listener?.onError(errorResponse.code(), errorResponse.message())
    }
}
