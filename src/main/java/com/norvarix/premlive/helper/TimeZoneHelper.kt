package com.norvarix.premlive.helper

import analytics.EventLogger
import com.norvarix.premlive.base.data.request.LogRequest
import com.norvarix.premlive.base.net.ApiHeaders

/**
 * Reports the device's time zone to the server after a login.
 */
object TimeZoneHelper {
    fun sendTimeZone() {
        EventLogger.log(LogRequest.create("TIME_ZONE", mutableMapOf<String, Any>("timeZone" to ApiHeaders.getTimeZone())))
    }
}
