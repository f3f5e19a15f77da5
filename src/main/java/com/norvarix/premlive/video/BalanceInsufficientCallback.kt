/*
 * Links a result listener to the call flow. On success it accepts the incoming invitation through
 * GlobalCallManager. On error code 50101 it records the recharge source and posts a
 * BalanceInsufficientEvent.
 */
package com.norvarix.premlive.video

import rxbus.EventBus as AppEventBus
import app.gift.result.ResultListener
import com.norvarix.premlive.base.data.event.BalanceInsufficientEvent
import com.norvarix.premlive.base.utils.statistical.RechargeStatisticalUtils

class BalanceInsufficientCallback(private val withDefaults: Boolean) : ResultListener {

    override fun onSuccess() {
        // withDefaults picks the one-argument inviteeAccept; otherwise a second true is passed.
        if (withDefaults) {
            GlobalCallManager.inviteeAccept(true)
        } else {
            GlobalCallManager.inviteeAccept(true, true)
        }
    }

    override fun onError(code: Int, message: String?) {
        // Other error codes are ignored.
        if (code == 50101) {
            // 余额不足...
            RechargeStatisticalUtils.setSource(RechargeStatisticalUtils.RechargeSource.SOURCE_CALL_INSUFFICIENT.source)
            // If any link in the invitation chain is null, an empty login is posted.
            AppEventBus.getDefault().post(BalanceInsufficientEvent(GlobalCallManager.getRoomParam().receiveInvitedContent?.user?.login ?: ""))
        }
    }

}
