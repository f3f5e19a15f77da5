/*
 * Asks the server whether an app update is offered, keeps the offered update as JSON in MmkvStore
 * under "up_app_data", and hands results to observers through checkVersionCheckLiveData.
 * checkVersionCheck only goes to the network while the LiveData holds no data, and on an offered
 * upgrade it refreshes the stored copy and posts the response. shouldShowRedDot and clearRedDot
 * work from the stored copy alone. clearRedDot saves the red-dot flag as false and reposts the
 * stored bean, which also fills the LiveData and stops later network checks.
 */
package com.norvarix.premlive.base.viewModel.versionModel

import com.google.gson.Gson
import com.norvarix.lib.core.net.model.Response
import com.norvarix.premlive.base.data.model.update.UpdateTypeEnum
import com.norvarix.premlive.base.data.model.update.VersionCheckBean
import com.norvarix.premlive.base.net.api.KBaseApis
import com.norvarix.premlive.base.net.ext.launchRequest
import com.norvarix.premlive.base.support.AppController
import com.norvarix.premlive.base.viewModel.BaseViewModel
import com.norvarix.premlive.base.viewModel.ResultLiveData2
import logging.MmkvStore

class VersionViewModel : BaseViewModel() {

    /**
     * Besides carrying results, the data held here decides whether checkVersionCheck makes a
     * request at all.
     */
    val checkVersionCheckLiveData: ResultLiveData2<Response<VersionCheckBean>> by lazy {
        ResultLiveData2<Response<VersionCheckBean>>()
    }

    /**
     * Sets the flag on the caller's bean before serializing, so the caller's object changes too,
     * and replaces any earlier stored entry.
     */
    private fun cacheVersionCheck(bean: VersionCheckBean, isShowRed: Boolean) {
        val gson = Gson()
        bean.setShowRed(isShowRed)
        val beanString = gson.toJson(bean)
        MmkvStore.putString2("up_app_data", beanString)
    }

    /**
     * Returns null when nothing is stored or the stored JSON fails to parse, because any parse
     * exception is swallowed.
     */
    private fun loadVersionCache(): VersionCheckBean? {
        val beanString = MmkvStore.getString3("up_app_data")
        try {
            if (beanString != null) {
                val gson = Gson()
                return gson.fromJson<VersionCheckBean?>(beanString, VersionCheckBean::class.java)
            }
        } catch (_: Exception) {
        }
        return null
    }

    fun checkVersionCheck() {
        // Skips the request once any response has been posted, including the one clearRedDot
        // posts.
        if (checkVersionCheckLiveData.getData()?.data == null) {
            launchRequest(
                { KBaseApis.getServer().versionCheck() },
                { response ->
                    if (response.data.getUpgrade() == true) {
                        // Example: stored RED_DOT version 2 and server offers RED_DOT version 3,
                        // so the copy is rewritten with the dot on; if type and version match, the
                        // stored copy and a cleared dot are kept.
                        val cache = loadVersionCache()
                        if (cache != null) {
                            // Only overwrite the cache when a different update is offered
                            if ((response.data.getUpdateType() != cache.getUpdateType()) ||
                                (response.data.getVersion() != cache.getVersion())
                            ) {
                                cacheVersionCheck(response.data, true)
                            }
                        }
                        if (cache == null) {
                            cacheVersionCheck(response.data, true)
                        }
                        // Posted whether or not the stored copy was rewritten.
                        checkVersionCheckLiveData.postSuccess(response)
                    } else {
                        AppController.setUnreadCount(1000)
                    }
                },
                {
                    AppController.setUnreadCount(1000)
                }
            )
        } else {
            AppController.setUnreadCount(1000)
        }
    }

    fun shouldShowRedDot(): Boolean {
        val cache = loadVersionCache()
        if (cache != null) {
            // The type is compared as the enum's name string, and the dot shows only if the saved
            // flag is also true.
            return cache.getUpdateType() == UpdateTypeEnum.RED_DOT.name && cache.isShowRed == true
        }
        return false
    }

    /**
     * Clears red dot from version cache
     */
    fun clearRedDot() {
        val cache = loadVersionCache()
        // Does nothing unless the flag is currently true, so repeated calls are harmless.
        if (cache?.isShowRed == true) {
            cacheVersionCheck(cache, false)
            val response = Response<VersionCheckBean>()
            response.data = cache
            checkVersionCheckLiveData.postSuccess(response)
        }
    }
}
