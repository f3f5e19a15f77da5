/*
 * Runs the close action, then marks recharge as not showing.
 */
package com.norvarix.premlive.base.pay

class CloseRunnable(private val closeable: () -> Unit) : Runnable {
    override fun run() {
        closeable()
        PayConfig.postRechargeShowing(false)
    }
}
