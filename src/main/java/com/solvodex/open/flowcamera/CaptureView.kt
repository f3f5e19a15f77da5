/*
 * Frame layout that inflates a capture panel and a send panel and shows one at a time. Clicks on
 * its controls are forwarded to whatever CaptureListener was last set through setCaptureListener.
 * The capture panel is shown first, showSendLayout swaps to the send panel, and delete or
 * resetCapture swaps back. Clicks made before any listener is set are dropped.
 */
package com.solvodex.open.flowcamera

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import click.singleClick
import com.luck.picture.lib.R
import com.luck.picture.lib.databinding.FlowCameraCapturelayoutBinding

class CaptureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private lateinit var binding: FlowCameraCapturelayoutBinding
    private var captureListener: CaptureListener? = null

    init {
        initViews()
    }

    private fun initViews() {
        // The layout attaches to this view, and binding must be assigned here before
        // showCaptureLayout or any click handler uses it.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.flow_camera_capturelayout,
            this,
            true
        )
        showCaptureLayout()

        binding.pictureSend.singleClick {
            captureListener?.onSend()
        }

        binding.viewLayout.singleClick {
            captureListener?.onCapture()
        }

        binding.switchCameraTv.singleClick {
            captureListener?.onSwitchCamera()
        }

        binding.tvDelete.singleClick {
            // Switches back to the capture panel before notifying, so the listener runs with that
            // panel already visible.
            showCaptureLayout()
            captureListener?.onDelete()
        }
    }

    private fun showCaptureLayout() {
        binding.layoutCaptureContent.visibility = VISIBLE
        binding.layoutCaptureSend.visibility = GONE
    }

    fun resetCapture() {
        showCaptureLayout()
    }

    fun setCaptureListener(listener: CaptureListener) {
        this.captureListener = listener
    }

    fun setCaptureEnabled(enabled: Boolean) {
        // No-op.
    }

    fun showSendLayout() {
        binding.layoutCaptureContent.visibility = GONE
        binding.layoutCaptureSend.visibility = VISIBLE
    }

    fun resetSend() {
        showSendLayout()
    }
}
