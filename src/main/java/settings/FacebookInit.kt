/*
 * Fetches app settings in the background on the SDK executor. Once settings are fetched and
 * entries exist, each resumed activity is attached to AppContextHolder. initialize must run first,
 * because onActivityResumed does nothing until the background work sets settingsFetched.
 * Exceptions in either path are logged or dropped.
 */
package settings

import android.app.Activity
import androidx.annotation.RestrictTo
import androidx.annotation.UiThread
import com.facebook.FacebookSdk
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.internal.instrument.crashshield.AutoHandleExceptions
import com.facebook.internal.AttributionIdentifiers
import com.facebook.internal.Utility

/** This class should not be used directly.
 */
@RestrictTo
@AutoHandleExceptions
object FacebookInit {
    /**
     * Set to true once initOnce has called fetchAppSettings, even if that call returned early. It
     * stays false when tracking is limited, so activities are then never attached.
     */
    private var settingsFetched = false
    private val TAG = FacebookInit::class.java.canonicalName

    @JvmStatic
    fun initialize() {
        try {
            FacebookSdk.getExecutor()
                    .execute(Runnable { initOnce() })
        } catch (e: Exception) {
            Utility.logd(TAG, e)
        }
    }

    @JvmStatic
    @UiThread
    fun onActivityResumed(activity: Activity) {
        try {
            if (settingsFetched && !CommonUtils.Companion.getEntries().isEmpty()) {
                AppContextHolder.Companion.attach(activity)
            }
        } catch (e: Exception) {
            // failures are ignored
        }
    }

    private fun fetchAppSettings() { // App settings download
        val appSettings = FetchedAppSettingsManager.queryAppSettings(
                FacebookSdk.getApplicationId(), false) ?: return
        // Missing settings or rules return early, leaving CommonUtils unchanged.
        val settingsValue = appSettings.rawAamRules ?: return
        CommonUtils.Companion.update(settingsValue)
    }

    private fun initOnce() {
        val context = FacebookSdk.getApplicationContext()
        if (!AttributionIdentifiers.Companion.isTrackingLimited(context)) {
            fetchAppSettings()
            settingsFetched = true
        }
    }
}
