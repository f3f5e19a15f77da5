/*
 * Formats a count of seconds as hours, minutes and seconds through a string resource; for example,
 * 3725 gives 1, 2 and 5.
 */
package com.norvarix.premlive.video.helper

import com.norvarix.premlive.base.BaseApplication
import com.norvarix.premlive.video.R

fun Int.formatDuration(): String {
    val hours = this / 3600
    val minutes = if (hours > 0) {
        (this % 3600) / 60
    } else {
        this / 60
    }
    val seconds = this % 60

    return BaseApplication.getInstance().getString(R.string.called_time_format, hours, minutes, seconds)
}
