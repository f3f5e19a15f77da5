/*
 * Records the application, key and flags from an init call and logs them. The setters are private,
 * so init is the only writer.
 */
package sdk

import android.app.Application
import logging.LogUtils

/**
 * Start-up hook for an SDK that App.initSdk brings up with no key and no flags. Nothing in the code
 * names the SDK or reads it back, so this keeps what it was given and logs the start.
 */
object SdkInitializer {
    /**
     * Null until init runs.
     */
    var application: Application? = null
        private set
    var appKey: String? = null
        private set
    var flags = 0
        private set

    fun init(app: Application, key: String?, flags: Int) {
        application = app
        appKey = key
        this.flags = flags
        LogUtils.logInfo("SdkInitializer", "init key=$key flags=$flags")
    }
}
