/*
 * Resolves the server addresses anew on every call, from static fields and MMKV. A changed stored
 * override therefore takes effect at the next getBaseUrl without a restart.
 */
package config

import logging.MmkvStore

/**
 * Server base URL (API) and h5 URL. A URL stored under "extra_key_base_url" (SelectUrlDialog, or
 * set for a local server such as http://127.0.0.1:8080/) comes first, then the one given to
 * setUrls, then the one given at start (-Dbackend.url), then the default host. Base URLs are host roots ending in "/".
 */
open class BaseUrlConfig {

    companion object {
        private const val DEFAULT_URL = "https://gapi.service.example/"
        private val PRODUCTION_URLS = listOf(DEFAULT_URL, "https://gapi.example/")

        /**
         * Empty until setUrls is called; the fields live in the companion, so one pair serves the
         * whole process.
         */
        private var baseUrl = ""
        private var h5Url = ""

        /** Empty values keep the stored override or the default. */
        @JvmStatic
        fun setUrls(api: String, h5: String) {
            baseUrl = api
            h5Url = h5
        }

        /**
         * For example, with nothing stored, setUrls never called and no backend.url property, the
         * result is DEFAULT_URL.
         */
        @JvmStatic
        fun getBaseUrl(): String =
            MmkvStore.getStringWithDefault("extra_key_base_url", "").ifEmpty { baseUrl.ifEmpty { System.getProperty("backend.url") ?: DEFAULT_URL } }

        /** Without an h5 URL of its own the h5 pages come from the API host. */
        @JvmStatic
        fun getH5Url(): String = h5Url.ifEmpty { getBaseUrl() }

        @JvmStatic
        fun getCurrentUrl(): String = getBaseUrl()

        @JvmStatic
        fun getDefaultUrl(): String = DEFAULT_URL

        /**
         * An exact string match, so the same host written without its trailing slash counts as a
         * test server.
         */
        @JvmStatic
        fun isProduction(): Boolean = getBaseUrl() in PRODUCTION_URLS

        @JvmStatic
        fun isTestServer(): Boolean = !isProduction()

        @JvmStatic
        fun isTestEnvironment(): Boolean = !isProduction()
    }
}
