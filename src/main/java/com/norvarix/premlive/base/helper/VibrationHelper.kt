/*
 * Vibrates the device through the system Vibrator taken from the application instance. Each call
 * uses a three-step waveform: no delay, on for duration, then off for pause, tagged as alarm
 * sonification. cancel stops any ongoing vibration, including a repeating one.
 */
package com.norvarix.premlive.base.helper

import android.content.Context
import android.media.AudioAttributes
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import com.norvarix.premlive.base.BaseApplication

/**
 * 震动助手 — 封装系统震动服务，支持波形震动和取消。
 *
 * 核心流程：
 * 1. 通过[BaseApplication]获取系统震动服务。
 * 2. 根据系统版本选择不同的震动实现（API 26+使用VibrationEffect，低版本使用原生波形数组）。
 * 3. 支持自定义震动时长、重复方式和振幅。
 */
object VibrationHelper {
    @JvmField val instance = this

    /**
     * 触发震动。
     * @param duration 震动持续时间（毫秒）。
     * @param repeat 波形重复起始索引（-1 表示不重复）。
     * @param pause 震动结束后的停顿时间（毫秒），默认为0。
     * @param amplitude 震动振幅（默认50）。
     */
    fun vibrate(duration: Long, repeat: Int = -1, pause: Long = 0, amplitude: Int = 50) {
        val vibrator = BaseApplication.getInstance().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // Devices without vibration hardware return here without making any vibrate call.
        if (!vibrator.hasVibrator()) {
            return
        }
        val audioAttributes = AudioAttributes.Builder()
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .setUsage(AudioAttributes.USAGE_ALARM)
            .build()
        // repeat indexes into the timings array {0, duration, pause}, so it must be -1 or 0 to 2.
        // For example, repeat 1 alternates duration and pause until cancel is called. Amplitude is
        // applied only on API 26 and above, where waveform amplitudes lie between 0 and 255.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 适用于 API 26+
            vibrator.vibrate(VibrationEffect.createWaveform(longArrayOf(0, duration, pause), intArrayOf(0, amplitude, 0), repeat), audioAttributes)
        } else {
            // 适用于 API 26 以下
            vibrator.vibrate(longArrayOf(0, duration, pause), repeat, audioAttributes)
        }
    }

    /**
     * 取消震动。
     */
    fun cancel() {
        (BaseApplication.getInstance().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).cancel()
    }
}
