/*
 * Starts video calls. startCall checks preconditions, then either uses precreated match content
 * directly or requests a CallContent via VideoCallRepository.invite. Both paths end in
 * startCallInternal, which hands the content to GlobalCallManager wrapped in a CallStartCallback.
 * CallRequestCallback handles the invite response: success copies the from value and may record a
 * pending uid, while failures map specific codes to an outgoing call, an insufficient-balance
 * event or a toast. log writes under the CALL_HELPER tag and is shared with CallBalanceTracker.
 */
package com.norvarix.premlive.video.call

import android.content.Context
import app.gift.result.ResultListener
import com.norvarix.lib.core.net.model.Response
import com.norvarix.premlive.base.data.event.BalanceInsufficientEvent
import com.norvarix.premlive.base.rx.RxUtils
import com.norvarix.premlive.base.utils.StringUtils
import com.norvarix.premlive.base.utils.ToastUtils
import com.norvarix.premlive.base.utils.UiUtils
import com.norvarix.premlive.base.utils.statistical.RechargeStatisticalUtils
import com.norvarix.premlive.base.view.floatview.FloatViewManager
import com.norvarix.premlive.video.GlobalCallManager
import com.norvarix.premlive.video.R
import com.norvarix.premlive.video.model.CallContent
import com.norvarix.premlive.video.model.CallScene
import com.norvarix.premlive.video.net.VideoCallRepository
import logging.LogUtils
import app.net.ResponseObserver
import rxbus.EventBus

object CallHelper {
    /**
     * Exposes the object itself as a static field for Java callers.
     */
    @JvmField val instance = this
    /**
     * Wraps the caller's optional listener; uid is used only in the success log.
     */
    private class CallStartCallback internal constructor(private val callback: ResultListener?, private val uid: String?) :
        ResultListener {
        override fun onError(code: Int, msg: String?) {
            // The toast is shown only for a non-empty message and is posted via runOnMainThread,
            // whatever thread onError runs on.
            if (StringUtils.isNotEmpty(msg)) {
                UiUtils.runOnMainThread(Runnable { showToast(msg) })
            }
            if (callback != null) {
                callback.onError(code, msg)
            }
            log("call onError: $code, $msg")
        }

        override fun onSuccess() {
            if (callback != null) {
                callback.onSuccess()
            }
            log("call success: $uid")
        }

        private fun showToast(msg: String?) {
            ToastUtils.showToastWithDuration(msg)
        }
    }

    /**
     * Keeps the original request parameters so that a successful invite can continue into
     * startCallInternal.
     */
    private class CallRequestCallback internal constructor(
        private val uid: String,
        private val context: Context,
        private val isOutgoing: Boolean,
        private val callScene: CallScene,
        private val callback: ResultListener?, private val from: Int
    ) :
        ResponseObserver<Response<CallContent>> {
        override fun onNext(response: Response<CallContent>) {
            // If the server returns a different target than the one requested, the requested uid
            // is stored as pending and the call proceeds to targetLogin.
            val targetLogin = response.data.targetLogin
            if (uid != targetLogin) {
                GlobalCallManager.setPendingUid(uid)
            }
            // Copies the caller's from value onto the content, as the match path also does.
            response.data.from = from
            startCallInternal(
                context,
                targetLogin,
                response.data,
                isOutgoing,
                callScene,
                callback
            )
        }

        override fun onFailure(errorResponse: Response<*>) {
            // Code 50002 falls back to an outgoing call to the requested uid, 50101 posts a
            // BalanceInsufficientEvent with the video-call recharge source, and other codes show a
            // toast. The callback receives the error in every case.
            if (errorResponse.code() == 50002) {
                GlobalCallManager.startOutgoingCall(context, uid)
            } else if (errorResponse.code() == 50101) {
                EventBus.getDefault().post(
                    BalanceInsufficientEvent(
                        uid,
                        RechargeStatisticalUtils.RechargeSource.VIDEO_CALL_INSUFFICIENT.source
                    )
                )
            } else {
                ToastUtils.showToastWithDuration(errorResponse.getMessageAndCode())
            }
            if (callback != null) {
                callback.onError(errorResponse.code(), errorResponse.message())
            }
        }
    }

    /**
     * Single exit point for both the precreated and the invited content.
     */
    private fun startCallInternal(
        context: Context,
        uid: String?,
        callContent: CallContent,
        isOutgoing: Boolean,
        scene: CallScene,
        callback: ResultListener?
    ) {
        log("startCallInternal: " + uid + ", callContent: " + callContent)
        GlobalCallManager.startCallWithContent(
            context,
            callContent,
            isOutgoing,
            scene,
            CallStartCallback(callback, uid)
        )
    }

    fun log(content: String) {
        LogUtils.logInfo("CALL_HELPER", content)
    }

    /**
     * 发起通话
     *
     * @param cancelMatch     为true时，若随机匹配正在进行则不发起通话，默认为true
     * @param preCreatedContent 预先創建的通話内容
     */
    fun startCall(
        context: Context,
        uid: String?,
        from: Int,
        callScene: CallScene = CallScene.VIDEO_CALL,
        isOutgoing: Boolean = false,
        cancelMatch: Boolean = true,
        preCreatedContent: CallContent? = null,
        callback: ResultListener? = null
    ) {
        log("startCall uid = $uid")
        // A null uid returns silently without invoking the callback.
        if (null == uid) {
            return
        }
        // An active call rejects the request through the callback only, with code -1000 and no
        // toast.
        if (GlobalCallManager.isCallActive()) {
            callback?.onError(-1000, context.getString(R.string.tips_current_is_calling))
            return
        }
        // While a random match float view is active, cancelMatch set to true both toasts and
        // reports -1000 to the callback.
        if (cancelMatch && FloatViewManager.isActive) {
            ToastUtils.showToastWithDuration(
                context.getString(R.string.call_calling_requires_canceling_the_random_match_first)
            )
            callback?.onError(
                -1000,
                context.getString(R.string.call_calling_requires_canceling_the_random_match_first)
            )
            return
        }
        // A match with precreated content skips the network request and always starts as outgoing,
        // ignoring the isOutgoing argument.
        if (callScene == CallScene.MATCH && null != preCreatedContent) {
            preCreatedContent.from = from
            startCallInternal(context, uid, preCreatedContent, true, callScene, callback)
        } else {
            // Any other scene requests an invite, and CallRequestCallback continues or fails the
            // call from its response.
            RxUtils.subscribe(
                VideoCallRepository.invite(uid, callScene, from),
                CallRequestCallback(uid, context, isOutgoing, callScene, callback, from)
            )
        }
    }
}
