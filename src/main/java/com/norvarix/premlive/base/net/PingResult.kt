/*
 * One ping measurement: elapsed milliseconds, host name and resolved IP address.
 */
package com.norvarix.premlive.base.net

/**
 * @property time 时间(ms)
 */
data class PingResult(val time: Int, val host: String, val ip: String) {
    override fun toString(): String = "Ping(time=$time, host=$host, ip=$ip)"
}
