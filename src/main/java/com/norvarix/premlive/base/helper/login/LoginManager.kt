/*
 * Chooses between lazily created Google and Facebook helpers by an integer type and forwards
 * activity results to whichever type is current. switchLoginType records the type and starts that
 * helper's login, so the later onActivityResult reaches the same helper. setLoginType only records
 * the type. release disposes both helpers and resets the type to 0; the next access creates new
 * helpers.
 */
package com.norvarix.premlive.base.helper.login

import android.app.Activity
import android.content.Intent
import com.norvarix.premlive.base.data.model.login.ThirdLoginRequest
import com.norvarix.premlive.base.interfaces.LoadView

class LoginManager(
    private val activity: Activity,
    private val listener: LoadView<ThirdLoginRequest>
) {

    private var loginType = 0

    private var googleHelper: BaseLoginHelper? = null
    private var facebookHelper: BaseLoginHelper? = null

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // An unknown type yields null and the result is dropped. With the default type 0, results
        // go to the Google helper, which is created on demand if needed.
        getHelper(loginType)?.onActivityResult(requestCode, resultCode, data)
    }

    // 0: Google, 1: Facebook
    private fun getHelper(type: Int): BaseLoginHelper? {
        return when (type) {
            0 -> getGoogleHelper()
            1 -> getFacebookHelper()
            else -> null
        }
    }

    fun switchLoginType(type: Int) {
        loginType = type
        getHelper(type)?.login()
    }

    fun setLoginType(type: Int){
        loginType = type
    }

    fun getGoogleHelper(): BaseLoginHelper {
        if (googleHelper == null) {
            // Both helpers share one activity and listener, so listener callbacks do not say which
            // provider produced them.
            googleHelper = GoogleLoginHelper(activity, listener)
        }
        return googleHelper!!
    }

    private fun getFacebookHelper(): BaseLoginHelper {
        if (facebookHelper == null) {
            facebookHelper = FacebookLoginHelper(activity, listener)
        }
        return facebookHelper!!
    }

    fun getLoginType(): Int = loginType

    fun release() {
        // This resets to 0, the Google type, so onActivityResult afterwards would create a fresh
        // Google helper.
        loginType = 0
        googleHelper?.dispose()
        googleHelper = null
        facebookHelper?.dispose()
        facebookHelper = null
    }
}
