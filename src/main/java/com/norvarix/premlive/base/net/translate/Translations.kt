/*
 * Wraps the list of translated entries parsed from the response.
 */
package com.norvarix.premlive.base.net.translate

import java.io.Serializable

data class Translations(var translations: List<TranslatedText>? = null) : Serializable
