/*
 * Sends call-flow messages to LogUtils debug output under the tag CallLogger.
 */
package com.norvarix.premlive.video.call

import logging.LogUtils

/**
 * Debug log of the call flow, all under one tag.
 */
object CallLogger {

    fun log(msg: String) {
        LogUtils.logDebug("CallLogger", msg)
    }
}
