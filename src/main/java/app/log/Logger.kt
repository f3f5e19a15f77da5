/*
 * Entry point for log calls. Each method returns immediately while LogConfig is disabled.
 * Otherwise it forwards to the printer that LogConfig currently holds and does nothing when that
 * printer is null.
 */
package app.log

object Logger {

    fun debug(tag: String, msg: String) {
        if (!LogConfig.isEnabled()) return
        LogConfig.getPrinter()?.warn(tag,  msg)
    }

    fun error(tag: String, msg: String) {
        if (!LogConfig.isEnabled()) return
        LogConfig.getPrinter()?.error(tag, msg, null)
    }

    /**
     * The throwable's own message, which may be null, becomes the log text.
     */
    fun error(tag: String, error: Throwable) {
        if (!LogConfig.isEnabled()) return
        LogConfig.getPrinter()?.error(tag, error.message, error)
    }

    fun info(tag: String, msg: String) {
        if (!LogConfig.isEnabled()) return
        LogConfig.getPrinter()?.info(tag,  msg)
    }

    fun error(tag: String, msg: String, error: Throwable) {
        if (!LogConfig.isEnabled()) return
        LogConfig.getPrinter()?.error(tag, msg, error)
    }

    fun warn(tag: String, msg: String) {
        if (!LogConfig.isEnabled()) return
        LogConfig.getPrinter()?.debug(tag,  msg)
    }
}
