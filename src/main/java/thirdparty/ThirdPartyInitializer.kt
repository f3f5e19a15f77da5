/*
 * Keeps the Application from the last init call and logs that init ran; application stays null
 * until then.
 */
package thirdparty

import android.app.Application
import logging.LogUtils

/**
 * Start-up hook for the third-party SDKs App.initSdk brings up after SdkInitializer. The code names
 * none of them, so this logs the start and keeps the application it was given.
 */
object ThirdPartyInitializer {
    var application: Application? = null
        private set

    fun init(app: Application) {
        application = app
        LogUtils.logInfo("ThirdPartyInitializer", "init")
    }
}
