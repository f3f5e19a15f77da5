/*
 * One queued download: a URL and every callback waiting on it.
 */
package com.norvarix.premlive.im.notification

class ImageRequest {
    var url: String? = null
    val callbacks: MutableList<ImageCallback> = mutableListOf()
}
