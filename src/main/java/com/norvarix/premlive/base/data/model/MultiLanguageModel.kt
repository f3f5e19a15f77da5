/*
 * Holds one text in several languages, and getCurName picks the entry that matches the app
 * language; Gson reads the JSON key "in" into inStr.
 */
package com.norvarix.premlive.base.data.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.norvarix.premlive.base.utils.UiUtils

import java.io.Serializable

import kotlinx.parcelize.Parcelize

@Parcelize
data class MultiLanguageModel(
    var zh: String? = "",
    var en: String? = "",
    var ar: String? = "",
    var ur: String?= "",
    @SerializedName("in")
    var inStr: String? = "",
    var tr: String? =""
) : Serializable, Parcelable {
    fun getCurName(): String? {
        val lanCode = UiUtils.getAppLanguage()
        // Each branch tests whether the app code is a prefix of the listed code, so "ar" gives ar
        // but "ar-SA" falls through to en.
        return when {
            "ar".startsWith(lanCode) -> ar

            "tr".startsWith(lanCode) -> tr

            "ur".startsWith(lanCode) -> ur

            "in".startsWith(lanCode) || "id".startsWith(lanCode)-> {
                inStr
            }

            "zh".startsWith(lanCode) -> zh

            else -> en
        }
    }
}
