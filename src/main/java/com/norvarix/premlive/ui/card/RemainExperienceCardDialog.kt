/*
 * Shows the user's remaining experience card count and expiry over a looping background video in a
 * bottom sheet, vibrates while open unless a call is in progress, and reports through a callback
 * whether the user confirmed. newInstance fills the arguments and the callback. onViewCreated
 * starts the vibration and subscribes to call events that stop it. initView wires the confirm
 * button and starts the video once the texture surface exists. Confirming sets useConfirmed before
 * dismissing, so onDismiss reports true and any other dismissal reports false; onDismiss also
 * stops vibration and resets and releases the player.
 */
package com.norvarix.premlive.ui.card

import android.content.DialogInterface
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.os.Bundle
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.widget.Checkable
import app.binding2.RemainExperienceCardBinding
import rxbus.EventBus as AppEventBus
import callback.ResultCallback
import click.ClickThrottle
import com.norvarix.premlive.R
import com.norvarix.premlive.base.eventbus.StartOrRecvCallEvent
import com.norvarix.premlive.base.helper.VibrationHelper
import com.norvarix.premlive.base.support.videocall.VideoCallController
import com.norvarix.premlive.base.ui.dialog.BaseBindingBottomSheetDialogFragment
import com.norvarix.premlive.base.ui.fragment.FragmentArgumentDelegate
import com.norvarix.premlive.base.view.wedgit.LightWipeButton
import com.norvarix.premlive.base.viewModel.userModel.UserBackPackCountModel
import java.io.IOException
import logging.LogUtils as AppLog

/**
 * Dialog for remain experience card.
 */
class RemainExperienceCardDialog :
    BaseBindingBottomSheetDialogFragment<RemainExperienceCardBinding>() {

    /** Remaining experience card count */
    var remainCount by FragmentArgumentDelegate<Int>()

    /** Background video path */
    var videoPath by FragmentArgumentDelegate<String>()

    /** Experience card expiration timestamp */
    var expireTime by FragmentArgumentDelegate<Long>()

    /**
     * A plain field rather than a fragment argument, set only by newInstance and cleared at the
     * end of onDismiss, so a later dismissal notifies nobody.
     */
    private var resultCallback: ResultCallback<Boolean>? = null

    /**
     * Only the confirm listener sets this, so a dismissal by swipe, back or an outside tap reports
     * false.
     */
    private var useConfirmed: Boolean = false

    private var mediaPlayer: MediaPlayer = MediaPlayer()

    companion object {

        /**
         * Create an instance with arguments.
         */
        fun newInstance(
            count: Int,
            expireTime: Long,
            path: String,
            callback: ResultCallback<Boolean>
        ): RemainExperienceCardDialog {
            val dialog = RemainExperienceCardDialog()
            dialog.remainCount = count
            dialog.expireTime = expireTime
            dialog.videoPath = path
            dialog.resultCallback = callback
            return dialog
        }

    }

    /**
     * Return the layout resource id associated with this fragment.
     */
    override fun getLayoutResId(): Int {
        return R.layout.app_dialog_remain_experience_card
    }

    /** Notify the final dialog result when the dialog is dismissed. */
    override fun onDismiss(dialog: DialogInterface) {
        // Runs before the super call and the player cleanup, passing useConfirmed as it stands at
        // this moment.
        resultCallback?.onResult(useConfirmed)
        super.onDismiss(dialog)
        // Cancels the vibration that scheduleCallPrompt may have started, on every dismissal.
        refreshCallState()
        // The player belongs to this dialog and is reset and released on every dismissal,
        // whether or not playback started.
        mediaPlayer.reset()
        mediaPlayer.release()
        resultCallback = null
    }

    /** Stop the prompt as soon as a call is started or received. */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is bound to this fragment's lifecycle, and each StartOrRecvCallEvent
        // cancels the vibration.
        AppEventBus.getInstance().observe(
            StartOrRecvCallEvent::class.java,
            this.lifecycle
        ) { refreshCallState() }
        scheduleCallPrompt()
        binding.tvExpires.text = UserBackPackCountModel.Companion.formatExpireTime(expireTime)
    }

    /**
     * Initialize the dialog views.
     */
    override fun initView() {
        super.initView()

        binding.tvNumber.text = "$remainCount"
        // Clicks closer than 800 ms to the last accepted one are ignored.
        binding.confirmButton.setOnClickListener(SingleClickListener(binding.confirmButton, 800, this))

        binding.videoView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(
                surfaceTexture: SurfaceTexture,
                width: Int,
                height: Int
            ) {
                // Playback is set up only once the TextureView has a surface, and both listeners
                // are attached before prepareAsync, so looping playback starts as soon as
                // preparation finishes.
                mediaPlayer.setSurface(Surface(surfaceTexture))
                mediaPlayer.setOnPreparedListener {
                    mediaPlayer.isLooping = true
                    mediaPlayer.start()
                }
                // Runs when the video dimensions become known, which is the first point at which
                // adjustVideoScale can read them.
                mediaPlayer.setOnVideoSizeChangedListener { _, _, _ ->
                    adjustVideoScale(mediaPlayer, binding.videoView)
                }
                try {
                    mediaPlayer.setDataSource(videoPath)
                    mediaPlayer.prepareAsync()
                } catch (e: IOException) {
                    // A failed data source is only logged, so the video area stays empty while the
                    // count, expiry and button still work.
                    AppLog.logError("RemainExperienceCardDialog", e.message)
                }
            }

            override fun onSurfaceTextureSizeChanged(
                surfaceTexture: SurfaceTexture,
                width: Int,
                height: Int
            ) {
            }

            // Returning true tells the TextureView to release the SurfaceTexture itself.
            override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean = true
            override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {}
        }
    }

    class SingleClickListener constructor(
        private val clickedView: View,
        private val intervalMillis: Long,
        private val dialog: RemainExperienceCardDialog
    ) :
        View.OnClickListener {

        override fun onClick(v: View?) {
            val currentTimeMillis = System.currentTimeMillis()
            // A click counts if more than intervalMillis has passed since the last recorded click
            // on this view, or always if the view is Checkable.
            if (currentTimeMillis - ClickThrottle.getLastClickTime(clickedView) > intervalMillis || clickedView is Checkable) {
                ClickThrottle.setLastClickTime(clickedView, currentTimeMillis)
                try {
                    val confirmButton = clickedView as LightWipeButton
                    // This must be set before dismiss, because onDismiss reads it to build the
                    // result.
                    dialog.useConfirmed = true
                    dialog.dismiss()
                } catch (e: Throwable) {
                    // A throwable here is logged and not rethrown.
                    AppLog.logThrowable("singleClick", e, false)
                }
            }
        }

    }

    /** Stop the prompt. */
    private fun refreshCallState() {
        VibrationHelper.instance.cancel()
    }

    /** Start the prompt unless a call is active. */
    private fun scheduleCallPrompt() {
        // No vibration is started while a call is in progress.
        if (VideoCallController.instance.isCalling()) {
            return
        }
        VibrationHelper.instance.vibrate(1000L, 0, 1000L, 50)
    }

    private fun adjustVideoScale(mediaPlayer: MediaPlayer, textureView: View) {
        val videoWidth = mediaPlayer.videoWidth
        val videoHeight = mediaPlayer.videoHeight
        // For a 1920x1080 video in a 1000x1000 view, the ratios are 1.78 and 1.0, so scale is 1.78
        // and scaleX widens the view. For a 1080x1920 video, scale is 0.5625 and scaleY becomes
        // 1.78, which restores the video's proportions along the other axis.
        val videoAspectRatio = videoWidth.toFloat() / videoHeight
        val textureViewAspectRatio = textureView.width.toFloat() / textureView.height
        val scale = videoAspectRatio / textureViewAspectRatio
        if (scale >= 1.0f) {
            textureView.scaleX = scale
        } else {
            textureView.scaleY = 1.0f / scale
        }
    }

}
