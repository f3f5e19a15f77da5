/*
 * Records a voice message while the panel is visible and reports it through RecordListener. Making
 * the view VISIBLE starts AudioRecorder, a 300 ms timer that cycles the hint text and shows
 * elapsed seconds, and a wave animation. Making it GONE or detaching it stops them. After
 * minDurationMs, a delayed runnable fades out the recording panels and reveals the cancel and send
 * buttons. Send stops any running recording and reports the file once with its length in whole
 * seconds. Cancel stops the recording, deletes the file and reports a cancel.
 */
package com.norvarix.premlive.im.input

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.databinding.DataBindingUtil
import com.norvarix.premlive.base.utils.StringUtils
import com.norvarix.premlive.im.R
import app.binding4.ActionBarBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.Observable as ReactiveStream
import click.singleClick
import java.util.concurrent.TimeUnit

class ImVoiceRecordingLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    // Views
    lateinit var binding: ActionBarBinding

    /**
     * With no listener set, finish and cancel events are dropped.
     */
    var recordListener: RecordListener? = null
    // State
    private var recording = false

    // Timing
    private var timerDisposable: Disposable? = null
    /**
     * Runs resetRunnable on the main thread. Start and stop both clear it with
     * removeCallbacksAndMessages(null), so at most one reset is pending.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var maxDurationMs = defaultMaxSeconds * 1000
    /**
     * Delay before resetRunnable shows the idle controls: 1 × 1000 = 1000 ms.
     */
    private var minDurationMs = 1 * 1000L

    /**
     * Set when a recording stops and cleared once reported, so each file reaches onRecordFinish at
     * most once.
     */
    private var recordedUri: Uri? = null

    // Audio recording
    private val audioRecorder = AudioRecorder(context)


    private var recordStartTime = 0L
    /**
     * Stays null until the first stop, in which case send reports 0 seconds.
     */
    private var recordDuration: Long? = null

    private val resetRunnable = Runnable {
        animateToIdle()
    }

    interface RecordListener {
        fun onRecordCancel()
        fun onRecordFinish(path: Uri, duration: Int)
    }

    /**
     * Four hint strings, picked by tick % 4 in updateTimer.
     */
    private val recordingTexts: Array<String> by lazy {
        arrayOf(
            StringUtils.getString(R.string.im_base_recording),
            StringUtils.getString(R.string.im_base_recording_1),
            StringUtils.getString(R.string.im_base_recording_2),
            StringUtils.getString(R.string.im_base_recording_3)
        )
    }

    init {
        setupViews()
    }

    private fun setupViews() {
        // attachToRoot is true, so the inflated layout becomes this view's child.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.im_voice_recording_layout,
            this, true
        )
        binding.cancelButton.singleClick {
            cancelRecording()
        }
        binding.sendButton.singleClick {
            // Stops first so recordedUri and recordDuration are set before reporting; the URI is
            // cleared once reported, so a second click after stopping sends nothing.
            if (recording) {
                stopRecording()
            }
            recordedUri?.let {
                recordedUri = null
                // Integer division truncates: a recordDuration of 4700 ms is reported as 4
                // seconds.
                recordListener?.onRecordFinish(it, ((recordDuration ?: 0) / 1000).toInt())
            }
        }
    }

    private fun updateTimer(tick: Long) {
        // Ticks count 0, 1, 2…, one every 300 ms. Tick 5 gives index 1, so the hint cycles every
        // 1.2 s.
        val idx = tick % 4
        binding.hintText.text = recordingTexts[idx.toInt()]
        // Elapsed time comes from the wall clock, not the tick count. Tick n fires about (n+1)×300
        // ms after start, so tick 9 shows 3 s.
        val duration = (System.currentTimeMillis() - recordStartTime) / 1000
        binding.durationText.setText(
            StringUtils.getString(
                R.string.im_recording_duration, duration
            )
        )
        // At 60 s this acts like tapping send. That stops the recording and disposes this timer,
        // so no further ticks follow.
        if (duration >= 60) {
            binding.sendButton.performClick()
        }

    }

    private fun setMaxDuration(value: Int) {
        maxDurationMs = value * 1000
    }

    private fun setMinDuration(value: Long) {
        minDurationMs = value * 1000
    }

    private fun startTimer() {
        // interval emits off the main thread by default, so ticks are moved to the main thread
        // before they touch views.
        timerDisposable = ReactiveStream
            .interval(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                updateTimer(it)
            }
    }

    // Recording control
    private fun startRecording() {
        handler.removeCallbacksAndMessages(null)
        // Any pending reset is cleared before a new one is scheduled, so only the latest start's
        // reset runs.
        handler.postDelayed(resetRunnable, minDurationMs)
        // Cancel and send stay hidden, and both panels stay fully opaque, until resetRunnable
        // fires.
        binding.cancelButton.visibility = View.GONE
        binding.recordingPanel.visibility = View.VISIBLE
        binding.recordingPanel.alpha = 1f

        binding.sendButton.visibility = View.GONE
        binding.idlePanel.visibility = View.VISIBLE
        binding.idlePanel.alpha = 1f

        recording = true
        recordStartTime = System.currentTimeMillis()
        audioRecorder.startRecording()
        startTimer()

        binding.waveView.progress = 0f
        binding.waveView.playAnimation()

    }

    private fun animateToIdle() {
        // Only the UI changes here: the recording keeps running. The buttons fade in while the
        // panels fade out, and each panel is set to GONE when its fade ends.
        ObjectAnimator.ofFloat(binding.cancelButton, "alpha", 0f, 1f).start()

        ObjectAnimator.ofFloat(binding.recordingPanel, "alpha", 1f, 0f).apply {
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    binding.recordingPanel.visibility = View.GONE
                }

            })
        }.start()

        ObjectAnimator.ofFloat(binding.sendButton, "alpha", 0f, 1f).start()

        ObjectAnimator.ofFloat(binding.idlePanel, "alpha", 1f, 0f).apply {
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    binding.idlePanel.visibility = View.GONE
                }

            })
        }.start()

        // Visibility is set right after the animators start, so the fade-in from alpha 0 is
        // visible.
        binding.cancelButton.visibility = View.VISIBLE
        binding.sendButton.visibility = View.VISIBLE
    }

    private fun stopRecording() {
        recording = false
        // Removing the pending reset means a recording stopped within minDurationMs never runs
        // animateToIdle.
        handler.removeCallbacksAndMessages(null)
        // Picks up the Uri of the file just written, which send reports and cancel deletes.
        recordedUri = audioRecorder.outputUri

        audioRecorder.stopRecording()
        recordDuration = System.currentTimeMillis() - recordStartTime
        timerDisposable?.dispose()
        binding.durationText.setText("")
        binding.waveView.cancelAnimation()
        binding.waveView.progress = 0f
    }

    fun cancelRecording() {
        // The file is deleted only if a recording was running, but onRecordCancel fires in every
        // case.
        if (recording) {
            stopRecording()
            audioRecorder.deleteRecording()
        }
        recordListener?.onRecordCancel()
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Called even when idle, so the teardown then simply repeats on an already stopped
        // recorder.
        stopRecording()
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // VISIBLE starts a recording only if none is running. GONE stops it but keeps the file for
        // send. INVISIBLE changes nothing.
        when (visibility) {
            View.VISIBLE -> {
                if (!recording) {
                    startRecording()
                }
            }
            View.GONE -> {
                if (recording) {
                    stopRecording()
                }
            }
        }
    }

    companion object {
        /**
         * Seconds, turned into milliseconds for maxDurationMs: 60 × 1000 = 60000.
         */
        private var defaultMaxSeconds = 60
    }
}
