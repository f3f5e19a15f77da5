/*
 * Resets all shared call state in GlobalCallManager to empty values and releases its helpers and
 * subscriptions, so the next call starts from nothing.
 */
package com.norvarix.premlive.video

import call.signal.LiveUser
import com.norvarix.premlive.video.call.CallHelper
import com.norvarix.premlive.video.model.InitRoomParam

/**
 * 清除资源
 */
internal class ClearGlobalAction : () -> Unit {
    override fun invoke() {
        CallHelper.log("Global.clear()")
        GlobalCallManager.run {
            // The once-only call-end sync runs first, before any of the state below is wiped.
            syncCallEndOnce()
            selfUserLive.value = LiveUser()
            otherUserLive.value = LiveUser()
            secondarySignalLive.value = null
            balanceEventLive.value = null
            signallingLive.value = null
            callStatusLive.value = -1
            initRoomParam = InitRoomParam()
            rtcHelper.clear()
            callSession?.clear()
            // Nullable holders are cleared through a safe call and then set to null, so a later
            // clear skips them instead of reaching a released object.
            callSession = null
            rtcManager.clear()
            callStateMachine.clear()
            callHistoryRepo.clear()
            payeeCallState?.clear()
            disposable?.clear()
            disposable = null
            callStatHelper?.stopObserving()
            callStatHelper = null
            acceptedLive.value = null
        }
    }
}
