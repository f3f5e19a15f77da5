/*
 * Singleton that picks a random avatar URL from a lazily built list of numbered images.
 */
package com.norvarix.premlive.base.helper

import java.util.Random

object AppCacheDataHelper {
    @JvmField val instance = this
    var cachedUrl: String? = null
        private set

    private val randomMatchImageList by lazy {
        buildList {
            for (i in 1 until 30) {
                add("https://avatars.example/common/server/match/avatar/avatar_$i.png")
            }
        }
    }

    private val imageList get() = randomMatchImageList

    /**
     * nextInt(29) gives indices 0 to 28, covering all 29 entries built for i from 1 to 29.
     */
    fun randomAvatarUrl() = imageList[Random().nextInt(29)]

    fun clearCache() {
    }
}
