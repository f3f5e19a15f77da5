/*
 * Logs an EXIT_ROOM event with the given stack frames as one string and the current room id.
 */
package com.norvarix.premlive.video

import com.norvarix.premlive.base.data.request.LogRequest
import analytics.EventLogger

internal fun logExitRoom(filter: List<StackTraceElement>) {
    val map: MutableMap<String, Any> = LinkedHashMap()
    map["stack"] = filter.toString()
    map["roomId"] = GlobalCallManager.getRoomId()
    EventLogger.log(LogRequest.create("EXIT_ROOM", map))
}
