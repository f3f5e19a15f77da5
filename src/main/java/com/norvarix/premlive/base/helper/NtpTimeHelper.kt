/*
 * Estimates the offset between the local clock and an NTP server's clock, then uses it to produce
 * server-time timestamps. syncTime starts the fetch on the async path of RxUtils.runAsync. The
 * result is kept in the in-memory offset and also stored in MmkvStore under "time_offset".
 * getServerTimeMillis and getCurrentTimeString add the offset to the local clock. Whenever the
 * in-memory offset is zero, they first reload the stored value, so an offset from an earlier run
 * applies until a new sync finishes.
 */
package com.norvarix.premlive.base.helper

import com.norvarix.premlive.base.rx.RxUtils as CommonUtils
import java.net.InetAddress
import logging.LogUtils
import logging.MmkvStore
import org.apache.commons.net.ntp.NTPUDPClient
import io.reactivex.Emitter

/**
 * NTP 服务器时间助手。
 * 通过 NTP 协议同步服务器时间偏移量,提供可信的当前时间戳。
 */
object NtpTimeHelper {
    /**
     * Zero also means "not yet known", so a real offset of exactly zero causes a store lookup on
     * every read.
     */
    private var timeOffset: Long = 0L

    private fun syncOffset(emitter: Emitter<*>) {
        fetchNtpOffset()
    }

    fun getCurrentTimeString(): String {
        val currentTime = NtpTimeHelper.getServerTimeMillis()
        return currentTime.toString()
    }

    /**
     * 向 NTP 服务器发送请求并计算时间偏移量。
     */
    private fun fetchNtpOffset() {
        val hostname = "pool.ntp.org"
        try {
            val timeClient = NTPUDPClient()
            // The ten-second timeout limits how long the background fetch can block waiting for a
            // reply.
            timeClient.setDefaultTimeout(10000)
            val inetAddress = InetAddress.getByName(hostname)

            // 记录发送时间
            val departTime = System.currentTimeMillis()

            // 关键数据请求
            val timeInfo = timeClient.getTime(inetAddress)

            // 记录收到时间
            val arriveTime = System.currentTimeMillis()

            val ntpMessage = timeInfo.message

            // Transmit Timestamp: 服务器发送数据包的时间
            val serverTx = ntpMessage.transmitTimeStamp.time
            // Receive Timestamp: 服务器接收数据包的时间
            val serverRx = ntpMessage.receiveTimeStamp.time

            // 简化公式: ((serverRx - departTime) + (serverTx - arriveTime)) / 2
            timeOffset = ((serverRx - departTime) + (serverTx - arriveTime)) / 2

            MmkvStore.putLong2("time_offset", NtpTimeHelper.timeOffset)
        } catch (e: Throwable) {
            LogUtils.logError("NTPTimeHelper", "获取服务器时间 hostname解析错误")
        }
    }

    /**
     * 触发后台异步 NTP 时间同步。
     */
    fun syncTime() {
        CommonUtils.runAsync { emitter ->
            NtpTimeHelper.syncOffset(emitter)
        }
    }

    /**
     * 获取当前服务器时间戳(毫秒)。
     * 本地时间 + 偏移量,偏移量为0时从本地缓存恢复。
     */
    fun getServerTimeMillis(): Long {
        if (NtpTimeHelper.timeOffset == 0L) {
            NtpTimeHelper.timeOffset = MmkvStore.getLongWithDefault("time_offset", NtpTimeHelper.timeOffset)
        }
        return System.currentTimeMillis() + NtpTimeHelper.timeOffset
    }
}
