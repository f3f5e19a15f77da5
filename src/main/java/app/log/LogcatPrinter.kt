/*
 * Default printer, installed by LogConfig, that passes each message unchanged to Android's Log at
 * the matching level.
 */
package app.log

import android.util.Log

class LogcatPrinter : LogPrinter {

    override fun debug(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    /**
     * msg is null when Logger.error is given a Throwable without a message, and throwable is null
     * for message-only errors.
     */
    override fun error(tag: String, msg: String?, throwable: Throwable?) {
        Log.e(tag, msg, throwable)
    }

    override fun info(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    override fun warn(tag: String, msg: String) {
        Log.w(tag, msg)
    }
}
