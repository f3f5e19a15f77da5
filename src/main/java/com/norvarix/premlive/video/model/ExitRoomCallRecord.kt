/*
 * Call duration and amount, plus whole seconds derived from the duration.
 */
package com.norvarix.premlive.video.model

import androidx.annotation.Keep

@Keep
data class ExitRoomCallRecord(
    val callDuration: Long = -1,
    val calculateAmount: Long = 0
) {

    /**
     * Integer division truncates: 2500 gives 2, and the default -1 gives 0.
     */
    val totalSecond: Int
        get() = (callDuration / 1000).toInt()
}
