/*
 * Plays a looping ringtone and a vibration pattern while the shared call state calls for it, and
 * stops both when the state moves on. The constructor registers an observer on the call-state
 * LiveData. IdleSignal leads to ringIfCalling, while CallStatusIdle and CallStateObject lead to
 * stopRinging. MediaPlayer creation, preparation and release all run on a private HandlerThread.
 * That thread is created lazily before playback and shut down by releasePlayer, so the next ring
 * starts on a fresh thread. Vibration is started and cancelled directly on the calling thread, and
 * stopObserving must be called because the observer is registered forever.
 */
package com.norvarix.premlive.video.helper

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.lifecycle.Observer
import call.signal.CallState
import call.signal.CallStateObject
import call.signal.CallStatusIdle
import call.signal.IdleSignal
import com.norvarix.premlive.base.BaseApplication
import com.norvarix.premlive.video.GlobalCallManager
import com.norvarix.premlive.video.R
import com.norvarix.premlive.video.call.CallHelper

class CallRingtonePlayer {
    /**
     * Handler bound to handlerThread's looper. While it is null no player thread exists, and
     * releasePlayerAsync posts nothing.
     */
    private var playerHandler: Handler? = null
    private var handlerThread: Thread? = null

    private var mediaPlayer: MediaPlayer? = null
    /**
     * Raw resource that is currently queued or playing, or -1 when idle; it lets repeat requests
     * for the same ringtone be ignored.
     */
    private var currentRingRes: Int = -1

    // 监听callEvent对象，铃声作为CallManager介入关系
    private val callStateObserver = Observer<CallState> { callEvent ->
        when (callEvent) {
            is CallStatusIdle -> {
                stopRinging()
            }
            IdleSignal -> {
                ringIfCalling()
            }
            CallStateObject -> {
                stopRinging()
            }
        }
    }

    companion object {
        /**
         * Runs on the player thread: it builds a looping MediaPlayer, prepares it synchronously,
         * starts it and only then publishes it on the instance. On any exception a release is
         * posted back onto the same thread.
         */
        private fun preparePlayer(player: CallRingtonePlayer, fd: AssetFileDescriptor) {
            try {
                val mediaPlayer = MediaPlayer()
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC)
                mediaPlayer.setDataSource(fd.fileDescriptor, fd.startOffset, fd.length)
                mediaPlayer.isLooping = true
                mediaPlayer.prepare()
                mediaPlayer.start()
                player.mediaPlayer = mediaPlayer
                CallHelper.instance.log("startRing:${player.mediaPlayer}")
            } catch (e: Exception) {
                player.releasePlayerAsync()
            }
        }

        /**
         * Runs on the player thread. It frees the player and resets currentRingRes so the same
         * ringtone can ring again. It then drops pending tasks and quits the thread once its queue
         * drains.
         */
        private fun releasePlayer(player: CallRingtonePlayer) {
            player.mediaPlayer?.apply {
                if (isPlaying) {
                    stop()
                }
                release()
            }
            player.mediaPlayer = null
            player.currentRingRes = -1
            player.playerHandler?.removeCallbacksAndMessages(null)
            player.playerHandler = null
            (player.handlerThread as? HandlerThread)?.quitSafely()
            player.handlerThread = null
        }
    }

    /**
     * The existing thread is reused while playerHandler is set; after releasePlayer clears it, the
     * next call starts a new thread.
     */
    private fun ensureHandlerThread() {
        if (playerHandler != null) return

        val thread = HandlerThread("Handler-MediaPlayer")
        thread.start()
        playerHandler = Handler(thread.looper)
        handlerThread = thread
    }

    private fun playRingtone() {
        playRawRingtone(R.raw.phone_ringing)
    }

    private fun ringIfCalling() {
        // Ringing and vibration start only when isSelfUserCharged() returns true; otherwise
        // IdleSignal has no effect.
        if (GlobalCallManager.instance.isSelfUserCharged()) {
            playRingtone()
            startVibration()
        }
    }

    private fun cancelVibration() {
        val vibrator = (BaseApplication.getInstance().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator)
        vibrator.cancel()
    }

    private fun startVibration() {
        val vibrator = (BaseApplication.getInstance().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator)
        if (!vibrator.hasVibrator()) {
            return
        }
        val attributes = AudioAttributes.Builder()
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .setUsage(AudioAttributes.USAGE_ALARM).build()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Timings 0, 1000 and 1000 ms with amplitudes 0, 50 and 0 give no delay, one second on
            // at amplitude 50 and one second off. Repeat index 0 loops this until it is cancelled.
            val effect = VibrationEffect.createWaveform(longArrayOf(0, 1000, 1000), intArrayOf(0, 50, 0), 0)
            vibrator.vibrate(effect, attributes)
        } else {
            // Same on/off rhythm without amplitude control; repeat index 0 loops it until
            // cancelVibration runs.
            vibrator.vibrate(longArrayOf(0, 1000, 1000), 0, attributes)
        }
    }

    /**
     * @param rawResId 播放的raw资源ID
     */
    private fun playRawRingtone(rawResId: Int) {
        ensureHandlerThread()
        // 资源相同直接返回
        if (-1 != rawResId && currentRingRes == rawResId) return
        var fd: AssetFileDescriptor? = null
        if (-1 != rawResId) {
            currentRingRes = rawResId
            fd = BaseApplication.getInstance().resources.openRawResourceFd(rawResId)
        }
        if (fd == null) return
        // Player work is queued so that the synchronous prepare never blocks the caller's thread.
        playerHandler?.post {
            preparePlayer(this, fd)
        }
    }

    /**
     * 释放播放器
     */
    private fun releasePlayerAsync() {
        playerHandler?.post {
            releasePlayer(this)
        }
    }

    /**
     * 停止声音
     */
    private fun stopRinging() {
        releasePlayerAsync()
        // Vibration stops at once, while the player release waits behind any preparation already
        // queued.
        cancelVibration()
    }

    /**
     * 必须要调用
     */
    fun startObserving() {
        // The observer has no lifecycle owner, so it stays registered until stopObserving removes
        // it.
        GlobalCallManager.instance.getCallStateLiveData().observeForever(callStateObserver)
    }

    /**
     * 必须调用，避免对象内存泄露于静态内部LiveData
     */
    fun stopObserving() {
        GlobalCallManager.instance.getCallStateLiveData().removeObserver(callStateObserver)
        // 停止播放音频
        stopRinging()
    }

    init {
        // 默认构造方法，自动添加call事件监听
        startObserving()
    }
}
