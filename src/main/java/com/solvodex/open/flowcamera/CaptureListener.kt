/*
 * Callbacks that a CaptureView fires when its capture, delete, switch-camera or send controls are
 * clicked.
 */
package com.solvodex.open.flowcamera

interface CaptureListener {

    fun onCapture()

    fun onDelete()

    fun onSwitchCamera()

    fun onSend()
}
