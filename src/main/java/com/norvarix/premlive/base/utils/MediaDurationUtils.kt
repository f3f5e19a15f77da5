/*
 * Reads a media source's duration in milliseconds with MediaMetadataRetriever. Both methods run
 * the same steps and return 0 on any exception.
 */
package com.norvarix.premlive.base.utils

import android.media.MediaMetadataRetriever

object MediaDurationUtils {
    
    fun getVideoDurationMs(uri: String?): Long {
        try {
            val mediaMetadataRetriever = MediaMetadataRetriever()
            // The URI string is the data source, and an empty header map is passed with it.
            mediaMetadataRetriever.setDataSource(uri, emptyMap<String, String>())
            val duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            // Missing duration metadata makes !! throw, which the catch turns into a result of 0.
            val timeInMilliseconds = duration!!.toLong()
            mediaMetadataRetriever.release()
            return timeInMilliseconds
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }

    /**
     * Returns the same millisecond value as getVideoDurationMs.
     */
    fun getVideoDuration(uri: String?): Long {
        try {
            val mediaMetadataRetriever = MediaMetadataRetriever()
            mediaMetadataRetriever.setDataSource(uri, emptyMap<String, String>())
            val duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            val timeInMilliseconds = duration!!.toLong()
            mediaMetadataRetriever.release()
            return timeInMilliseconds
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }
}
