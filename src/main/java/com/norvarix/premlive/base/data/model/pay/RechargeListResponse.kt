/*
 * Holds a recharge list with the balance and a first-recharge gift flag, passed as a Parcelable;
 * pJumpType turns the raw sytJumpType string into a PJumpType.
 */
package com.norvarix.premlive.base.data.model.pay

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

/**
 * 充值列表数据
 */
@Keep
@Parcelize
data class RechargeListResponse(
        var rechargeList: List<Recharge>,
        var balance: Long = 0,
        val hasFirstRechargeGiftPack: Boolean = false,
        var sytJumpType: String? = "",
        val channel: String? = ""
    ): Parcelable{
    companion object{
        //  FIRST_RECHARGE 首充弹窗  RECHARGE_SHOP充值弹窗
        const val SCENE_FIRST_RECHARGE = "FIRST_RECHARGE"
        const val SCENE_RECHARGE_SHOP = "RECHARGE_SHOP"
        //货币类型, GOLD 金币
        const val CURRENCY_TYPE_GOLD = "GOLD"
    }

    /**
     * Has no backing field, so it is rebuilt on each read.
     */
    val pJumpType:PJumpType
        get(){
            // Matching is exact, so null, "" or any other value falls to NATIVE;
            // "THIRD_PARTY_PLATFORM" with a null channel gives THIRD with "".
            return when(sytJumpType){
                "H5" -> PJumpType(PJumpType.Type.H5)
                "THIRD_PARTY_PLATFORM" -> PJumpType(PJumpType.Type.THIRD, channel ?: "")
                "GOOGLE" -> PJumpType(PJumpType.Type.GOOGLE)
                else ->PJumpType(PJumpType.Type.NATIVE)
            }
        }

}
