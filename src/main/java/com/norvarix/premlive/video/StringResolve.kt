/*
 * Extensions that substitute the pending uid and map null to -1.
 */
package com.norvarix.premlive.video

// pendingUid 为空时返回自身，否则返回 pendingUid
fun String.resolveOrDefault() = GlobalCallManager.instance.run {
    // For example, "42" with pending uid "7" gives "7".
    if (getPendingUid().isEmpty()) {
        this@resolveOrDefault
    } else {
        getPendingUid()
    }
}


fun Int?.toLongOrMinusOne(): Long = if (this == null) -1L else {
    this.toLong()
}
