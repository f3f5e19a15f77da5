/*
 * Drives a remaining-time label for a playing voice message. A CountDownTimer advances the
 * message's stored seek position in fixed steps and rewrites the label on each tick, while the
 * static path resets the position and stops the timer. Only one timer is held, so starting again
 * cancels the previous one, and the label is held only through a weak reference.
 */
package com.norvarix.premlive.im.utils

import android.os.CountDownTimer
import android.widget.TextView
import java.lang.ref.WeakReference
import playback.SeekableMessage

/**
 * 语音消息倒计时辅助类 - 处理语音播放时的时长显示与倒计时
 */
class VoiceCountdownHelper {

    private var timer: CountDownTimer? = null
    private var voiceData: SeekableMessage? = null
    private var textViewRef: WeakReference<TextView>? = null

    /**
     * 格式化语音时长
     */
    fun formatDuration(voiceDuration: Int): String {
        val finalDuration = if (voiceDuration < 0) 0 else voiceDuration
        return "$finalDuration‘’"
    }

    /**
     * 启动倒计时
     */
    fun startCountdown(data: SeekableMessage, textView: TextView, duration: Int) {
        val totalLength = duration * 1000
        voiceData = data
        textViewRef = WeakReference(textView)

        timer?.cancel()
        // The timer runs only for the part not yet played; e.g. duration 10 with seekToTime 3000
        // gives 7000 ms in 100 ms ticks.
        timer = object : CountDownTimer((totalLength - data.seekToTime).toLong(), interval.toLong()) {
            override fun onTick(millisUntilFinished: Long) {
                // The position advances by interval on each tick instead of using
                // millisUntilFinished, and it is capped at the full length.
                var currentTime = data.seekToTime + interval
                if (currentTime > totalLength) {
                    currentTime = totalLength
                }
                data.updateSeekToTime(currentTime)
                // Integer division rounds down, so 10000 - 3100 leaves 6900 ms, which is shown as
                // 6.
                val remaining = (totalLength - currentTime) / 1000
                textViewRef?.get()?.text = formatDuration(remaining)
            }

            override fun onFinish() {
                data.updateSeekToTime(0)
                textViewRef?.get()?.text = formatDuration(0)
            }
        }.apply {
            start()
        }
    }

    /**
     * 显示静态时长
     */
    fun showStaticDuration(data: SeekableMessage, textView: TextView, duration: Int) {
        data.updateSeekToTime(0)
        val remaining = (duration * 1000 - data.seekToTime) / 1000
        textView.text = formatDuration(remaining)
        cancelTimer()
    }

    /**
     * 取消倒计时
     */
    fun cancelTimer() {
        timer?.cancel()
        timer = null
        textViewRef = null
    }

    private val interval = 100
}
