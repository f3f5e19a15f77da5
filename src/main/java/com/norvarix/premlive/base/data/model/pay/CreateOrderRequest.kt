/*
 * Builds the payload for creating a payment order. fromRecharge fills a request from a Recharge,
 * from the current login in UserController and from the ad id and pseudo id given by
 * IdentifierHelper. toArgs turns the request into the full argument map, and toPreArg turns it
 * into a smaller one. Neither map method changes the request.
 */
package com.norvarix.premlive.base.data.model.pay

import android.os.Parcelable

import androidx.annotation.Keep

import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.base.utils.IdentifierHelper

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class CreateOrderRequest(
    var productId: String?,
    var amount: Long = 0L,
    var payType: String = "APP",
    var payChannel: String = "GOOGLE",
    var subPayChannel: String = "",
    var login: String? = "",
    var adId: String? = "",
    var userPseudoId: String? = "",
    var ltRechargeDiscounted: Boolean = false,
    var orderNo: String = "",
) : Parcelable {
    companion object {
        fun fromRecharge(
            recharge: Recharge,
            payChannel: String = "GOOGLE",
            subPayChannel: String = "",
            orderNo: String = "",
        ): CreateOrderRequest {
            // Destructuring keeps only the third and fourth components of the identifier info,
            // used as adId and userPseudoId; the first two are ignored.
            val (_, _, adId, uid) = IdentifierHelper.getIdentifierInfo(hookAnalysis = true)
            return CreateOrderRequest(
                productId = recharge.productId,
                amount = recharge.amount,
                payType = "APP",
                payChannel = payChannel,
                subPayChannel = subPayChannel,
                login = UserController.getLogin(),
                adId = adId,
                userPseudoId = uid,
                ltRechargeDiscounted = recharge.ltRechargeDiscounted,
                orderNo = orderNo
            )
        }
    }

    fun toArgs(): Map<String, Any?> {
        val map = mutableMapOf(
            "productId" to productId,
            "amount" to amount,
            "payType" to payType,
            "login" to login,
            "adId" to adId,
            "userPseudoId" to userPseudoId,
            "ltRechargeDiscounted" to ltRechargeDiscounted,
            "orderNo" to orderNo,
        )
        // Both channels enter the map only when non-empty, so with payChannel "GOOGLE" and
        // subPayChannel "" the map holds payChannel but has no subPayChannel key.
        if (subPayChannel.isNotEmpty()) {
            map["subPayChannel"] = subPayChannel
        }
        if (payChannel.isNotEmpty()) {
            map["payChannel"] = payChannel
        }
        return map
    }

    /**
     * Leaves out amount, payType, both channels and orderNo; the returned map is read-only.
     */
    fun toPreArg(): Map<String, Any?> {
        val map = mapOf(
            "productId" to productId,
            "login" to login,
            "adId" to adId,
            "userPseudoId" to userPseudoId,
            "ltRechargeDiscounted" to ltRechargeDiscounted,
        )
        return map
    }
}
