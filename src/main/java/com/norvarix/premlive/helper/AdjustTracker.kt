/*
 * Starts the Adjust SDK and turns its attribution callbacks into the app's record of where the
 * user came from. Each attribution change is merged into a running map. Campaign and network are
 * filled in from the Facebook install referrer when Adjust left them empty, then saved to
 * MmkvStore and sent to the backend through updateUserInfoExtra. While AcquisitionStore holds no
 * network yet, the network is classified as Google, Facebook, unattributed or none, then stored
 * and announced to AcquisitionListener instances and as a GotUserAcquisitionEvent on the EventBus.
 * Deferred deep links are kept on AdjustHelper instead of being opened by the SDK, and the merged
 * map can later be logged with sendAttributionLog.
 */
package com.norvarix.premlive.helper

import android.content.Context
import android.net.Uri
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.norvarix.lib.core.helper.AdjustNetwork
import com.norvarix.lib.core.net.model.Response
import com.norvarix.premlive.base.data.request.LogRequest
import com.norvarix.premlive.base.data.request.UserInfoExtraRequest
import com.norvarix.premlive.base.eventbus.GotUserAcquisitionEvent
import com.norvarix.premlive.base.helper.event.AdjustHelper
import com.norvarix.premlive.base.net.ApiClient
import com.norvarix.premlive.base.rx.RxUtils
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.base.utils.DeviceUtils
import com.norvarix.premlive.base.utils.JSONUtil as GsonUtils
import com.norvarix.premlive.base.utils.StringUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.account.AcquisitionStore
import logging.LogUtils
import logging.MmkvStore
import org.json.JSONObject
import config.BaseUrlConfig
import rxbus.EventBus
import analytics.EventLogger

object AdjustTracker {
    private val acquisitionListeners = mutableListOf<AcquisitionListener>()

    /**
     * Union of every attribution received so far, read by sendAttributionLog. A later callback
     * overwrites the keys it carries, while keys it lacks keep their earlier values.
     */
    private val attributionData = mutableMapOf<String, Any>()

    fun init(context: Context) {
        // Non-production builds report to Adjust's sandbox environment, which keeps their installs
        // apart from production data.
        val environment = if (BaseUrlConfig.isProduction()) {
            AdjustConfig.ENVIRONMENT_PRODUCTION
        } else {
            AdjustConfig.ENVIRONMENT_SANDBOX
        }
        val config = AdjustConfig(
            context,
            "YOUR_ADJUST_APP_TOKEN",
            environment
        )

        config.setUrlStrategy(AdjustConfig.URL_STRATEGY_INDIA)

        // Production suppresses all SDK logging, while sandbox shows warnings and above.
        config.setLogLevel(    //日志等级
            if (AdjustConfig.ENVIRONMENT_PRODUCTION == environment) {
                LogLevel.SUPRESS
            } else {
                LogLevel.WARN
            }
        )

        // Both callbacks are set on the config before Adjust.onCreate, the call that hands the
        // config to the SDK.
        config.setOnAttributionChangedListener {
            onAttributionChanged(it)
        }
        config.setOnDeeplinkResponseListener { uri ->
            onDeeplinkResponse(
                uri!!
            )
        }

        Adjust.onCreate(config)
    }

    /**
     * 发送广告归因数据
     */
    fun sendAttributionLog() {
        // Nothing is logged until at least one attribution callback has filled the map.
        if (attributionData.isNotEmpty()) {
            EventLogger.log(
                LogRequest.create(
                    "TYPE_ADJUST_ATTRIBUTION",
                    attributionData
                )
            )
        }
    }

    /**
     * 延迟深链回调
     */
    private fun onDeeplinkResponse(uri: Uri): Boolean {
        LogUtils.logInfo("adjust", "--延迟深链--uri=$uri")
        AdjustHelper.instance.attributionUri = uri
        // Returning false tells the Adjust SDK not to open the deferred deep link itself; the app
        // reads it from AdjustHelper instead.
        return false
    }

    /**
     * 广告归因回调
     * 获取当前用户的广告数据来源等信息
     */
    private fun onAttributionChanged(adjustAttribution: AdjustAttribution?) {
        // Merges into attributionData instead of replacing it, so fields from earlier callbacks
        // survive when a later one omits them.
        attributionData.putAll(adjustAttribution!!.toMap().toMap())
        var campaign = adjustAttribution.campaign
        var network = adjustAttribution.network
        val fbInstallReferrer = adjustAttribution.fbInstallReferrer
        // Fallbacks apply only to fields Adjust left empty. Campaign takes the referrer's campaign
        // group name, or an empty string if that key is missing. Network takes the publisher
        // platform, defaulting to Facebook, so a null network with a referrer lacking that key
        // becomes Facebook.
        if (!StringUtils.isEmpty(fbInstallReferrer)) {
            try {
                val jsonObject = JSONObject(fbInstallReferrer)
                if (StringUtils.isEmpty(campaign)) {
                    campaign = jsonObject.optString("fb_install_referrer_campaign_group_name", "")
                }
                if (StringUtils.isEmpty(network)) {
                    network = jsonObject.optString("fb_install_referrer_publisher_platform", "Facebook")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        LogUtils.logInfo("adjust", " campaign = $campaign, network = $network")
        // The stored values may still be null here; only the two calls below substitute empty
        // strings.
        MmkvStore.putString2("key_adjust_campaign", campaign)
        MmkvStore.putString2("key_adjust_network", network)
        // Serialises the whole attribution map, not just the referrer, so facebookInfo carries
        // every non-null field.
        val facebookInfo = GsonUtils.toJson(adjustAttribution.toMap())
        // The report is sent on every attribution change, while notifyAcquisition acts only while
        // no network has been stored.
        reportAcquisition(campaign ?: "", network ?: "", facebookInfo)
        notifyAcquisition(campaign ?: "", network ?: "", facebookInfo)
    }

    /**
     * 通知渠道信息
     */
    private fun notifyAcquisition(campaign: String, network: String, facebookInfo: String) {
        // 已经通知过用户来源，重复通知/异常信息不处理
        if (AcquisitionStore.getNetwork().isNotEmpty()) return
        // 来源google
        val isGoogle = "Google Ads ACI" == network
        // 来源facebook
        val isFacebook = facebookInfo.contains("fb_install_referrer_publisher_platform")
        // adjust未定义来源网络
        val isUnattributedNetwork = campaign.isNotEmpty() && "Unattributed" == network
        // Checks run in order, so Google wins over Facebook. Facebook is detected by the key name
        // appearing anywhere in the serialised map. Example: network "Unattributed" with campaign
        // "spring" and no referrer stores UNATTRIBUTED, while the same network with an empty
        // campaign stores "none".
        AcquisitionStore.setUserAcquisition(
            when {
                isGoogle -> AdjustNetwork.GOOGLE.value
                isFacebook -> AdjustNetwork.FACEBOOK.value
                isUnattributedNetwork -> AdjustNetwork.UNATTRIBUTED.value
                else -> "none"
            }
        )
        // Listeners and the EventBus both read back from AcquisitionStore, so they see the stored
        // label, not the raw Adjust network.
        for (acquisitionListener in acquisitionListeners) {
            acquisitionListener.onAcquisition(AcquisitionStore.getNetwork(), AcquisitionStore.isUserAcquisition)
        }
        EventBus.getInstance().post(GotUserAcquisitionEvent(AcquisitionStore.getNetwork(), AcquisitionStore.isUserAcquisition))
    }

    /**
     * 上报后台用户来源渠道和归因信息
     */
    private fun reportAcquisition(campaign: String, network: String, facebookInfo: String) {
        // Login and device id are read when the attribution arrives, not at any later sign-in.
        val userInfoExtraRequest = UserInfoExtraRequest()
        userInfoExtraRequest.login = UserController.getLogin()
        userInfoExtraRequest.deviceId = DeviceUtils.getDeviceId()
        userInfoExtraRequest.campaign = campaign
        userInfoExtraRequest.network = network
        userInfoExtraRequest.facebookInfo = facebookInfo
        // The request runs on the io scheduler, and its response is delivered on the main thread
        // to onAcquisitionReported.
        RxUtils.subscribe(
            ApiClient.getApi().updateUserInfoExtra(
                userInfoExtraRequest
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        ) { response: Response<Any> ->
            onAcquisitionReported(
                response
            )
        }
    }

    /**
     * 用户来源渠道和归因信息上报后台回调
     */
    private fun onAcquisitionReported(response: Response<Any>?) {
    }
}

/**
 * The attribution's fields by name, leaving out the ones Adjust did not fill.
 */
private fun AdjustAttribution.toMap(): Map<String, Any> {
    // mapOf keeps nullable values, so nulls are filtered below before copying into the non-null
    // HashMap.
    val fields = mapOf(
        "trackerToken" to trackerToken, "trackerName" to trackerName, "network" to network,
        "campaign" to campaign, "adgroup" to adgroup, "creative" to creative,
        "clickLabel" to clickLabel, "adid" to adid, "costType" to costType,
        "costAmount" to costAmount, "costCurrency" to costCurrency,
        "fbInstallReferrer" to fbInstallReferrer
    )
    val map = HashMap<String, Any>()
    fields.forEach { (key, value) -> if (value != null) map[key] = value }
    return map
}
