/*
 * Serializable holder of a translation reply, exposing its translation list or the first entry's
 * text.
 */
package com.norvarix.premlive.base.net.translate

import java.io.Serializable

/**
 * 多语言翻译返回bean数据
 */
data class TranslateResponse(

    var data: Translations? = null
) : Serializable {

    fun getTranslatedList():  List<TranslatedText>? {
        return data?.translations
    }

    fun getTranslatedText(): String {
        // Empty string when data, the list or the text is null.
        return data?.translations?.get(0)?.translatedText ?: ""
    }
}
