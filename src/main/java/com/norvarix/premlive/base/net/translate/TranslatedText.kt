/*
 * Holds one translated string from the response, or null when absent.
 */
package com.norvarix.premlive.base.net.translate

import java.io.Serializable

data class TranslatedText(var translatedText: String? = null) : Serializable
