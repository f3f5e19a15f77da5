/*
 * Keeps one balance per process in an eagerly created singleton; the balance reads 0 until
 * setGoldBalance is called.
 */
package com.norvarix.premlive.ui.pay.utils

/**
 * The last known gold (coin) balance of the logged-in user, shared by the pay screens.
 */
class WalletManager private constructor() {
    /**
     * Volatile, so a balance set on one thread is seen by reads on other threads.
     */
    @Volatile
    private var goldBalance = 0L

    fun getGoldBalance(): Long = goldBalance

    fun setGoldBalance(balance: Long) {
        goldBalance = balance
    }

    companion object {
        private val instance = WalletManager()

        @JvmStatic
        fun getInstance(): WalletManager = instance
    }
}
