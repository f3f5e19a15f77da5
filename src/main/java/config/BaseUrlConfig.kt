package config

import android.net.Uri
import logging.MmkvStore

/**
 * Server base URL (API) and h5 URL. A URL stored under "extra_key_base_url" (SelectUrlDialog, or
 * set for a local server such as http://127.0.0.1:8080/) comes first, then the one given to
 * setUrls, then the one given at start (-Dbackend.url), then the default host. Base URLs are host roots ending in "/".
 */
open class BaseUrlConfig {

    companion object {
        private const val DEFAULT_URL = "https://gapi.service.example/"
        /** The h5 host that ApiUrls gives the default API host. */
        private const val H5_URL = "https://h5.service.example/"
        private val PRODUCTION_URLS = listOf(DEFAULT_URL, "https://gapi.example/")

        private var baseUrl = ""
        private var h5Url = ""

        /** Empty values keep the stored override or the default. */
        @JvmStatic
        fun setUrls(api: String, h5: String) {
            baseUrl = api
            h5Url = h5
        }

        @JvmStatic
        fun getBaseUrl(): String =
            MmkvStore.getStringWithDefault("extra_key_base_url", "").ifEmpty { baseUrl.ifEmpty { System.getProperty("backend.url") ?: DEFAULT_URL } }

        /** Without an h5 URL of its own the h5 pages come from the API host. */
        @JvmStatic
        fun getH5Url(): String = h5Url.ifEmpty { getBaseUrl() }

        @JvmStatic
        fun getCurrentUrl(): String = getBaseUrl()

        /** True when the link has the scheme and host of the API or h5 URL, the only pages the session token goes to. */
        @JvmStatic
        fun isOwnPage(url: String?): Boolean {
            val page = Uri.parse(url ?: return false)
            return listOf(getBaseUrl(), getH5Url(), H5_URL).map { Uri.parse(it) }
                .any { it.scheme == page.scheme && it.host != null && it.host == page.host }
        }

        @JvmStatic
        fun getDefaultUrl(): String = DEFAULT_URL

        @JvmStatic
        fun isProduction(): Boolean = getBaseUrl() in PRODUCTION_URLS

        @JvmStatic
        fun isTestServer(): Boolean = !isProduction()

        @JvmStatic
        fun isTestEnvironment(): Boolean = !isProduction()
    }
}
