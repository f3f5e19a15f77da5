/*
 * Builds web page links that carry the user's token and app language as query parameters. Each
 * public formatter asks a private builder for a template with three %s slots and fills them with
 * String.format in the order value, token, language. Full http URLs keep their own host; relative
 * paths get the H5 host in front, with to-h5/ added only on the H5 route.
 */
package com.norvarix.premlive.base.net

import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.base.utils.UiUtils
import config.BaseUrlConfig
import kotlin.jvm.JvmStatic

object ApiUrls : BaseUrlConfig() {

    // 完整地址直接拼接参数, 相对路径前面拼接 h5 域名和 to-h5
    private fun buildH5Url(baseUrl: String): String {
        // A value starting with http is used as a full URL; & joins the parameters when it already
        // has a query, ? otherwise.
        if (baseUrl.startsWith("http")) {
            return if (baseUrl.contains("?")) {
                "%s&token=%s&client-language=%s"
            } else {
                "%s?token=%s&client-language=%s"
            }
        }
        var appUrl: String = ""
        // If the base URL is exactly this fixed host, a fixed H5 host replaces the configured H5
        // URL.
        if (BaseUrlConfig.getBaseUrl() == "https://gapi.service.example/") {
            appUrl = "https://h5.service.example/"
        } else {
            appUrl = BaseUrlConfig.getH5Url()
        }
        // Example: feedback becomes <H5
        // host>to-h5/feedback?token=<token>&client-language=<language>.
        return if (baseUrl.contains("?")) {
            "${appUrl}to-h5/%s&token=%s&client-language=%s"
        } else {
            "${appUrl}to-h5/%s?token=%s&client-language=%s"
        }
    }

    @JvmStatic
    fun formatH5Url(value: String): String {
        // Arguments fill the three %s in order: path or URL, token, app language. A literal % in
        // the value would break String.format. A full URL of another host gets an empty token.
        val token = if (value.startsWith("http") && !BaseUrlConfig.isOwnPage(value)) "" else UserController.instance.getToken()
        return String.format(
            buildH5Url(value)
            , value, token, UiUtils.getAppLanguage())
    }


    /**
     * Same templates as buildH5Url, except that relative paths follow the H5 host directly,
     * without to-h5/.
     */
    private fun buildApiUrl(baseUrl: String): String {
        if (baseUrl.startsWith("http")) {
            return if (baseUrl.contains("?")) {
                "%s&token=%s&client-language=%s"
            } else {
                "%s?token=%s&client-language=%s"
            }
        }
        var appUrl: String = ""
        if (BaseUrlConfig.getBaseUrl() == "https://gapi.service.example/") {
            appUrl = "https://h5.service.example/"
        } else {
            appUrl = BaseUrlConfig.getH5Url()
        }
        return if (baseUrl.contains("?")) {
            "${appUrl}%s&token=%s&client-language=%s"
        } else {
            "${appUrl}%s?token=%s&client-language=%s"
        }
    }
    @JvmStatic
    fun formatApiUrl(value: String): String {
        // Unlike formatH5Url, the current token is sent even to full URLs of other hosts.
        return String.format(
            buildApiUrl(value)
            , value, UserController.instance.getToken(), UiUtils.getAppLanguage())
    }

    fun getUserAgreementUrl(): String {
        return formatApiUrl("protocol/2024/PremLive/userAgreement")
    }
    fun getPrivateAgreementUrl(): String = formatApiUrl("protocol/2024/PremLive/privateAgreement")
    fun getFeedbackUrl(): String = formatH5Url("feedback")
    fun getSubmitAdviceUrl(): String = formatH5Url("submit-advice")
    fun getTalentApplyUrl(): String = formatApiUrl("talent/apply")
}
