/*
 * Opens a web page in a dialog or an activity chosen by a mode string, and formats the URL with
 * common parameters first when asked.
 */
package web.launcher

import android.content.Context
import android.text.TextUtils
import com.norvarix.premlive.base.utils.UiUtils
import com.norvarix.premlive.base.net.ApiUrls
import com.norvarix.premlive.web.FullWebViewActivity
import com.norvarix.premlive.web.HalfScreenWebDialog
import com.norvarix.premlive.web.WebViewActivity
import com.norvarix.premlive.web.WebViewDialog
import com.norvarix.premlive.web.WebViewDialog2

object WebLauncher
{
    fun open(context: Context?, mode: String?, url: String, loadCommonParam: Boolean = true)
    {
        // A non-HTTP URL is dropped only when common parameters are requested; with
        // loadCommonParam false, any URL passes through unformatted.
        if(!UiUtils.isHttpUrl(url) && loadCommonParam) return
        if (!TextUtils.isEmpty(mode))
        {
            // MINI_MODE and FULL_ACTIVITY_MODE need exact matches, while the half-screen and full
            // modes match substrings; half-screen is tested first, so a mode containing both opens
            // the half-screen dialog.
            if ("MINI_MODE" == mode)
            {
                WebViewDialog2(context, if(loadCommonParam) ApiUrls.formatH5Url(url) else url).show()
                return
            } else if (mode?.contains("HALF_SCREEN_MODE") == true)
            {
                HalfScreenWebDialog(context, if(loadCommonParam) ApiUrls.formatH5Url(url) else url).show()
                return
            } else if (mode?.contains("FULL_MODE") == true)
            {
                WebViewDialog(context, if(loadCommonParam) ApiUrls.formatH5Url(url) else url).show()
                return
            } else if ("FULL_ACTIVITY_MODE" == mode)
            {
                FullWebViewActivity.startActivity(context, if(loadCommonParam) ApiUrls.formatH5Url(url) else url)
                return
            }
        }
        // An empty, null or unrecognised mode falls back to the standard web view activity.
        WebViewActivity.startActivity(context, if(loadCommonParam) ApiUrls.formatH5Url(url) else url)

    }
}
