package com.solvodex.open.flowcamera

import androidx.camera.video.zxxixzzxyz_2

/**
 * Three listed values give 1, one gives 0; anything else throws UnsupportedOperationException.
 */
public fun zxxixzzxyz_2.getQualityIndex(quality: zxxixzzxyz_2): Int {
    return when (quality) {
        zxxixzzxyz_2.wywlyi, zxxixzzxyz_2.xwxlwywlwx, zxxixzzxyz_2.wiyyizlw -> 1
        zxxixzzxyz_2.ywwixlwxiy -> 0
        else -> throw UnsupportedOperationException()
    }
}
