/*
 * Loads the daily sign-in configuration from the server, marks each reward day with a sign-in
 * status and publishes the result through LiveData. A successful sign-in updates the cached model
 * in place, reprocesses it, then posts the reward and a bus event. Processing runs in a
 * global-scope coroutine and posts results with postValue. A preference timestamp, shifted back
 * four hours, tracks the day used by the auto-show check.
 */
package com.norvarix.premlive.base.viewModel.signin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.account.PreferenceManager
import com.norvarix.premlive.base.data.model.user.SignInModel
import com.norvarix.premlive.base.data.model.user.SignInStatus
import com.norvarix.premlive.base.data.model.user.SignInSuccessReward
import com.norvarix.premlive.base.data.model.user.SingleDayReward
import com.norvarix.premlive.base.eventbus.SignInSuccessEvent
import com.norvarix.premlive.base.net.api.KBaseApis
import com.norvarix.premlive.base.net.ext.launchRequest
import com.norvarix.premlive.base.utils.DateUtils
import com.norvarix.premlive.base.utils.ToastUtils.showToast
import com.norvarix.premlive.base.utils.ktx.launchInGlobalScope
import com.norvarix.premlive.base.viewModel.BaseViewModel
import rxbus.EventBus
import java.util.ArrayList

class SignInViewModel : BaseViewModel() {

    companion object {
        private const val KEY_AUTO_SHOW_SIGN_IN_DATE = "KEY_AUTO_SHOW_SIGN_IN_DATE"
    }

    /**
     * 4 hours in milliseconds (14,400,000), so the calendar day effectively rolls over at 04:00
     * instead of midnight.
     */
    private val refreshIntervalMillis = 4 * 60 * 60 * 1000
    private val signInLiveData = MutableLiveData<SignInModel?>()
    private val signInRewardLiveData = MutableLiveData<SignInSuccessReward?>()

    fun fetchSignInInfo() {
        launchRequest({
            KBaseApis.getServer().signInConfig()
        }, {
            it.data?.let { signInModel ->
                processSignInData(signInModel)
            } ?: run {
                // Data that is null still posts an empty SignInModel so observers get a value; a
                // failed request posts nothing.
                signInLiveData.postValue(SignInModel())
            }
        }, { })
    }

    fun shouldAutoShowSignIn(): Boolean {
        val lastTime = PreferenceManager.getPreference("common_preference")
            .getLong(KEY_AUTO_SHOW_SIGN_IN_DATE)
        // Shifting now by the same four hours as the saved value makes 02:00 today count as
        // yesterday, matching how saveAutoShowSignInDate stores it.
        val toDayLastTime = System.currentTimeMillis() - refreshIntervalMillis
        return DateUtils.isSameDayByCalendar(lastTime, toDayLastTime)
    }

    fun saveAutoShowSignInDate() {
        PreferenceManager.getPreference("common_preference")
            .putLong(
                KEY_AUTO_SHOW_SIGN_IN_DATE,
                System.currentTimeMillis() - refreshIntervalMillis
            )
    }

    fun getSignInReward(): LiveData<SignInSuccessReward?> = signInRewardLiveData
    fun signIn() {
        launchRequest({
            KBaseApis.getServer().dailySignIn()
        }, {
            // Updates the cached model in place rather than refetching; if nothing has been loaded
            // yet, only the reward and event are posted.
            signInLiveData.value?.apply {
                signIn = true
                signInContinueDays += 1
                processSignInData(this)
            }
            signInRewardLiveData.postValue(it.data)
            EventBus.getDefault().post(SignInSuccessEvent())
        }, {
            showToast(it.message)
        })
    }

    /**
     * Status example: continueDays 3 and signIn true gives sort 3 SIGNED_TODAY, 1–2 SIGNED_LAST, 4
     * and up NOT_SIGN_NEXT; with signIn false, sort 4 becomes NOT_SIGN_TODAY instead. A null
     * signIn matches neither of the first two branches.
     */
    private fun processSignInData(signInModel: SignInModel) {
        //获取signInModel中的签到信息
        launchInGlobalScope {
            val activityRewardList = signInModel.signInActivityRewardList ?: run {
                signInLiveData.postValue(signInModel)
                // With no reward list, the model is posted unchanged and the reward strings are
                // not built.
                return@launchInGlobalScope
            }
            activityRewardList.forEachIndexed { _, reward ->
                reward.signInStatus = when {
                    (reward.sort == signInModel.signInContinueDays) && (signInModel.signIn == true) -> SignInStatus.SIGNED_TODAY
                    (reward.sort == (signInModel.signInContinueDays + 1)) && (signInModel.signIn == false) -> SignInStatus.NOT_SIGN_TODAY
                    (reward.sort <= signInModel.signInContinueDays) -> SignInStatus.SIGNED_LAST
                    else -> SignInStatus.NOT_SIGN_NEXT
                }
                // Each day's status is copied onto its individual rewards so per-item views can
                // read it directly.
                for (i in reward.rewardList) {
                    i.signInStatus = reward.signInStatus
                }
            }

            val rewardList = ArrayList<SingleDayReward>()
            //获取签到奖励信息
            for (reward in activityRewardList) {
                if (reward.signInStatus == SignInStatus.SIGNED_TODAY) {
                    rewardList.addAll(reward.rewardList)
                    break
                }
                if (reward.signInStatus == SignInStatus.NOT_SIGN_TODAY) {
                    rewardList.addAll(reward.rewardList)
                    break
                }
            }
            // Rewards Coin 10 and Gem 2 yield "Coin*10, Gem*2" here and "10 Coin, 2 Gem" in
            // rewardStr.
            signInModel.rewardStrPerson = ""
            rewardList.forEachIndexed { index, singleDayReward ->
                signInModel.rewardStrPerson += if (index == 0) {
                    singleDayReward.name + "*" + singleDayReward.number
                } else {
                    ", " + singleDayReward.name + "*" + singleDayReward.number
                }
            }

            signInModel.rewardStr = ""
            rewardList.forEachIndexed { index, singleDayReward ->
                signInModel.rewardStr += if (index == 0) {
                    singleDayReward.number.toString() + " " + singleDayReward.name
                } else {
                    ", " + singleDayReward.number + " " + singleDayReward.name
                }
            }
            signInLiveData.postValue(signInModel)
        }
    }

    fun getSignInModel(): LiveData<SignInModel?> = signInLiveData
}
