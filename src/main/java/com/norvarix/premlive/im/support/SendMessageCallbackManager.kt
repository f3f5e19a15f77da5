/*
 * Turns a fire-and-forget text send into one Boolean result. The send helper's success flag is
 * recorded, and a 1000 ms main-thread timer reports whatever value was recorded by then. A
 * BlockedMessageInfo bus event for the pending target reports false at once and cancels the timer.
 * The bus subscription opens in init and is disposed on either path, after which this instance no
 * longer sees blocked events.
 */
package com.norvarix.premlive.im.support

import rxbus.EventBus as RxBus
import callback.ResultCallback
import com.norvarix.premlive.base.utils.ktx.runOnMain
import com.norvarix.premlive.im.helper.ChatSendMessageHelper
import io.reactivex.disposables.Disposable
import io.rong.imlib.model.BlockedMessageInfo
import kotlinx.coroutines.Job

class SendMessageCallbackManager{

    private var resultCallback: ResultCallback<Boolean>? = null

    private var pendingTargetId: String? = null

    private var timeoutJob: Job? = null

    private var subscription: Disposable? = null

    /**
     * Starts false, so a send whose helper callback has not fired before the timer is reported as
     * failed.
     */
    private var sendResult = false

    init {
        // A blocked message for the pending target fails the send right away
        subscription = RxBus.getInstance().subscribe(
            BlockedMessageInfo::class.java
        ) { event ->
            if (event.targetId == this.pendingTargetId) {
                resultCallback?.onResult(false)
                // Clearing the callback and cancelling the timer ensure the blocked path is the
                // only result reported.
                resultCallback = null
                timeoutJob?.cancel()
                timeoutJob = null

                disposeSubscription()
            }
        }

    }

    fun sendTextMessage(
        targetId: String,
        content: String,
        videoCall: Int,
        callback: ResultCallback<Boolean>?
    ) {
        pendingTargetId = targetId
        resultCallback = callback
        sendResult = false
        ChatSendMessageHelper.sendTextMessage(
            targetId, content, videoCall, 1
        ) { success: Boolean ->
            this.sendResult = success
        }
        // The value read at 1000 ms is final, and a helper callback arriving later changes
        // sendResult but is never reported.
        timeoutJob = runOnMain(1000, {
            if (resultCallback != null) {
                resultCallback!!.onResult(sendResult)
            }
            disposeSubscription()
        })
    }

    private fun disposeSubscription() {
        if (subscription != null) {
            subscription!!.dispose()
            subscription = null
        }
    }

}
