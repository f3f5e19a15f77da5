/*
 * Holds view and thumbnail dimensions together with the ImageView scale type.
 */
package com.norvarix.premlive.im.helper

import android.widget.ImageView

data class ImageSizeInfo(
    val viewWidth: Float,
    val viewHeight: Float,
    val thumbnailWidth: Float,
    val thumbnailHeight: Float,
    val scaleType: ImageView.ScaleType
)
