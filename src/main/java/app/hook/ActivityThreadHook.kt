/*
 * Looks up the current ActivityThread and its message handler by reflection, then sets that
 * handler's callback to one that runs the handler's own handleMessage inside a try. A failure
 * during the lookup itself is logged the same way.
 */
package app.hook

import android.os.Handler
import logging.LogUtils

/**
 * Wraps the main thread's ActivityThread handler so an exception thrown while it handles a message
 * is logged instead of ending the process. Where the hidden fields can't be reached nothing changes.
 */
object ActivityThreadHook {

    @JvmStatic
    fun install() {
        try {
            val threadClass = Class.forName("android.app.ActivityThread")
            val thread = threadClass.getMethod("currentActivityThread").invoke(null)
            val hField = threadClass.getDeclaredField("mH").apply { isAccessible = true }
            val handler = hField.get(thread) as Handler
            val callbackField = Handler::class.java.getDeclaredField("mCallback").apply { isAccessible = true }
            callbackField.set(handler, Handler.Callback { msg ->
                try {
                    handler.handleMessage(msg)
                } catch (e: Throwable) {
                    LogUtils.logThrowable("ActivityThreadHook", e, true)
                }
                // Returning true tells Handler.dispatchMessage the message is handled, so
                // handleMessage does not run a second time after the callback.
                true
            })
        } catch (e: Throwable) {
            LogUtils.logThrowable("ActivityThreadHook", e, true)
        }
    }
}
