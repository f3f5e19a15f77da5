/*
 * Singleton message listener that turns a received "cmd:thirdPSuccess" message into purchase
 * reporting and bus events. register adds it to RongCoreClient only once. Each matching message
 * has its product looked up so the purchase can be logged, and then EVENT_THIRD_P_SUCCESS and a
 * PaySuccessEvent are posted.
 */
package com.norvarix.premlive.base.pay

import com.norvarix.premlive.base.content.PSuccessContent
import com.norvarix.premlive.base.data.event.PaySuccessEvent
import com.norvarix.premlive.base.helper.RechargeHelper
import app.data.model.KeyedValue
import rxbus.EventBus
import io.rong.imlib.RongCoreClient
import io.rong.imlib.listener.OnReceiveMessageWrapperListener
import io.rong.imlib.model.Message
import io.rong.imlib.model.ReceivedProfile

object ThirdPaySuccessListener : OnReceiveMessageWrapperListener() {


    /**
     * Guards register, so repeated calls do not add the listener twice.
     */
    private var hasRegister: Boolean = false

    override fun onReceivedMessage(message: Message?, profile: ReceivedProfile?) {

        if (message == null) return
        val msgValue = message.objectName

        if (msgValue != "cmd:thirdPSuccess") return

        val pSuccessContent = message.content as PSuccessContent
        val pData = pSuccessContent.pData
        val recharge = RechargeHelper.findRechargeByProductId(pData.productId)
        // An unknown product skips only the report; both events are still posted.
        if (recharge != null) {
            // report第三方支付成功
            PayLogger.reportPurchaseEvent(pData.orderId, recharge.displayAmount, recharge.currency)
        }
        EventBus.getDefault().post(KeyedValue("EVENT_THIRD_P_SUCCESS", pData))
        EventBus.getDefault().post(PaySuccessEvent(pData.productId, pData.orderId))


    }

    fun register() {
        if (hasRegister) return
        hasRegister = true
        RongCoreClient.addOnReceiveMessageListener(this)
    }

}
