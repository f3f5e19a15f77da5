/*
 * Runs two login flows: a guest login keyed by device ID, and a third-party login using the
 * account's open ID and token. Each builds a Login request, attaches stored campaign and network
 * attribution, and sends it. On success the returned data is saved and the user's basic info is
 * fetched. Results and errors reach the UI through two lazily created result LiveData objects.
 * Region state is kept apart as LiveData and a selectedRegion field, with one default region
 * shared in the companion.
 */
package com.norvarix.premlive.modelFactory

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.norvarix.lib.core.net.model.Response
import com.norvarix.premlive.base.data.model.login.Login
import com.norvarix.premlive.base.data.model.login.LoginExtra
import com.norvarix.premlive.base.data.model.login.ThirdLoginRequest
import com.norvarix.premlive.base.data.model.user.RegionCode
import com.norvarix.premlive.base.data.model.user.UserInfo
import com.norvarix.premlive.base.net.api.KBaseApis
import com.norvarix.premlive.base.net.ext.launchLiveData
import com.norvarix.premlive.base.support.AppController
import com.norvarix.premlive.base.utils.DeviceUtils
import com.norvarix.premlive.base.viewModel.BaseViewModel
import com.norvarix.premlive.base.viewModel.ResultLiveData2
import com.norvarix.premlive.helper.LogoutHelper
import config.FeatureConfigHolder
import config.BaseUrlConfig
import logging.LogUtils
import logging.MmkvStore
import errors.ErrorResponses
import kotlinx.coroutines.cancel

class LoginViewModel constructor(private val repository: LoginRepository) : BaseViewModel() {

    companion object {
        /**
         * Held in the companion, so every instance shares one default, and getDefaultRegion
         * returns this same object.
         */
        private var defaultRegion = RegionCode("India", "الهند", "India", "ہندوستان"
            , "Hindistan", "印度", "yindu", "91", "IN"
            , "https://cdn.example/common/server/regionImage/India.png", "404"
        )

        fun getDefaultRegion(): RegionCode {
            return defaultRegion
        }
    }

    /**
     * Writable source for the region label; regionTextData exposes the same object as read-only
     * LiveData.
     */
    val regionText = MutableLiveData<String>()
    val regionTextData: LiveData<String>
        get() = regionText
    var selectedRegion: RegionCode = RegionCode()
    val regionLiveData = MutableLiveData<RegionCode>()

    /**
     * Joins the international name and the joint code with two spaces, or gives an empty string
     * when the region is null.
     */
    fun formatRegion(regionCode: RegionCode?) = regionCode?.run {
        "${regionCode.getInternationalName(regionCode)}  ${regionCode.jointRegionCode()}"
    } ?: ""

    /**
     * Only the value 1 changes behaviour. It is read inside loginThird's launched block, where it
     * makes the request carry the configured login value with isVisitor set.
     */
    var loginType:Int = 0
    /**
     * Time of the last accepted loginThird call; rejected taps do not update it.
     */
    private var lastClickTime: Long = 0L
    val loginThirdLiveData by lazy {
        ResultLiveData2<Response<UserInfo>>()
    }
    val loginGuestLiveData by lazy {
        ResultLiveData2<Response<UserInfo>>()
    }

    fun loginGuest() {
        val login: Login = Login(
            "",
            DeviceUtils.getDeviceId(),
            "",
            "VISITOR"
        )

        val extra = LoginExtra()
        val campaignStr = MmkvStore.getString3("key_adjust_campaign")
        // Null or empty values are skipped; campaign goes into both the request and the extra,
        // network only into the extra.
        if (!campaignStr.isNullOrEmpty()) {
            login.campaign = campaignStr;
            extra.campaign = campaignStr
            LogUtils.logInfo("register", "adjust campaign =" + campaignStr)
        }
        val networkStr = MmkvStore.getString3("key_adjust_network")
        if (!networkStr.isNullOrEmpty()) {
            extra.network = networkStr
            LogUtils.logInfo("register", "adjust network =" + networkStr)
        }
        login.setExtra(extra)

        launchLiveData(loginGuestLiveData) {
            // 登录游客 Guest
            val loginGuestRes = KBaseApis.getServer().login(login)
            if (loginGuestRes.successV2()) {
                // save user info after login success
                AppController.instance.saveLoginData(loginGuestRes.data)
            } else {
                loginGuestLiveData.postError(ErrorResponses.createResError(loginGuestRes))
                // Cancels the block's own scope after the error is posted, so the failure path
                // stops at the next suspending call instead of carrying on as a success.
                this.cancel()
            }
            // get user info after save login data
            KBaseApis.getServer().myBasicInfo()
        }
    }

    fun loginThird(thirdPartyData: ThirdLoginRequest) {
        // With an accepted call at 5000 ms, a tap at 6000 ms (gap 1000) is dropped and one at 6300
        // ms (gap 1300) proceeds; the initial zero lets the first call through.
        if (System.currentTimeMillis() - lastClickTime < 1200L) return
        lastClickTime = System.currentTimeMillis()
        // The third-party account name is kept to prefill the nickname of the profile form.
        LogoutHelper.logoutMessage = thirdPartyData.thirdPartyInfo.name
        thirdPartyData.environment =
            if (BaseUrlConfig.isTestEnvironment()) 1 else 2   // 1: 预发，2：正式
        val login: Login = Login(
            "",
            thirdPartyData.thirdPartyInfo.openId,
            thirdPartyData.thirdPartyInfo.idToken,
            ThirdLoginRequest.getSource(thirdPartyData.accountType)
        )

        launchLiveData(loginThirdLiveData) {
            // 游客绑定第三方账号
            if (loginType==1){
                login.login= FeatureConfigHolder.instance.login
                login.isVisitor=true
            }
            val extra = LoginExtra()
            val campaignStr = MmkvStore.getString3("key_adjust_campaign")
            if (!campaignStr.isNullOrEmpty()) {
                login.campaign = campaignStr;
                extra.campaign = campaignStr
                LogUtils.logInfo("register", "adjust campaign =" + campaignStr)
            }
            val networkStr = MmkvStore.getString3("key_adjust_network")
            if (!networkStr.isNullOrEmpty()) {
                extra.network = networkStr
                LogUtils.logInfo("register", "adjust network =" + networkStr)
            }
            login.setExtra(extra)
            // 登录 Login
            val loginThirdRes = KBaseApis.getServer().login(login)
            if (loginThirdRes.successV2()) {
                if (login.isVisitor){
                    // Set only after a successful visitor binding, so a failed attempt leaves the
                    // flag unchanged.
                    MmkvStore.putBoolean2("extra_key_is_binding_guest",true)
                }
                // save user info after login success
                AppController.instance.saveLoginData(loginThirdRes.data)
            } else {
                loginThirdLiveData.postError(ErrorResponses.createResError(loginThirdRes))
                this.cancel()
            }
            // get user info after save login data
            KBaseApis.getServer().myBasicInfo()
        }
    }
}
