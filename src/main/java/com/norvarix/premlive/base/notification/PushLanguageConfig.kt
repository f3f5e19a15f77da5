/*
 * Holds push text for each language and picks one for the app language.
 */
package com.norvarix.premlive.base.notification

import android.os.Parcelable
import androidx.annotation.Keep
import com.norvarix.premlive.base.utils.UiUtils
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class PushLanguageConfig(
    val zhCN: String?,
    val en: String?,
    val hi: String?,
    val `in`: String?,
) : Parcelable {

    /**
     * Matches only en and hi, and every other language falls back to en, which may be null.
     */
    fun getCurrentContent(): String? {
        val lan = UiUtils.getAppLanguage()

        return when (lan) {
            "en" -> en
            "hi" -> hi
            else -> en
        }
    }

}
