/*
 * Sends the user to this app's store listing. It tries the market: scheme first and falls back to
 * the web page when no activity handles it.
 */
package market

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

object AppStoreUtils {

    /** Opens this app's page in the store app, or in the browser when no store app is there. */
    @JvmStatic
    fun openAppStore(context: Context) {
        val packageName = context.packageName
        try {
            context.startActivity(marketIntent("market://details?id=$packageName"))
        } catch (e: ActivityNotFoundException) {
            context.startActivity(marketIntent("https://play.google.com/store/apps/details?id=$packageName"))
        }
    }

    /**
     * NEW_TASK lets a non-activity Context, such as the application, start the activity.
     */
    private fun marketIntent(uri: String) = Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
}
