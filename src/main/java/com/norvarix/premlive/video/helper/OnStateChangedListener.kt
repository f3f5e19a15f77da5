/*
 * Callback interface that reports an Int state together with an enabled flag.
 */
package com.norvarix.premlive.video.helper

interface OnStateChangedListener {
    fun onStateChanged(
        enabled: Boolean,
        state: Int
    )
}
