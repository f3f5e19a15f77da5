package com.norvarix.premlive.preview.extension.entities

/**
 * One image of the preview gallery: the full image, the thumbnail shown while it loads, and
 * whether the viewer may offer it for download.
 */
data class DraggableImageInfo(
    val originImg: String,
    val thumbnailImg: String,
    val isDownLoad: Boolean = true
)
