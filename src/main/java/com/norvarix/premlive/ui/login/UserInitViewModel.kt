/*
 * Holds the profile fields entered during new-user setup and submits them in one request. The
 * screen sets nickname and birth time as plain fields, while gender is read from genderLiveData.
 * saveUserInfo sends these through the API and reports the outcome on saveInfoLiveData, on
 * toastLiveData and to EventTracker.
 */
package com.norvarix.premlive.ui.login

import androidx.lifecycle.MutableLiveData
import com.norvarix.lib.core.net.model.Response
import com.norvarix.premlive.base.data.model.user.RegionCode
import com.norvarix.premlive.base.data.model.user.UserInfo
import com.norvarix.premlive.base.rx.RxUtils
import com.norvarix.premlive.base.utils.DateUtils
import com.norvarix.premlive.base.viewModel.BaseViewModel
import com.norvarix.premlive.data.model.UserBaseInfoFillRequest
import app.stats.EventTracker
import com.norvarix.premlive.base.net.ApiClient as AppEventBus
import config.FeatureConfigHolder
import app.net.ResponseObserver

class UserInitViewModel : BaseViewModel() {

    private var nickname: String? = null
    /**
     * Milliseconds from DateUtils; it stays 0 if setBirthTime is never called.
     */
    private var birthTime: Long = 0
    val genderLiveData by lazy { MutableLiveData<Int>() }
    val countryLiveData by lazy { MutableLiveData<RegionCode>() }
    val saveInfoLiveData by lazy { MutableLiveData<Boolean>() }

    /**
     * 请求提示
     */
    val toastLiveData by lazy { MutableLiveData<String>() }

    fun saveUserInfo() {
        // Nickname and gender are null if they were never set; the last argument is always true.
        val params = UserBaseInfoFillRequest(nickname, genderLiveData.value, birthTime, true)
        // The subscription is added to disposables so the view model keeps track of it.
        disposables.add(
            RxUtils.subscribe(
                AppEventBus.getApi().updateUserBaseInfo(params),
                object : ResponseObserver<Response<UserInfo>> {
                    override fun onNext(value: Response<UserInfo>?) {
                        // Only non-empty user info is stored, but success is posted either way.
                        if (value?.data != null && !value.data!!.isEmptyInfo) {
                            FeatureConfigHolder.instance().saveUserInfo(value?.data)
                        }
                        // postValue works from any thread, so these callbacks need not run on the
                        // main thread.
                        saveInfoLiveData.postValue(true)

                        EventTracker.reportRegistrationContinue(1, "")
                    }

                    override fun onFailure(value: Response<*>?) {
                        saveInfoLiveData.postValue(false)
                        toastLiveData.postValue(value?.messageAndCode)

                        // On failure, false is posted, messageAndCode goes to the toast, and the
                        // outcome is reported with code 2 instead of 1 for success.
                        EventTracker.reportRegistrationContinue(2, value?.messageAndCode)
                    }
                })
        )
    }

    fun setNickname(nickname: String?) {
        this.nickname = nickname
    }

    fun setBirthTime(dateString: String?) {
        birthTime = DateUtils.parseDateToMillis(dateString)
    }
}
