/*
 * A full-screen activity plays one video whose address arrives as an intent extra, preferring a
 * downloaded local copy when one exists and otherwise streaming the URI. Once the player is
 * prepared, the cover image and loading dialog are removed and a 20 ms ticker keeps the seek bar
 * and elapsed-time label in step with playback. When a clip completes, the same source is set and
 * started again, so playback loops. Play and pause taps go through throttled listeners into
 * updateStatus, the seek bar pauses the ticker while dragged, and dragging the video downward
 * shrinks it and closes the screen past a threshold.
 */
package com.norvarix.premlive.base.video

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.VideoView
import com.norvarix.lib.library.component.view.IconTextView
import com.norvarix.premlive.base.R
import com.norvarix.premlive.base.ui.activity.BaseActivity
import com.norvarix.premlive.base.utils.DateUtils
import com.norvarix.premlive.base.utils.DisplayUtils
import com.norvarix.premlive.base.utils.ImageUtils
import com.norvarix.premlive.base.utils.ToastUtils
import com.uber.autodispose.ObservableSubscribeProxy
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import app.binding3.VideoPlayBinding
import logging.FileUtils
import logging.LogUtils
import logger.Logger
import click.ClickThrottle
import rxkit.LifecycleScopes as LifecycleScopeUtils
import java.util.concurrent.TimeUnit

class VideoPlayActivity : BaseActivity() {
    private lateinit var binding: VideoPlayBinding //lateinit 是kotlin中用于表示：等会儿再初始化的关键字
    /**
     * Raw screen coordinates captured on ACTION_DOWN; later move and up events measure their
     * offsets from this origin.
     */
    private var downX = 0f
    private var downY = 0f
    /**
     * Read once from the intent in initData; null or empty makes setVideoPathToPlay show a toast
     * instead of playing.
     */
    private var videoUrl: String? = null

    private fun initData() {
        videoUrl = intent?.getStringExtra(KEY_EXTRA_URL)
        // Runs before initView, so the cover image loader there already sees the url.
        setVideoPathToPlay()
    }

    /**
     * Holds the single active progress ticker so it can be replaced or cancelled.
     */
    private var progressDisposable: Disposable? = null

    private fun startRefreshProgress() {
        // Disposing any earlier ticker first keeps only one running, since this is called again on
        // every prepare and after every seek.
        progressDisposable?.dispose()
        progressDisposable = Observable
            .interval(20, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`<ObservableSubscribeProxy<Long>>(LifecycleScopeUtils.autoDisposable<Long>(lifecycle))
            .subscribe {
                updateProgress()
            }
    }

    private fun stopRefreshProgress() {
        progressDisposable?.dispose()
        progressDisposable = null
    }

    private fun updateProgress() {
        val totalTime = binding.videoView.duration
        val currentTime = binding.videoView.currentPosition
        // Maps playback onto a 0 to 1000 scale, for example 15000 ms into a 60000 ms clip gives
        // 0.25 × 1000 = 250.
        val percentage = 1.0 * 1000 * (currentTime / totalTime.toDouble())
        binding.sbVideo.setProgress(percentage.toInt())
        binding.tvCurrentTime.text = DateUtils.formatDurationLong(currentTime.toLong())
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        binding.btnClose.setOnClickListener(
            CloseOnClickListener(
                binding.btnClose,
                800L,
                this
            )
        )

        // Re-setting and starting the same source on completion is what makes the video loop.
        binding.videoView.setOnCompletionListener {
            setVideoPathToPlay()
        }
        // Fires after each source is prepared, including the restarts from the completion
        // listener.
        binding.videoView.setOnPreparedListener { mp ->
            dismissLoadingDialog()
            fixVideoToCenterCrop(mp, binding.videoView)
            startRefreshProgress()
            binding.imgCover.visibility = View.GONE
            binding.tvDuration.text = getDuration(mp)
        }

        binding.btnPlayCenter.setOnClickListener(
            ToggleImageClickListener(
                binding.btnPlayCenter,
                800L,
                this
            )
        )
        binding.btnStartOrPause.setOnClickListener(
            ToggleIconTextClickListener(
                binding.btnStartOrPause,
                800L,
                this
            )
        )
        binding.sbVideo.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}

            // Stops the ticker while the thumb is held so the timer does not pull the thumb back
            // to the playing position.
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                stopRefreshProgress()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                startRefreshProgress()
                try {
                    // Reverses the 0 to 1000 mapping, for example progress 250 on a 60000 ms clip
                    // seeks to 0.25 × 60000 = 15000 ms.
                    val percentage = binding.sbVideo.progress / 1000.0
                    val position = binding.videoView.duration * percentage
                    binding.videoView.seekTo(position.toInt())
                } catch (e: Exception) {
                    LogUtils.logWarn(TAG, e.message)
                }
            }
        })

        ClickThrottle.setLastClickTime(binding.sbVideo, 0)
        ImageUtils.loadObject(binding.imgCover, videoUrl, R.drawable.base_bg_image_default)
        binding.layoutVideo.setOnTouchListener { v, event ->
            handlerTouch(event)
            // Returning false leaves the event unconsumed by this listener.
            false
        }
    }

    /**
     * 将视频内容填充布局，但超出的部分被裁减
     * @param mp 视频播放器
     * @param view 播放视频的控件
     */
    private fun fixVideoToCenterCrop(mp: MediaPlayer, view: VideoView) {
        //先强行设置宽高为match_parent
        val layoutParams = view.layoutParams

        // The view is forced to fill its parent before scaling, so the ratio below compares
        // against the full layout size.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT

        view.layoutParams = layoutParams

        val videoRatio = mp.videoWidth.toFloat() / mp.videoHeight.toFloat()
        val viewRatio = view.width.toFloat() / view.height.toFloat()
        // For a 1920×1080 video (1.778) in a 1080×1920 view (0.5625), scale is 3.16, so only the
        // width is stretched and the overflow is cut off; a 1080×1920 video in a square view gives
        // 0.5625, so the height is stretched by 1.778 instead.
        val scale = videoRatio / viewRatio
        if (scale >= 1.0f) {
            view.scaleX = scale
        } else {
            view.scaleY = 1f / scale
        }
    }

    private fun setVideoPathToPlay() {
        val url = videoUrl

        if (url.isNullOrEmpty()) {
            ToastUtils.showToast("url is null")
        } else {
            // A previously downloaded file takes priority over streaming the same address.
            val localPath = checkLocalPath()
            if (!localPath.isNullOrEmpty()) {
                binding.videoView.setVideoPath(localPath)
            } else {
                binding.videoView.setVideoURI(Uri.parse(videoUrl))
            }
            binding.videoView.start()
        }
    }

    /**
     * Returns the download path only when that file exists; otherwise it passes the url to the
     * Logger download call and returns null so the caller streams the URI.
     */
    private fun checkLocalPath(): String? {
        return videoUrl?.let {
            val filePath = FileUtils.getDownloadPath(it, null)
            if (FileUtils.fileExists(filePath))
                return filePath
            else
                Logger.getInstance().download(TAG, videoUrl, null)
            return null
        }
    }

    private fun getDuration(mediaPlayer: MediaPlayer): String {
        val duration = mediaPlayer.duration
        return DateUtils.formatDurationLong(duration.toLong())
    }


    /**
     * Every click handler here shares one pattern: clicks within interval milliseconds of the last
     * accepted one are ignored unless the view is Checkable, the accepted time is stored through
     * ClickThrottle, and any throwable is logged instead of propagated.
     */
    class CloseOnClickListener(
        private val targetView: View,
        private val interval: Long,
        private val activity: VideoPlayActivity
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            val now: Long = System.currentTimeMillis()
            val lastClickTime: Long = ClickThrottle.getLastClickTime(targetView)
            if ((now - lastClickTime) > interval || targetView is Checkable) {
                ClickThrottle.setLastClickTime(targetView, now)
                try {
                    val view = targetView as IconTextView
                    // Closes the player screen on an accepted click.
                    activity.finish()
                } catch (ex: Throwable) {
                    LogUtils.logThrowable("singleClick", ex, false)
                }
            }
        }
    }


    class ToggleImageClickListener(
        private val targetView: View,
        private val interval: Long,
        private val activity: VideoPlayActivity
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            val now: Long = System.currentTimeMillis()
            val lastClickTime: Long = ClickThrottle.getLastClickTime(targetView)
            if ((now - lastClickTime) > interval || targetView is Checkable) {
                ClickThrottle.setLastClickTime(targetView, now)
                try {
                    val view = targetView as ImageView
                    // Play and pause on the centre image follow the same path as the bottom
                    // button, so both stay in sync through updateStatus.
                    activity.updateStatus()
                } catch (ex: Throwable) {
                    LogUtils.logThrowable("singleClick", ex, false)
                }
            }
        }
    }

    class ToggleIconTextClickListener(
        private val targetView: View,
        private val interval: Long,
        private val activity: VideoPlayActivity
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            val now: Long = System.currentTimeMillis()
            val lastClickTime: Long = ClickThrottle.getLastClickTime(targetView)
            if ((now - lastClickTime) > interval || targetView is Checkable) {
                ClickThrottle.setLastClickTime(targetView, now)
                try {
                    val view = targetView as IconTextView
                    activity.updateStatus()
                } catch (ex: Throwable) {
                    LogUtils.logThrowable("singleClick", ex, false)
                }
            }
        }
    }

    /**
     * 处理下拉拖动手势：跟随手指缩放和位移，松手时下拉超过屏幕高度的十分之一则关闭页面，否则复位
     */
    private fun handlerTouch(event: MotionEvent) {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                downY = event.rawY
            }

            MotionEvent.ACTION_MOVE -> {
                val currentY = event.rawY
                val currentX = event.rawX
                // Only downward drags move the video; upward movement leaves it where it was.
                if (currentY > downY) {
                    val translationX = currentX - downX
                    val translationY = currentY - downY
                    // The video shrinks in proportion to the drag, for example a 400 px drag on a
                    // 2000 px tall screen gives (2000 − 400) / 2000 = 0.8.
                    val scale = (DisplayUtils.getScreenHeight() - translationY) / DisplayUtils.getScreenHeight()
                    binding.layoutVideo.scaleX = scale
                    binding.layoutVideo.scaleY = scale
                    binding.layoutVideo.translationX = translationX
                    binding.layoutVideo.translationY = translationY
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val totalMove = event.rawY - downY
                // On that same 2000 px screen the release threshold is 200 px; anything shorter
                // snaps the video back to full size and no offset.
                if (totalMove > DisplayUtils.getScreenHeight() * 1 / 10) {
                    finish()
                } else {
                    binding.layoutVideo.scaleX = 1f
                    binding.layoutVideo.scaleY = 1f
                    binding.layoutVideo.translationX = 0f
                    binding.layoutVideo.translationY = 0f
                }
            }
        }
    }


    internal fun updateStatus() {
        // The state is read from the player itself, not stored, so each call flips whatever the
        // player is currently doing.
        if (binding.videoView.isPlaying) {
            binding.videoView.pause()
            binding.btnStartOrPause.text = "\ue96a" //播放
            // The centre play button is shown only while paused.
            binding.btnPlayCenter.visibility = View.VISIBLE
        } else {
            binding.videoView.start()
            binding.btnStartOrPause.text = "\ue987" //暂停
            binding.btnPlayCenter.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be inflated before initData, because setVideoPathToPlay uses the video
        // view.
        binding = VideoPlayBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initData()
        initView()
        // The loading dialog is dismissed by the prepared listener set up in initView.
        showLoadingDialog()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the progress ticker along with the screen.
        stopRefreshProgress()
    }

    companion object {

        private const val TAG = "VideoPlayActivity"
        private const val KEY_EXTRA_URL = "KEY_EXTRA_URL"
        private const val KEY_EXTRA_IMAGE_BEAN = "KEY_EXTRA_IMAGE_BEAN"

        /**
         * Entry point for other screens: it puts the url under KEY_EXTRA_URL, where initData reads
         * it.
         */
        fun launch(context: Context, url: String) {
            val intent = Intent(context, VideoPlayActivity::class.java)
            intent.putExtra(KEY_EXTRA_URL, url)
            context.startActivity(intent)
        }

    }
}
