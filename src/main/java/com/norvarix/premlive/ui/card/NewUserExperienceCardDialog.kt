/*
 * Shows a full-screen card that loops a video behind two tappable views. The video comes from a
 * downloaded local copy when one exists, otherwise from the url itself. Tapping the dismiss view
 * reports code 2 and closes the card. Tapping the callback view reports code 1, runs the callback
 * and closes the card one second later. Every close releases the player and posts a dismiss event
 * on the default bus, and opening the card reports code 0.
 */
package com.norvarix.premlive.ui.card

import android.content.Context
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.net.Uri
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import android.widget.TextView
import callback.CardCallback
import click.ClickThrottle
import com.norvarix.lib.library.view.ScaleTextureView
import com.norvarix.premlive.base.ui.dialog.BaseFullScreenDialog
import com.norvarix.premlive.base.utils.UiUtils
import com.norvarix.premlive.base.utils.ktx.runOnMain
import app.binding2.NewUserExperienceCardBinding
import rxbus.EventBus as EventDispatcher
import java.io.IOException
import logging.FileUtils
import logging.LogUtils
import app.data.model.KeyedValue
import logger.Logger
import app.stats.EventTracker

class NewUserExperienceCardDialog(
    context: Context,
    private val videoUrl: String?,
    private val callback: CardCallback?
) : BaseFullScreenDialog(context) {

    private val binding = NewUserExperienceCardBinding.inflate(layoutInflater)
    private var mediaPlayer: MediaPlayer

    init {
        setContentView(binding.root)
        setupClickListeners()
        // The player is created only after setupClickListeners has installed the texture listener;
        // this ordering works because that listener reads mediaPlayer only later, when the surface
        // becomes available.
        mediaPlayer = MediaPlayer()
    }

    // Returns the cached local file for a remote video, or the url itself when it is not remote.
    private fun resolveLocalPath(): String? {
        // A remote url is usable offline only when its download already exists; otherwise a
        // download starts and null is returned.
        return if (UiUtils.isHttpUrl(videoUrl)) {
            val path = FileUtils.getDownloadPath(videoUrl, null)
            if (FileUtils.fileExists(path)) path
            else {
                Logger.getInstance().download(TAG, videoUrl, null)
                null
            }
        } else {
            videoUrl
        }
    }

    private fun resolveVideoUri(): Uri {
        val localPath = resolveLocalPath()
        // While a remote download is still missing, the player falls back to reading the url
        // directly.
        return if (!localPath.isNullOrEmpty()) {
            Uri.parse(localPath)
        } else {
            Uri.parse(videoUrl)
        }
    }

    /**
     * Playback is wired up only once the TextureView has a surface, so the player always gets a
     * target before setDataSource and prepareAsync run.
     */
    private fun setupVideoView() {
        binding.videoView.scaleType = ScaleTextureView.ScaleType.CENTER_CROP
        binding.videoView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                mediaPlayer.setSurface(Surface(surface))
                // Looping is set in the prepared callback, so the clip restarts on its own until
                // the player is released.
                mediaPlayer.setOnPreparedListener {
                    mediaPlayer.isLooping = true
                    mediaPlayer.start()
                }
                mediaPlayer.setOnVideoSizeChangedListener { _, _, _ ->
                    applyVideoFit(mediaPlayer, binding.videoView)
                }
                // Returning true marks every playback error as handled, so the card stays open
                // without the video.
                mediaPlayer.setOnErrorListener { _, _, _ -> true }

                try {
                    val headers = hashMapOf(
                        "Content-Type" to "video/mp4",
                        "Accept-Ranges" to "bytes",
                        "Status" to "206",
                        "Cache-control" to "no-cache"
                    )
                    mediaPlayer.setDataSource(context, resolveVideoUri(), headers)
                    mediaPlayer.prepareAsync()
                } catch (e: IOException) {
                    LogUtils.logError("PaymentRetainDialogFragment", e.message)
                }
            }

            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}

            // Returning true lets the view release the SurfaceTexture itself.
            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean = true

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
        }
    }

    /**
     * Stretches the view along the axis where the video is relatively wider, cropping the rest.
     * For example, a 1920x1080 video in a 1080x1920 view gives 1.778 / 0.5625 = 3.16, so scaleX
     * becomes 3.16. A 1080x1920 video in a 1080x1080 view gives 0.5625, so scaleY becomes 1.778.
     */
    private fun applyVideoFit(player: MediaPlayer, videoView: View) {
        val videoRatio = player.videoWidth.toFloat() / player.videoHeight
        val viewRatio = videoView.width.toFloat() / videoView.height
        val scale = videoRatio / viewRatio
        if (scale >= 1f) videoView.scaleX = scale
        else videoView.scaleY = 1f / scale
    }

    private fun setupClickListeners() {
        binding.dismissView.setOnClickListener(DismissClickListener(binding.dismissView, 800L, this))
        binding.callbackView.setOnClickListener(CallbackClickListener(binding.callbackView, 800L, this))
        setupVideoView()
    }

    /**
     * Ignores repeat taps on the same view within thresholdMillis, which is 800 ms here, so a
     * second tap after 500 ms does nothing. Checkable targets are never throttled.
     */
    class DismissClickListener(
        private val target: View,
        private val thresholdMillis: Long,
        private val dialog: NewUserExperienceCardDialog
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            val currentTimeMillis = System.currentTimeMillis()
            val lastTime = ClickThrottle.getLastClickTime(target)
            val canClick = currentTimeMillis - lastTime > thresholdMillis || target is Checkable
            val op = target
            if (canClick) {
                ClickThrottle.setLastClickTime(op, currentTimeMillis)
                try {
                    // The target must be a TextView; otherwise the throwable is logged and the
                    // dialog stays open.
                    val view2 = op as TextView
                    EventTracker.reportFreeCardPopup(2, -1L)
                    dialog.dismiss()
                } catch (th: Throwable) {
                    LogUtils.logThrowable("singleClick", th, false)
                }
            }
        }
    }

    /**
     * Uses the same throttle rule as DismissClickListener, but the target must be a LinearLayout.
     */
    class CallbackClickListener(
        private val target: View,
        private val thresholdMillis: Long,
        private val dialog: NewUserExperienceCardDialog
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            val currentTimeMillis = System.currentTimeMillis()
            val lastTime = ClickThrottle.getLastClickTime(target)
            val canClick = currentTimeMillis - lastTime > thresholdMillis || target is Checkable
            val op = target
            if (canClick) {
                ClickThrottle.setLastClickTime(op, currentTimeMillis)
                try {
                    val view2 = op as LinearLayout
                    EventTracker.reportFreeCardPopup(1, -1L)
                    dialog.callback?.onCallback()
                    // The dialog closes one second after the callback runs, on the main thread.
                    runOnMain(1_000L) { dialog.dismiss() }
                } catch (th: Throwable) {
                    LogUtils.logThrowable("singleClick", th, false)
                }
            }
        }
    }

    companion object {
        private const val TAG = "NewUserExperienceCardDialog"
    }

    override fun dismiss() {
        // The player is released before the dismiss event is posted and the window closes.
        mediaPlayer.release()
        EventDispatcher.getDefault().post(KeyedValue<Any>("EVENT_NEW_USER_CARD_DISMISS"))
        super.dismiss()
    }

    override fun onStart() {
        super.onStart()
        // Code 0 is reported each time the dialog starts, separately from the tap codes 1 and 2.
        EventTracker.reportFreeCardPopup(0, -1L)
    }
}
