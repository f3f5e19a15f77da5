/*
 * Measures, clears and formats the size of the app's internal and external cache folders.
 * cacheDirs gathers the folders and leaves out a missing external one.
 */
package com.norvarix.premlive.base.utils

import android.content.Context
import java.io.File
import java.util.Locale

/**
 * The app's cache: the internal cache folder and the external one when there is one.
 */
object CacheUtils {

    /**
     * Sums the lengths of every file under each folder; the folders themselves add nothing.
     */
    @JvmStatic
    fun getTotalCacheSize(context: Context): Long = cacheDirs(context).sumOf { dir -> dir.walkBottomUp().filter { it.isFile }.sumOf { it.length() } }

    /** Deletes what the cache folders hold; the folders themselves stay. */
    @JvmStatic
    fun clearAllCache(context: Context) {
        cacheDirs(context).forEach { dir -> dir.listFiles()?.forEach { it.deleteRecursively() } }
    }

    /** Bytes as B, KB, MB or GB with two decimals, e.g. 1536 gives "1.50KB". */
    @JvmStatic
    fun formatSize(size: Double): String {
        val units = arrayOf("B", "KB", "MB", "GB")
        var value = size
        var unit = 0
        // Stops at GB, so 2048 GB prints as 2048.00GB.
        while (value >= 1024 && unit < units.size - 1) {
            value /= 1024
            unit++
        }
        // Sizes under 1024 print without decimals, e.g. 512.0 gives 512B.
        return if (unit == 0) "${size.toLong()}B" else String.format(Locale.US, "%.2f%s", value, units[unit])
    }

    private fun cacheDirs(context: Context): List<File> = listOfNotNull(context.cacheDir, context.externalCacheDir)
}
