/*
 * Runs the settings screen's server calls: fetching user assets, saving settings and deleting the
 * account. Each public method sends one UserApis request through a launch helper, which is given
 * that request's own ResultLiveData2 as its result holder. Account deletion alone goes through the
 * loading variant of the helper.
 */
package com.norvarix.premlive.user.ui.setting

import com.norvarix.lib.core.net.model.Response
import com.norvarix.premlive.base.net.ext.launchLiveData
import com.norvarix.premlive.base.net.ext.launchLiveDataLoading
import com.norvarix.premlive.base.viewModel.BaseViewModel
import com.norvarix.premlive.base.viewModel.ResultLiveData2
import com.norvarix.premlive.user.data.bean.UserAssetsBean
import com.norvarix.premlive.user.data.request.SettingUpDateRequest
import com.norvarix.premlive.user.net.api.UserApis

class UserSettingViewModel : BaseViewModel() {

    /**
     * Lazy, so each holder is created on its first access, whether that comes from an observer or
     * from the request method.
     */
    val userAssetsLiveData by lazy { ResultLiveData2<Response<UserAssetsBean>>() }

    val settingUpDataLiveData by lazy { ResultLiveData2<Response<Any>>() }

    val deleteAccountLiveData by lazy { ResultLiveData2<Response<Any>>() }

    fun getUserAssets() {
        launchLiveData(userAssetsLiveData) {
            UserApis.getServer().getUserAssets()
        }
    }

    fun deleteAccount() {
        launchLiveDataLoading(deleteAccountLiveData) {
            UserApis.getServer().destroyUser()
        }
    }

    fun postSettingUpData(settingUpDateRequest: SettingUpDateRequest) {
        launchLiveData(settingUpDataLiveData) {
            UserApis.getServer().updateUserSetting(settingUpDateRequest)
        }
    }
}
