/*
 * Groups an order id with its purchase receipt and transaction id.
 */
package com.norvarix.premlive.base.data.request

import java.io.Serializable

data class SubscribeRequest(
    val orderId: String,
    val receipt: String,
    val transactionId: String
) : Serializable
