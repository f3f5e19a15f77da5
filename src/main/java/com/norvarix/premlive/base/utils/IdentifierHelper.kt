/*
 * Assembles an IdentifierInfo from the login state, the device utilities and a cached Firebase
 * instance id, and pushes it to the backend when the user's identity changes. getIdentifierInfo
 * returns at once with whatever id is cached, and a fetch it starts fills the cache only for later
 * calls. reset clears the cache and sends the info twice: once right away, and again after a fresh
 * fetch.
 */
package com.norvarix.premlive.base.utils

import com.norvarix.premlive.base.data.request.IdentifierInfo
import com.norvarix.premlive.base.helper.event.FirebaseHelper
import com.norvarix.premlive.base.net.ApiClient
import com.norvarix.premlive.base.rx.RxUtils
import com.norvarix.premlive.base.support.user.UserController

/**
 * The identifiers sent with orders and handed to web pages: the user's login, the device id, the
 * advertising id and the Firebase app instance id (userPseudoId). The instance id arrives
 * asynchronously, so the first call may carry it empty; it is kept until reset().
 */
object IdentifierHelper {
    private var userPseudoId: String? = null

    /**
     * With hookAnalysis, an instance id not yet known is requested from Firebase Analytics.
     */
    @JvmStatic
    fun getIdentifierInfo(hookAnalysis: Boolean): IdentifierInfo {
        // Without hookAnalysis no fetch starts, so the id stays empty until a call asks for it.
        if (hookAnalysis && userPseudoId.isNullOrEmpty()) {
            FirebaseHelper.instance.fetchAppInstanceId { userPseudoId = it }
        }
        // A logged-out user's login is sent as an empty string.
        val login = if (UserController.isLogin()) UserController.getLogin() else ""
        return IdentifierInfo(login, DeviceUtils.getAndroidId(), DeviceUtils.getDeviceId(), userPseudoId ?: "")
    }

    @JvmStatic
    fun getIdentifiers(hookAnalysis: Boolean): IdentifierInfo = getIdentifierInfo(hookAnalysis)

    /**
     * Forgets the instance id, so the next call asks for it again (after login or logout); a
     * logged-in user's identifiers then go to the backend (thirdPartiesInfo/update).
     */
    @JvmStatic
    fun reset() {
        userPseudoId = null
        if (!UserController.isLogin()) return
        RxUtils.subscribe(ApiClient.getApi().updateThirdPartyInfo(getIdentifierInfo(false)), null)
        // Sent again once Firebase answers, so the backend gets the instance id too.
        FirebaseHelper.instance.fetchAppInstanceId {
            userPseudoId = it
            RxUtils.subscribe(ApiClient.getApi().updateThirdPartyInfo(getIdentifierInfo(false)), null)
        }
    }
}
