package com.norvarix.premlive.base.utils

import android.net.Uri
import com.norvarix.premlive.base.net.ApiHeaders

/**
 * Url helpers for the in-app web pages.
 */
object UrlUtils {

    /**
     * Adds the parameters every H5 page reads (language, app version, platform) that the url does
     * not carry already.
     */
    @JvmStatic
    fun appendCommonParams(url: String): String {
        val uri = Uri.parse(url)
        val builder = uri.buildUpon()
        mapOf(
            "lang" to ApiHeaders.getSystemLanguage(),
            "version" to ApiHeaders.getAppVersion(),
            "platform" to "android",
        ).forEach { (key, value) ->
            if (uri.getQueryParameter(key) == null) builder.appendQueryParameter(key, value)
        }
        return builder.build().toString()
    }
}

/**
 * Reads a query string ("a=1&b=2", a leading '?' allowed) into a map of decoded keys and values.
 */
fun String.toQueryMap(): Map<String, String> =
    removePrefix("?").split('&').filter { it.isNotEmpty() }.associate { pair ->
        val key = pair.substringBefore('=')
        Uri.decode(key) to Uri.decode(pair.substringAfter('=', ""))
    }
