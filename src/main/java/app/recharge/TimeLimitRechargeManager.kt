/*
 * A single shared countdown for a limited-time recharge discount. The remaining time is the
 * configured end timestamp minus the synced server time. A CountDownTimer ticks every second,
 * stores remainingMillis and notifies the registered TimeCallback observers, then calls onTimeUp
 * on each of them when it ends.
 */
package app.recharge

import android.os.CountDownTimer
import com.norvarix.lib.core.net.interceptor.TimeSyncInterceptor
import com.norvarix.premlive.base.interfaces.TimeCallback
import com.norvarix.premlive.base.support.user.UserController
import logging.LogUtils

object TimeLimitRechargeManager {
    private var observers = listOf<TimeCallback>()
    val TAG = "TimeLimitRechargeManager"

    /**
     * 添加观察者
     */
    fun register(observer: TimeCallback){
        // The list is replaced rather than changed in place, so a forEach in progress keeps its
        // snapshot even when an observer unregisters during onTimeUp. Registering the same
        // observer twice adds it twice.
        observers = observers + observer
    }

    fun unregister(observer:TimeCallback){
        // List minus removes only the first occurrence of the observer.
        observers = observers - observer
    }

    /**
     * 计算剩余倒计时
     */
    fun computeRemainingTime():Long{
        // For example, an end time of 1,000,000 and a server time of 400,000 give 600,000. A
        // negative result means the discount has ended.
        return UserController.getBaseConfig().ltRechargeDiscountTime - TimeSyncInterceptor.getInstance().getServerTimeMillis()
    }

    private var countDownTimer:CountDownTimer?=null

    /**
     * 倒计时，每秒和结束时通知观察者
     */
    class TimeLimitCountDownTimer(millis:Long):CountDownTimer(millis,1000){
        override fun onTick(millisUntilFinished: Long) {
            remainingMillis = millisUntilFinished
            observers.forEach {
                it.onTimeChanged(millisUntilFinished)
            }
        }

        override fun onFinish() {
            LogUtils.logDebug(TAG,"CountDown finish")
            observers.forEach{
                it.onTimeUp()
            }
        }
    }

    /**
     * Changes only on ticks and is not reset when the timer finishes, so it keeps the last tick's
     * value.
     */
    var remainingMillis = 0L
        private set

    /**
     * Nothing starts when no time is left; a second call stops the running timer first, so one
     * timer runs at a time.
     */
    fun startCountDown(){
        val millis = computeRemainingTime()
        // When no time is left it returns at once, and any timer already running is left as it is.
        if(millis<=0)return
        this.countDownTimer?.cancel()
        val countDownTimer = TimeLimitCountDownTimer(millis)
        countDownTimer.start()
        this.countDownTimer = countDownTimer
    }

    /**
     * 获取折扣百分比
     */
    fun getDiscountPercentage():String{
        return UserController.getBaseConfig().ltRechargeDiscountPercentage
    }

    /**
     * 获取折扣时间
     */
    fun getDiscountCountdown():Int{
        return UserController.getBaseConfig().ltRechargeDiscountCountdown
    }

    /**
     * 是否有效
     *  discountCountdown>0 && remaining >=0
     */
    fun isEnable():Boolean{
        LogUtils.logDebug(TAG,"isEnable: ${computeRemainingTime()}, ${UserController.getBaseConfig().ltRechargeDiscountTime}, ${TimeSyncInterceptor.getInstance().getServerTimeMillis()}")
        // A remaining time of exactly 0 counts as enabled, although startCountDown would not start
        // a timer for that value.
        return UserController.getBaseConfig().ltRechargeDiscountCountdown>0 && computeRemainingTime()>=0
    }

}
