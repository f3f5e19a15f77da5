/*
 * Pairs a BasicUserInfo with type and content strings; @Keep keeps it intact under minification.
 */
package com.norvarix.premlive.video.im.model

import androidx.annotation.Keep
import com.norvarix.premlive.base.data.model.user.BasicUserInfo

@Keep
data class PublicTextContent(val userInfo: BasicUserInfo, val type: String, val content: String)
