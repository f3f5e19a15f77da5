/*
 * Serializable set of per-language strings, one of which is picked by the app's current language
 * code.
 */
package com.norvarix.premlive.base.data.response

import com.norvarix.premlive.base.utils.UiUtils

import java.io.Serializable

data class MultipleLanguageBean(
    val ar: String?,
    val en: String?,
    val `in`: String?,
    val tr: String?,
    val ur: String?,
    val zh: String?,
): Serializable {

    fun getDisplayString(): String? {
        // Both "in" and "id" map to the `in` field; any other code, such as "fr", falls back to
        // en, which may be null.
        return when(UiUtils.getAppLanguage()) {
            "en" -> en
            "in" -> `in`
            "tr" -> tr
            "ur" -> ur
            "zh" -> zh
            "ar" -> ar
            "id" -> `in`
            else -> {
                en
            }
        }
    }

}
