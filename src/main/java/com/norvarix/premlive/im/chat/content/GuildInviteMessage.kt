package com.norvarix.premlive.im.chat.content

import androidx.annotation.Keep

/**
 * Guild invite carried as JSON in a BusinessCustomMessageContent's data; [url] opens the invite.
 */
@Keep
data class GuildInviteMessage(
    var icon: String?,
    var title: String?,
    var content: String?,
    var url: String?
)
