/*
 * Maps a CameraX video quality to an index: UHD, FHD and HD give 1, SD gives 0, and any other
 * quality throws.
 */
package com.solvodex.open.flowcamera

import androidx.camera.video.Quality

public fun Quality.getQualityIndex(quality: Quality): Int {
    return when (quality) {
        Quality.UHD, Quality.FHD, Quality.HD -> 1
        Quality.SD -> 0
        else -> throw UnsupportedOperationException()
    }
}
