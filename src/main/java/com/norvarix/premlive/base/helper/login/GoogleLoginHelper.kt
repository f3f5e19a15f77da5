/*
 * Drives Google Sign-In. login() shows loading and starts the client's sign-in intent with request
 * code 0. onActivityResult handles only that code and reads the signed-in account from the result
 * intent. On success, the id, display name and ID token become a ThirdLoginRequest with
 * accountType 0, which goes through submitRequest. On ApiException, a failure message is reported
 * with the status code and logged.
 */
package com.norvarix.premlive.base.helper.login

import android.app.Activity
import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.norvarix.premlive.base.R
import com.norvarix.premlive.base.data.model.login.ThirdLoginRequest
import com.norvarix.premlive.base.interfaces.LoadView
import logging.LogUtils

class GoogleLoginHelper(
    private val activity: Activity,
    listener: LoadView<ThirdLoginRequest>
) : BaseLoginHelper(listener) {

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Other request codes are ignored, so this value must match the one passed in login().
        if (requestCode == 0) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                // getResult throws ApiException when the sign-in task failed, which moves handling
                // to the catch block.
                val account = task.getResult(ApiException::class.java)
                val loginParam = ThirdLoginRequest()
                loginParam.accountType = 0
                loginParam.thirdPartyInfo.openId = account.id
                loginParam.thirdPartyInfo.name = account.displayName
                loginParam.thirdPartyInfo.idToken = account.idToken
                submitRequest(loginParam)
            } catch (e: ApiException) {
                // The ApiException status code indicates the detailed failure reason.
                var apiException: String? = null
                // The task's exception message is preferred, with the status message as fallback.
                // If both are null, concatenation yields "<failure string> null".
                if (!task.isSuccessful) {
                    apiException = task.exception?.message
                }
                if (apiException.isNullOrEmpty()) {
                    apiException = e.status.statusMessage
                }

                val loginCanceledError = activity.getString(R.string.base_login_failed) + " " + apiException
                notifyError(loginCanceledError, e.status?.statusCode)
                LogUtils.logError("GoogleLoginHelper", "Google\u767b\u5f55\u5f02\u5e38 $apiException")
            }
        }
    }

    /**
     * Properties initialize in declaration order after the constructor, so activity is already set
     * when signInClient is built from these options.
     */
    private val signInOptions: GoogleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        .requestEmail()
        .requestProfile()
        .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
        .build()
    private val signInClient: GoogleSignInClient = GoogleSignIn.getClient(activity, signInOptions)

    override fun login() {
        showLoading()
        activity.startActivityForResult(
            signInClient.signInIntent,
            0
        )
    }

    companion object {
        /**
         * Returns the companion object itself, not a helper instance.
         */
        fun getInstance() = this

        /**
         * Signs out the account of the last Google login, so the next login shows the account
         * chooser; the callback gets the failure message, or null.
         */
        fun signIn(activity: Activity, callback: (String?) -> Unit) {
            GoogleSignIn.getClient(activity, GoogleSignInOptions.DEFAULT_SIGN_IN).signOut()
                .addOnCompleteListener { callback(it.exception?.message) }
        }
    }
}
