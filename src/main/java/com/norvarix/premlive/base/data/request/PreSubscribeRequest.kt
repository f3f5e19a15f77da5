/*
 * Carries a pre-subscription request: a plan id, pay channel, entrance, app package name and a pay
 * type taken from the companion constants.
 */
package com.norvarix.premlive.base.data.request

import com.norvarix.premlive.base.BaseApplication

import java.io.Serializable

/**
 * The packageName default is read from the application instance whenever a request is built
 * without one.
 */
data class PreSubscribeRequest(
    val id: String,
    val payChannel: Int = 2,
    val payEntrance: Int = 1,
    val packageName: String = BaseApplication.getInstance().packageName,
    //支付类型,0:无，1：续费, 2：升级
    val payType: Int = PAY_TYPE_NONE,
) : Serializable {
    companion object {
        //无历史会员
        const val PAY_TYPE_NONE = 0
        //续费
        const val PAY_TYPE_RENEW = 1
        //升级
        const val PAY_TYPE_UPGRADE = 2
    }
}
