/*
 * Result text and duration of a video event, both with defaults.
 */
package com.norvarix.premlive.im.chat.content

import androidx.annotation.Keep

@Keep
data class VideoEventContent(
    val result: String? = "",
    val duration: Long = 0
)
