/*
 * Callback through which the call's balance tracker reports BalanceUpdateEvent changes.
 */
package com.norvarix.premlive.video.call

interface BalanceListener {
    fun onBalanceUpdate(balanceUpdateEvent: BalanceUpdateEvent)
}
