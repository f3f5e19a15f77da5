/*
 * Returns a BillingResult's response code and debug message together as one (Int, String) pair.
 */
package com.norvarix.premlive.base.pay

import com.android.billingclient.api.BillingResult

private fun BillingResult.codeAndMsg(): Pair<Int, String> {
    return responseCode to debugMessage
}

object BillingResultUtils {
    fun toCodeAndMsgPair(result: BillingResult): Pair<Int, String> = result.codeAndMsg()
}
