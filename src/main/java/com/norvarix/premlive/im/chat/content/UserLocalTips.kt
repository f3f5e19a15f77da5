/*
 * Text and type of a local tip, mapped to and from JSON.
 */
package com.norvarix.premlive.im.chat.content

import androidx.annotation.Keep

@Keep
data class UserLocalTips(
    var text: String?,
    var type: String?)
