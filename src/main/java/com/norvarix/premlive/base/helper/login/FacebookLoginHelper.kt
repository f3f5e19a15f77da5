/*
 * Drives Facebook login through the SDK's LoginManager; the explicit import takes precedence over
 * this package's own LoginManager class. The init block registers a callback with this helper's
 * CallbackManager. login() then starts the read-permission flow, and the host activity must
 * forward results through onActivityResult for that callback to fire. On success, a Graph "me"
 * request turns the id, the name and the access token into a ThirdLoginRequest. Cancel reports
 * code 10000, while an error reports the exception message or a generic failure string; both paths
 * log out of the SDK session.
 */
package com.norvarix.premlive.base.helper.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.Profile
import com.facebook.ProfileTracker
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.norvarix.premlive.base.R
import com.norvarix.premlive.base.data.model.login.ThirdLoginRequest
import com.norvarix.premlive.base.interfaces.LoadView
import logging.LogUtils

class FacebookLoginHelper(
    val activity: Activity,
    listener: LoadView<ThirdLoginRequest>
) : BaseLoginHelper(listener) {

    private val callbackManager = CallbackManager.Factory.create()

    /**
     * Its change callback is empty; dispose stops its tracking.
     */
    private val profileTracker: ProfileTracker = EmptyProfileTracker()

    init {
        // The callback is tied to this instance's callbackManager, so it only fires when this
        // helper's onActivityResult receives the result.
        LoginManager.getInstance().registerCallback(callbackManager,object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                requestUserInfo(result.accessToken)
            }

            override fun onCancel() {
                val loginCanceledError = activity.getString(R.string.base_login_cancel)
                notifyError(loginCanceledError,
                    10000
                )
                // Logging out clears the SDK session so the next login() starts without a cached
                // account.
                LoginManager.getInstance().logOut()
            }

            override fun onError(error: FacebookException) {
                LogUtils.logErrorWithThrowable("FacebookLoginHelper", "Facebook\u767b\u5f55\u5f02\u5e38", error.cause, true)
                LoginManager.getInstance().logOut()
                // TextUtils.isEmpty is true for both null and "", so the !! below only runs on a
                // non-null message.
                if (!TextUtils.isEmpty(error.message)) {
                    notifyError(error.message!!, null)
                } else {
                    val loginCanceledError = activity.getString(R.string.base_login_failed)
                    notifyError(loginCanceledError, null)
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun login() {
        showLoading()
        LoginManager.getInstance().logInWithReadPermissions(activity, listOf("public_profile"))
    }

    override fun dispose() {
        super.dispose()
        profileTracker.stopTracking()
    }

    fun requestUserInfo(accessToken: AccessToken) {
        val request = GraphRequest.newMeRequest(accessToken) { me, response ->
            if (me != null) {
                val userId = me.optString("id")
                val userName = me.optString("name")
                val loginParam = ThirdLoginRequest()
                // accountType 1 identifies Facebook in the request, while the Google helper uses
                // 0.
                loginParam.accountType = 1
                loginParam.thirdPartyInfo.openId = userId
                loginParam.thirdPartyInfo.name = userName
                loginParam.thirdPartyInfo.idToken = accessToken.token
                submitRequest(loginParam)
            } else {
                val errorMessage = activity.getString(R.string.base_login_failed)
                val facebookError = response?.error?.errorCode
                notifyError(errorMessage, facebookError)
            }
        }
        val parameters = Bundle()
        parameters.putString(
            "fields",
            "id,name,link,gender,birthday,email,picture,locale,updated_time,timezone,age_range,first_name,last_name"
        )
        request.parameters = parameters
        // The lambda above runs when the request completes, so submitRequest or notifyError is
        // called later, not from within this method.
        request.executeAsync()
    }

    private class EmptyProfileTracker : ProfileTracker() {
        override fun onCurrentProfileChanged(oldProfile: Profile?, newProfile: Profile?) {}
    }
}
