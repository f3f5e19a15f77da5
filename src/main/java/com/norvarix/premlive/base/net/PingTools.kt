/*
 * Times a DNS lookup plus one TCP connect to a URL's host on the IO dispatcher.
 */
package com.norvarix.premlive.base.net

import callback.ResultCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.InetAddress
import java.net.Socket
import java.net.URL

object PingTools {

    suspend fun ping2(url: URL, iResultBack: ResultCallback<PingResult>) {
        withContext(Dispatchers.IO) {
            val start = System.currentTimeMillis()
            val ip = InetAddress.getByName(url.host).hostAddress

            val start2 = System.currentTimeMillis()
            // Port 80 is used whenever the URL has no explicit port; a failed lookup or connect
            // throws out of ping2 before the callback runs.
            val socket = Socket(ip, if (url.port > 0) url.port else 80)

            socket.close()
            val socketConnectEnd = System.currentTimeMillis()

            //dns 解析时间+ 连接时间
            val result = (start2 - start).toInt() + (socketConnectEnd - start2).toInt()

            // onResult is invoked on an IO dispatcher thread.
            iResultBack.onResult(PingResult(result, url.host, ip.orEmpty()))
        }
    }
}
