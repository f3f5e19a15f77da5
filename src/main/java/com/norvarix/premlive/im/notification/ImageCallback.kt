/*
 * Receives the result of an image load; the bitmap is null when loading fails.
 */
package com.norvarix.premlive.im.notification

import android.graphics.Bitmap

interface ImageCallback {
    fun onImageLoaded(bitmap: Bitmap?)
}
