/*
 * Shows a centred retention dialog with a muted, looping video and either a discounted
 * first-recharge offer or a "return" button with a short countdown. The companion decides whether
 * to show the dialog at all and keeps one shared video path, picked at random from config, for
 * every instance. Construction inflates the views, starts video setup, fetches the shop list and
 * logs the display event. The shop result decides which branch appears. Every close path goes
 * through dismiss(), which stops the timer, resets the player and picks a new video; only the
 * close button also runs the caller's close callback.
 */
package com.norvarix.premlive.base.pay

import android.content.Context
import android.graphics.Outline
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.net.Uri
import android.os.CountDownTimer
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.Checkable
import com.norvarix.lib.core.net.model.Response
import com.norvarix.premlive.base.BaseApplication
import com.norvarix.premlive.base.R
import com.norvarix.premlive.base.data.model.pay.PJumpType
import com.norvarix.premlive.base.data.model.pay.Recharge
import com.norvarix.premlive.base.data.model.pay.RechargeListResponse
import com.norvarix.premlive.base.net.ApiClient
import com.norvarix.premlive.base.rx.RxUtils
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.base.ui.activity.BaseActivity
import com.norvarix.premlive.base.ui.dialog.CenterDialog
import com.norvarix.premlive.base.utils.ImageUtils
import com.norvarix.premlive.base.utils.ToastUtils
import com.norvarix.premlive.base.utils.ktx.intDpToPx as dpToPxInt
import com.norvarix.premlive.base.utils.statistical.RechargeStatisticalUtils
import com.norvarix.premlive.base.utils.statistical.RechargeStatisticalUtils.PopUpAction
import com.norvarix.premlive.base.utils.statistical.RechargeStatisticalUtils.PopUpType
import com.norvarix.premlive.base.utils.statistical.RechargeStatisticalUtils.RechargeSource
import java.io.IOException
import java.util.HashMap
import databinding.PaymentRetainBinding
import logging.FileUtils
import logging.LogUtils
import app.net.ResponseObserver
import logger.Logger
import click.ClickThrottle
import util.MathUtils as NumberUtils

class PaymentRetainDialogFragment(
    context: Context,
    private val closeable: CloseRunnable
) : CenterDialog(context) {
    companion object {
        /**
         * Shared by all dialog instances. An empty value means no video has been picked yet, so
         * loadVideoPath will choose one.
         */
        private var videoPath: String = ""

        /**
         * With a null context, or when the pay-retain config flag is off, the callback runs at
         * once and no dialog appears. Otherwise the dialog owns the callback and runs it only from
         * the close button.
         */
        fun showIfNeeded(context: Context?, closeable: () -> Unit) {
            val runnable = CloseRunnable(closeable)
            context?.apply {
                if (UserController.getBaseConfig().isPayRetain()) {
                    PaymentRetainDialogFragment(this, runnable).show()
                } else {
                    runnable.run()
                }
            } ?: runnable.run()
        }

        fun setVideoPath(videoPath: String) {
            PaymentRetainDialogFragment.videoPath = videoPath
        }

        fun getVideoPath() = videoPath

        /**
         * Returns the local download path when that file exists. Otherwise it returns the remote
         * path and passes it to Logger's download call. A false forceUpdate keeps the stored
         * choice.
         */
        fun getVideoPath(forceUpdate: Boolean): String {
            val videoPath = loadVideoPath(forceUpdate)
            val filePath = FileUtils.getDownloadPath(videoPath, null)
            return if (FileUtils.fileExists(filePath)) {
                filePath
            } else {
                videoPath.also {
                    Logger.getInstance().download("PaymentRetainDialogFragment", videoPath, null)
                }
            }
        }

        /**
         * A new random URL is stored only when none is stored or when forced. If the config list
         * is empty, the stored path stays empty.
         */
        private fun loadVideoPath(forceUpdate: Boolean): String {
            if (getVideoPath().isEmpty() || forceUpdate) {
                setVideoPath(randomUrl)
            }
            return getVideoPath()
        }

        /**
         * Two-level random pick: first a random group from the config list, then a random URL
         * inside it. An empty group falls back to an empty path.
         */
        private val randomUrl: String
            get() {
                val urlList = UserController.getBaseConfig().getPayVideoUrlList()
                if (urlList.isEmpty()) return ""
                return urlList.random().takeIf { it.isNotEmpty() }?.random()
                    ?: listOf("").random()
            }
    }

    /**
     * Inflated during construction so that init can set it as the content view.
     */
    private var binding = PaymentRetainBinding.inflate(layoutInflater)
    private var currentRecharge: Recharge? = null

    /**
     * One player per dialog. dismiss() resets it to idle rather than releasing it.
     */
    private var mediaPlayer = MediaPlayer()
    private var countDownTimer: CountDownTimer? = null
    /**
     * The default stays until the shop response replaces it. It is handed to SingleRechargeDialog.
     */
    private var jumpType = PJumpType()

    /**
     * setContentView must come before setupViews, because the listeners, outline and texture
     * callback all act on the inflated views.
     */
    init {
        setContentView(binding.root)
        setupViews()
        RechargeStatisticalUtils.trackInsufficientCoinsPopup(
            RechargeSource.PAY_RETAIN.source,
            PopUpType.REMAIN_RECHARGE.type,
            PopUpAction.DISPLAY.action
        )
    }

    override fun dismiss() {
        releaseResources()
        super.dismiss()
    }

    private fun runCloseCallback() {
        closeable.run()
    }

    /**
     * The player is reset to idle but stays with this instance. A fresh random video is stored in the
     * companion, so the next dialog plays something else.
     */
    private fun releaseResources() {
        // Cancelling stops onFinish from calling dismiss() again after the dialog is already
        // closed.
        countDownTimer?.cancel()
        mediaPlayer.reset()
        // Pick a new video for the next time the dialog is shown
        getVideoPath(true)
    }

    /**
     * Requests the gold recharge shop with a lifecycle-bound subscription tied to this dialog.
     * Both a response with no qualifying item and a failure fall back to the countdown branch.
     */
    private fun fetchRechargeList() {
        RxUtils.subscribeWithLifecycleCallback(
            ApiClient.getApi().getShop(
                "GOLD",
                "RECHARGE_SHOP"
            ),
            this,
            object : ResponseObserver<Response<RechargeListResponse>> {
                override fun onNext(response: Response<RechargeListResponse>) {
                    // Stored even when no item qualifies, so it always reflects the latest
                    // response.
                    jumpType = response.data.pJumpType
                    // Keeps items that have a discount and the first-recharge flag. Example: of
                    // three items where only the second has both, the second is the one displayed.
                    val list = response.data.rechargeList.filter {
                        it.hasDiscount() && it.useFirstRecharge
                    }
                    val recharge = list.getOrNull(0)
                    if (recharge == null) {
                        setDiscountVisible(false)
                        startCountDown()
                    } else {
                        setDiscountVisible(true)
                        updateRechargeView(recharge)
                    }
                }

                // Shows the error message and code as a toast, then takes the same fallback as an
                // empty list.
                override fun onFailure(errorResponse: Response<*>) {
                    ToastUtils.showToast(errorResponse.messageAndCode)
                    setDiscountVisible(false)
                    startCountDown()
                }
            })
    }

    /**
     * Clips the container, video included, to the rounded rectangle from RoundOutlineProvider.
     */
    private fun setupOutline() {
        binding.dialogContainer.apply {
            clipToOutline = true
            outlineProvider = RoundOutlineProvider()
        }
    }

    /**
     * All three click listeners ignore repeat clicks on the same view within 800 ms.
     */
    private fun setupViews() {
        binding.closeButton.apply {
            setOnClickListener(ImageClickDismissListener(this, 800, this@PaymentRetainDialogFragment))
        }
        binding.returnTv.apply {
            setOnClickListener(SingleClickDismissListener(this, 800, this@PaymentRetainDialogFragment))
        }
        setupOutline()
        setupVideo()
        fetchRechargeList()
    }

    private fun setupVideo() {
        binding.videoTexture.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            // The player gets its surface only once the texture exists. Playback then starts
            // asynchronously: prepareAsync leads to the prepared listener, which turns on looping
            // and starts.
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                mediaPlayer.setSurface(Surface(surface))
                mediaPlayer.setOnPreparedListener {
                    mediaPlayer.isLooping = true
                    mediaPlayer.start()
                }

                // The lambda's width and height are the video's own size, and they shadow the
                // surface size. They are passed to videoTexture.updateTransform.
                mediaPlayer.setOnVideoSizeChangedListener { mp: MediaPlayer?, width: Int, height: Int ->
                    binding.videoTexture.updateTransform(width, height)
                }

                try {
                    val customHeader = HashMap<String, String>().apply {
                        this["Content-Type"] = "video/mp4"
                        this["Accept-Ranges"] = "bytes"
                        this["Status"] = "206"
                        this["Cache-control"] = "no-cache"
                    }
                    // false reuses the stored path. This is the local file once it exists,
                    // otherwise the remote URL.
                    mediaPlayer.setDataSource(context, Uri.parse(getVideoPath(false)), customHeader)
                    mediaPlayer.setVolume(0f, 0f)
                    mediaPlayer.prepareAsync()
                } catch (ex: IOException) {
                    LogUtils.logError("PaymentRetainDialogFragment", ex.message)
                }
            }

            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}

            // Returning true lets the TextureView release the SurfaceTexture itself.
            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean = true

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
        }
    }

    /**
     * currentRecharge is what RechargeClickListener later passes on. The click listener is
     * attached only in this branch.
     */
    private fun updateRechargeView(recharge: Recharge) {
        this.currentRecharge = recharge
        ImageUtils.loadImage(binding.rechargeIcon, recharge.icon)
        binding.priceText.text = recharge.displayPriceWithSymbol()
        binding.goldNumText.text = "${recharge.goldNum}"
        binding.priceOffTv.setPriceOff(recharge.discountRatio)
        binding.discountRechargeRoot.setOnClickListener(
            RechargeClickListener(
                binding.discountRechargeRoot, 800, this@PaymentRetainDialogFragment
            )
        )
    }

    /**
     * Runs for 6000 ms, ticking every 1000 ms. The tick argument is milliseconds left, despite its
     * name. For example, 4998 ms becomes 4.998 s, which rounds to 5 in the return text.
     */
    private fun startCountDown() {
        countDownTimer = object : CountDownTimer(6000, 1000) {
            override fun onTick(seconds: Long) {
                LogUtils.logDebug("PaymentRetain", "countDown: + $seconds")
                binding.returnTv.text = context.getString(
                    R.string.text_return_n_second,
                    NumberUtils.roundToInt(seconds / 1000f)
                )
            }

            // Ending by timeout only dismisses. The caller's close callback is not run.
            override fun onFinish() {
                dismiss()
            }
        }.also {
            it.start()
        }
    }

    /**
     * The two branches are exclusive: either the return text with its countdown, or the discount
     * badge and offer.
     */
    private fun setDiscountVisible(visible: Boolean) {
        if (visible) {
            binding.returnTv.visibility = View.GONE
            binding.priceOffTv.visibility = View.VISIBLE
            binding.discountRechargeRoot.visibility = View.VISIBLE
        } else {
            binding.returnTv.visibility = View.VISIBLE
            binding.priceOffTv.visibility = View.GONE
            binding.discountRechargeRoot.visibility = View.GONE
        }
    }

    class SingleClickDismissListener(
        private val target: View,
        private val interval: Long,
        private val fragment: PaymentRetainDialogFragment
    ) : View.OnClickListener {
        /**
         * A click counts only if more than interval ms have passed since the last recorded click
         * on the target, or if the target is Checkable. With 800 ms, a click 500 ms after an
         * accepted one is ignored, and one 900 ms after is handled.
         */
        override fun onClick(v: View?) {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ClickThrottle.getLastClickTime(target) > interval || target is Checkable) {
                ClickThrottle.setLastClickTime(target, currentTimeMillis)
                try {
                    singleClick(target)
                } catch (e: Throwable) {
                    // Errors from the action are logged and not rethrown, so a failing dismiss
                    // cannot crash the click dispatch.
                    LogUtils.logThrowable("singleClick", e, false)
                }
            }
        }

        /**
         * The return text only dismisses. The close callback is not run.
         */
        private fun singleClick(view: View) {
            fragment.dismiss()
        }
    }

    class ImageClickDismissListener(
        private val target: View,
        private val interval: Long,
        private val fragment: PaymentRetainDialogFragment
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ClickThrottle.getLastClickTime(target) > interval || target is Checkable) {
                ClickThrottle.setLastClickTime(target, currentTimeMillis)
                try {
                    singleClick(target)
                } catch (e: Throwable) {
                    LogUtils.logThrowable("singleClick", e, false)
                }
            }
        }

        /**
         * Dismisses first, then hands control back to the caller through the close callback. The
         * close button is the only path in this dialog that runs it.
         */
        fun singleClick(imageView: View) {
            fragment.dismiss()
            fragment.runCloseCallback()
        }
    }

    class RechargeClickListener(
        private val target: View,
        private val interval: Long,
        private val fragment: PaymentRetainDialogFragment
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ClickThrottle.getLastClickTime(target) > interval || target is Checkable) {
                ClickThrottle.setLastClickTime(target, currentTimeMillis)
                try {
                    singleClick(target)
                } catch (e: Throwable) {
                    LogUtils.logThrowable("singleClick", e, false)
                }
            }
        }

        /**
         * Does nothing unless the top activity is a BaseActivity, because the purchase dialog
         * needs its supportFragmentManager. The click is tracked even when no recharge was loaded.
         */
        fun singleClick(view: View) {
            BaseApplication.getInstance().topActivity?.let { activity ->
                if (activity is BaseActivity) {
                    val source = RechargeSource.PAY_RETAIN
                    RechargeStatisticalUtils.trackInsufficientCoinsPopup(
                        source.source,
                        PopUpType.REMAIN_RECHARGE.type,
                        PopUpAction.CLICK_RECHARGE.action
                    )
                    fragment.currentRecharge?.let { rechage ->
                        SingleRechargeDialog {
                            // Closing the purchase dialog simulates a close-button click. That
                            // dismisses this dialog and runs the callback, unless the close
                            // button's 800 ms throttle drops the click.
                            fragment.binding.closeButton.performClick()
                        }.apply {
                            singleRecharge = rechage
                            singleSource = source.source
                            singleJumpType = fragment.jumpType
                            show(activity.supportFragmentManager, "PaymentRetain")
                        }
                    }
                }
            }
        }
    }

    /**
     * Rounded rectangle with a 12 dp corner radius, sized to the view's current bounds on every
     * outline query.
     */
    class RoundOutlineProvider : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            outline.setRoundRect(
                0, 0, view.width, view.height, 12.dpToPxInt().toFloat()
            )
        }
    }
}
