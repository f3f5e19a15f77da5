/*
 * Serializable label with an id, a selection flag and names in several languages; showName returns
 * one of those names based on the app's current language.
 */
package com.norvarix.premlive.base.data.response.label

import com.norvarix.premlive.base.utils.LocaleUtils
import java.io.Serializable

class ViolationLabelResponse : Serializable{
    var id =""
    var name : LabelName? = null
    var isSelect = false
    /**
     * Checks Arabic, English, Turkish and Urdu in that order, so the first matching check wins;
     * any other language goes to the else branch.
     */
    val showName :String
        get() {
            name?.let {
                return when {
                    LocaleUtils.isArabic() -> {
                        it.ar
                    }
                    LocaleUtils.isEnglish() -> {
                        it.en
                    }
                    LocaleUtils.isTurkish() -> {
                        it.tr
                    }
                    LocaleUtils.isUrdu()  -> {
                        it.ur
                    }
                    else -> {
                        // True when the app language is a substring of "zh", such as "zh" itself;
                        // any other language returns the `in` name.
                        if("zh".lowercase().contains(LocaleUtils.getAppLanguage())){
                            it.zh
                        }else{
                            it.`in`
                        }
                    }
                }
            }
            // Reached only when name is null, and no language check is made then.
            return ""
        }

    class LabelName : Serializable{
        var zh = ""
        var en = ""
        var ar =""
        var ur  = ""
        var tr =""
        var `in` = ""
    }
}
