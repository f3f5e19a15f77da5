/*
 * Loads either the signed-in user's or another user's profile, the signed-in user's qualification
 * and a country's region data, and submits profile edits, publishing each result through LiveData.
 * A successful profile load wraps the UserInfo in a new UserProfileUIState for infoState and then
 * looks up the region for its country code, so countryInfo follows the latest profile. Own-profile
 * loads and successful updates store the returned UserInfo with FeatureConfigHolder before
 * notifying observers. UserProfileUIState works out its name strings and tag line once, when it is
 * built, while status, tag, signature, language and identity checks run on each call.
 */
package com.norvarix.premlive.user.ui.viewModel

import android.graphics.drawable.Drawable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.norvarix.lib.core.net.model.Response
import com.norvarix.premlive.base.data.model.user.QualificationInfo
import com.norvarix.premlive.base.data.model.user.RegionInfo
import com.norvarix.premlive.base.data.model.user.UserInfo
import com.norvarix.premlive.base.helper.AssetsHelper
import com.norvarix.premlive.base.net.api.KBaseApis
import com.norvarix.premlive.base.net.ext.launchLoadingRequest
import com.norvarix.premlive.base.net.ext.launchRequest
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.base.utils.ktx.launchInGlobalScope
import com.norvarix.premlive.base.utils.ToastUtils.showToast
import com.norvarix.premlive.base.utils.ktx.getDrawable as getDrawableCompat
import com.norvarix.premlive.base.viewModel.BaseViewModel
import com.norvarix.premlive.base.viewModel.ResultLiveData2
import com.norvarix.premlive.user.R
import com.norvarix.premlive.user.data.request.UserUpDateInfoRequest
import com.norvarix.premlive.user.net.api.UserApis
import logging.AppContextHolder
import config.FeatureConfigHolder

class UserUpDataInfoViewModel : BaseViewModel() {

    /**
     * Each ResultLiveData2 is created on first access, so observers and posts share one instance.
     */
    val upDataInfoLiveData by lazy { ResultLiveData2<Response<UserInfo>>() }
    val upMyLanguages by lazy { ResultLiveData2<String>() }
    val otherUserInfoLiveData by lazy { ResultLiveData2<Response<UserInfo>>() }
    val myUserInfoLiveData by lazy { ResultLiveData2<UserInfo>() }
    val qualificationLiveData by lazy { MutableLiveData<QualificationInfo>() }

    /**
     * Starts from an empty UserInfo, so observers get a non-null state before any request returns.
     */
    val infoState = MutableLiveData<UserProfileUIState>(UserProfileUIState(UserInfo()))
    val infoStateLiveData: LiveData<UserProfileUIState>
        get() = infoState
    /**
     * Holds a region with two empty strings until a lookup for a non-empty country code delivers
     * data.
     */
    val countryInfo = MutableLiveData<RegionInfo>(RegionInfo("", ""))
    val countryInfoLiveData: LiveData<RegionInfo>
        get() = countryInfo

    /**
     * Publishes the option id only when it is non-null and non-empty; an id of "" posts nothing.
     */
    private fun postPreferredLanguage(request: UserUpDateInfoRequest) {
        request.preferredLanguageOptionId
            ?.takeIf { it.isNotEmpty() }
            ?.let {
            upMyLanguages.postSuccess(it)
        }
    }

    /**
     * 获取国家信息
     * @param countryCode String
     */
    fun getCountryInfo(countryCode: String) {
        // An empty code returns at once, so countryInfo keeps whatever region it last held.
        if (countryCode.isEmpty()) return
        AssetsHelper.instance.fetchRegionInfo(countryCode) { info ->
            launchInGlobalScope {
                countryInfo.postValue(info)
            }
        }
    }

    /**
     * 获取他人信息
     * @param login String
     */
    fun getOtherUserInfo(login: String) {
        launchRequest({
            UserApis.getServer().getOtherBasicInfo(login)
        }, {
            val info = it.data
            // The state is posted before the country lookup starts, so the profile can show before
            // its region does.
            infoState.postValue(UserProfileUIState(info))
            otherUserInfoLiveData.postSuccess(it)
            getCountryInfo(info.countryCode)
        }, {
            showToast(it.message)
        })
    }

    fun refreshFans() {
        // Uses the same success path as getMyUserInfo, but passes no error handler and does not
        // fetch the qualification.
        launchRequest({ KBaseApis.getServer().myBasicInfo() }, {
            it.data?.let { userInfo ->
                FeatureConfigHolder.getInstance().saveUserInfo(userInfo)
                infoState.postValue(UserProfileUIState(userInfo))
                getCountryInfo(userInfo.countryCode)
                myUserInfoLiveData.postSuccess(userInfo)
            }
        })
    }

    fun getQualification() {
        launchRequest({
            // Always asks for the signed-in user's qualification, using the login stored in
            // FeatureConfigHolder.
            UserApis.getServer().getQualification(FeatureConfigHolder.getInstance().login)
        }, {
            qualificationLiveData.postValue(it.data)
            // Also stores the qualification on UserController's user info, beside the LiveData
            // value.
            UserController.getUserInfo().setQualificationInfo(it.data)
        })
    }

    /**
     * 获取自己的基本信息
     */
    fun getMyUserInfo() {
        launchRequest({
            KBaseApis.getServer().myBasicInfo()
        }, {
            it.data?.let { userInfo ->
                FeatureConfigHolder.getInstance().saveUserInfo(userInfo)
                infoState.postValue(UserProfileUIState(userInfo))
                getCountryInfo(userInfo.countryCode)
                myUserInfoLiveData.postSuccess(userInfo)
            }
        }, {
            showToast(it.message)
            myUserInfoLiveData.postError(it)
        })

        // Starts right after the profile request is launched, not after it finishes, so both
        // requests run side by side.
        getQualification()
    }

    /**
     * 更新个人信息
     * @param request UserUpDateInfoRequest
     */
    fun upMyDataInfo(request: UserUpDateInfoRequest) {
        launchLoadingRequest({ UserApis.getServer().updateUserInfo(request) }, {
            it.data?.let { data ->
                showToast(AppContextHolder.getApplication().resources?.getString(R.string.base_saved))
                FeatureConfigHolder.getInstance().saveUserInfo(data)
                upDataInfoLiveData.postSuccess(it)
                // The language id goes out only after a save that returned data, and after
                // upDataInfoLiveData is posted.
                postPreferredLanguage(request)
            }
        }, {
            showToast(it.message)
            upDataInfoLiveData.postError(it)
        })
    }

    /**
     * 用户基本信息 UI 状态
     */
    data class UserProfileUIState(
        val userInfo: UserInfo
    ) {
        /**
         * If basicInfo or the option is null, the field is "" rather than null.
         */
        val occupation: String = userInfo.basicInfo?.occupationOption?.name ?: ""
        val educationLevel: String = userInfo.basicInfo?.educationalLevelOption?.name ?: ""
        val preferredLanguage: String = userInfo.basicInfo?.preferredLanguageOption?.name ?: ""
        val tags: String = buildTags()

        /**
         * Tag names are joined with "/", so ["A", "B", "C"] gives "A/B/C"; tags whose name is null
         * are skipped.
         */
        private fun buildTags(): String {
            return userInfo.basicInfo?.tagOptionList?.let {
                buildString {
                    for ((index, tag) in it.withIndex()) {
                        val name = tag.name
                        when {
                            name == null -> continue
                            index > 0 -> append("/$name")
                            index == 0 -> append(name)
                        }
                    }
                }
            }.orEmpty()
        }

        /**
         * Any status other than the three known values shows the offline text.
         */
        fun statusText(): String {
            return when (userInfo.basicInfo.userStatus) {
                "BUSY" -> AppContextHolder.getApplication().getString(R.string.base_status_busy)
                "OFF_LINE" -> AppContextHolder.getApplication().getString(R.string.base_status_offline)
                "ON_LINE" -> AppContextHolder.getApplication().getString(R.string.base_status_online)
                else -> AppContextHolder.getApplication().getString(R.string.base_status_offline)
            }
        }

        /**
         * Checks only the list, so it is true even when every tag name is null and tags is "".
         */
        fun hasTags(): Boolean {
            return !userInfo.basicInfo.tagOptionList.isNullOrEmpty()
        }

        fun hasSignature(): Boolean {
            return !userInfo.basicInfo.signature.isNullOrEmpty()
        }

        /**
         * An unknown status uses the grey shape; the !! throws if the drawable lookup returns
         * null.
         */
        fun statusIcon(): Drawable = AppContextHolder.getApplication().getDrawableCompat(
            when (userInfo.basicInfo.userStatus) {
                "ON_LINE" -> R.drawable.base_shape_online_icon_no_border
                "BUSY" -> R.drawable.base_shape_busy_icon_no_border
                "OFF_LINE" -> R.drawable.base_shape_offline_icon_no_border
                else -> R.drawable.base_shape_b3b3b3_8dp
            }
        )!!

        fun isSelf(): Boolean {
            return FeatureConfigHolder.getInstance().isCurrentUser(userInfo.login)
        }

        fun hasPreferredLanguage(): Boolean {
            return !userInfo.basicInfo.preferredLanguageOption?.name.isNullOrEmpty()
        }

        /**
         * 是否是不是自己
         * @return Boolean
         */
        fun isOtherUser(): Boolean {
            // True for a null or empty login, so the initial empty state counts as neither self
            // nor another user.
            if (userInfo.login?.isEmpty() != false) return false
            return !FeatureConfigHolder.getInstance().isCurrentUser(userInfo.login)
        }
    }
}
