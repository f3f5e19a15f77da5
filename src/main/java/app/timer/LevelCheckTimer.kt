/*
 * Runs a per-second counter and a five-second one-shot level check on one lazily created
 * background HandlerThread, reporting both to a LevelListener. startTicking resets the count and
 * starts a self-reposting tick; stopLevelCheck cancels only the check. release, also reached
 * through clear, cancels everything and quits the thread, so a later start creates a new thread.
 */
package app.timer

import android.os.Handler
import android.os.HandlerThread
import com.norvarix.premlive.video.call.CallHelper
import com.norvarix.premlive.video.view.Clearable

class LevelCheckTimer(private val listener: LevelListener) : Clearable {
    private var handler: Handler? = null
    private var handlerThread: HandlerThread? = null
    private var tickTask: Runnable? = null
    private var elapsed = 0
    private val levelCheckTask = Runnable { runLevelCheck() }

    private fun updateCount(reset: Boolean) {
        if (reset) {
            elapsed = 0
        } else {
            elapsed++
        }
        listener.onCountChanged(elapsed)
    }

    private fun runLevelCheck() {
        listener.onLevelCheck()
    }

    private fun ensureThread() {
        if (handlerThread == null) {
            handlerThread = HandlerThread("time-count-thread").apply {
                start()
                handler = Handler(looper)
            }
        }
    }

    private fun runTick() {
        updateCount(false)
        // Reposts only while tickTask is set, so after release a tick that is already running does
        // not schedule another.
        tickTask?.let { handler?.postDelayed(it, 1000L) }
    }

    override fun clear() {
        release()
    }

    fun startTicking() {
        ensureThread()
        // A second call while ticking keeps the running count instead of starting a parallel loop.
        if (tickTask != null) return
        // This reset reaches the listener on the caller's thread, while later counts arrive on the
        // background thread.
        updateCount(true)
        val task = Runnable { runTick() }
        tickTask = task
        handler?.post(task)
    }

    fun startLevelCheck() {
        CallHelper.log("startLevelCheck")
        ensureThread()
        handler?.postDelayed(levelCheckTask, 5000L)
    }

    fun release() {
        tickTask = null
        handler?.removeCallbacksAndMessages(null)
        handlerThread?.quitSafely()
        handlerThread = null
    }

    fun stopLevelCheck() {
        CallHelper.log("stopLeaveCheck")
        handler?.removeCallbacks(levelCheckTask)
    }

    companion object
}
