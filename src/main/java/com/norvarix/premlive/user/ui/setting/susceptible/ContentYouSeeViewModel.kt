/*
 * Turns a "LOGIN_BLACKLIST" pay-function config on or off on the server for the current login, and
 * keeps the outcome in the locally saved FeatureConfigHolder config. On success the new isGoonie
 * value is saved and then posted. On failure nothing is saved and the opposite value is posted, so
 * observers fall back to the old state.
 */
package com.norvarix.premlive.user.ui.setting.susceptible

import com.norvarix.premlive.base.net.ext.launchLoadingRequest
import com.norvarix.premlive.base.viewModel.BaseViewModel
import com.norvarix.premlive.base.viewModel.ResultLiveData2
import com.norvarix.premlive.user.net.api.UserApis
import config.FeatureConfigHolder

class ContentYouSeeViewModel: BaseViewModel() {

    val upFunctionLiveData by lazy {
        ResultLiveData2<Boolean>()
    }

    /**
     * isSuccess holds the requested state, not a result. The add and remove paths differ only in
     * which API they call.
     */
    private fun postFunctionAdd(isSuccess: Boolean) {
        launchLoadingRequest({
            UserApis.getServer().addPayFunctionConfig("LOGIN_BLACKLIST", FeatureConfigHolder.getInstance().login)
        }, {
            // The flag is saved before posting, so observers that read isGoonie2 see the new
            // value.
            applyGoonie(isSuccess)
            upFunctionLiveData.postSuccess(isSuccess)
        }, {
            // request failed: report the previous state back
            upFunctionLiveData.postSuccess(!isSuccess)
        })
    }

    private fun postFunctionRemove(isSuccess: Boolean) {
        launchLoadingRequest({
            UserApis.getServer().removePayFunctionConfig("LOGIN_BLACKLIST", FeatureConfigHolder.getInstance().login)
        }, {
            applyGoonie(isSuccess)
            upFunctionLiveData.postSuccess(isSuccess)
        }, {
            // request failed: report the previous state back
            upFunctionLiveData.postSuccess(!isSuccess)
        })
    }

    private fun applyGoonie(isSuccess: Boolean) {
        // Changes the holder's current config object in place, then saves that same object.
        FeatureConfigHolder.getInstance().saveConfig(FeatureConfigHolder.getInstance().config.apply {
            isGoonie = isSuccess
        })
    }

    /**
     * For example, enabled=true calls the add path. Success saves isGoonie=true and posts true;
     * failure posts false.
     */
    fun setFunctionEnabled(enabled: Boolean) {
        if (enabled) {
            postFunctionAdd(enabled)
        } else {
            postFunctionRemove(enabled)
        }
    }

    fun isGoonie2() = FeatureConfigHolder.getInstance().config.isGoonie

}
