/*
 * Callbacks for recording start, zoom, cancel, error, finish with a duration, and stop.
 */
package com.solvodex.open.flowcamera

interface VideoRecordListener {

    fun onRecordStart(currentTime: Long)

    fun onZoom(zoom: Float)

    fun onRecordCancel()

    fun onRecordError()

    fun onRecordFinish(duration: Long)

    fun onRecordStop()
}
