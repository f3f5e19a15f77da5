/*
 * Drives server calls for the main screen. videoCardPushReport sends a card click report and
 * ignores the result. loadBaseConfig subscribes to the base config request, keeps the subscription
 * in disposables and hands the response to BaseConfigObserver. That observer stores the config,
 * fetches user info for each message account and posts GotBaseConfig. refreshConfig reloads the
 * config, then tracks active users.
 */
package com.norvarix.premlive.ui.main

import com.norvarix.lib.core.net.model.Response
import com.norvarix.premlive.base.data.event.GotBaseConfig
import com.norvarix.premlive.base.data.model.configs.BaseConfigResponse
import com.norvarix.premlive.base.data.request.CardRecallRequest
import com.norvarix.premlive.base.net.api.KBaseApis
import com.norvarix.premlive.base.net.ext.launchRequest
import com.norvarix.premlive.base.rx.RxUtils
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.base.viewModel.BaseViewModel
import app.stats.EventTracker
import com.norvarix.premlive.base.net.ApiClient as AppEventBus
import logging.LogUtils
import config.FeatureConfigHolder
import app.net.ResponseObserver
import rxbus.EventBus

class MainViewModel : BaseViewModel() {

    fun videoCardPushReport(mark: String) {

        // The request carries the current login plus the given mark; both result callbacks are
        // empty, so the caller sees no difference between success and failure.
        launchRequest(
            { KBaseApis.getServer().updateCardClick(CardRecallRequest(UserController.instance.getLogin(), mark)) },
            {},
            {},
        )
    }

    fun loadBaseConfig() {

        // Without a logged-in flag no request is made, so refreshConfig then only tracks active
        // users.
        if (!FeatureConfigHolder.getInstance().isLogin) {
            return
        }

        disposables.add(RxUtils.subscribe(AppEventBus.getApi().getBaseConfig(), BaseConfigObserver()))
    }

    fun refreshConfig() {
        LogUtils.logInfo("refreshConfig", "刷新配置数据")
        loadBaseConfig()
        EventTracker.trackActiveUsers()
    }

    // Stores the fetched base config, loads info for each message account and announces the new config.
    class BaseConfigObserver : ResponseObserver<Response<BaseConfigResponse>> {
        override fun onNext(response: Response<BaseConfigResponse>) {
            // Null data is dropped: nothing is stored and no GotBaseConfig is posted.
            if (response.data != null) {
                FeatureConfigHolder.getInstance().setBaseConfig(response.data!!)
                if (response.data!!.messageAccount.isNotEmpty()) {
                    for (account in response.data!!.messageAccount) {
                        UserController.instance.fetchUserInfo(account, null)
                    }
                }
                EventBus.getInstance().post(GotBaseConfig())
            }
        }

        override fun onFailure(response: Response<*>?) {}
    }
}
