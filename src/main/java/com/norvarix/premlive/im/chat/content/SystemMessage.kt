package com.norvarix.premlive.im.chat.content

import androidx.annotation.Keep

/**
 * System notice carried as JSON in a SystemCustomMessageContent's data; a missing title or
 * content hides its line, [url] is opened on a click when present.
 */
@Keep
data class SystemMessage(
    var title: SystemMsgTitle?,
    var content: SystemMsgContent?,
    var url: String?
)
