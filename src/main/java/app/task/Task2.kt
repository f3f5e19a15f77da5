/*
 * Base class for work run by TaskScheduler, where a subclass supplies doWork and may override
 * runsOnMainThread to have run post it through UiUtils.runOnMainThread. On either thread, run
 * swallows any Throwable from doWork, reports the task to TaskScheduler, and only afterwards sets
 * done, which isReady reads.
 */
package app.task

import com.norvarix.premlive.base.utils.UiUtils

abstract class Task2(val taskId: Long = 0) : Runnable {
    // Tasks that must be done before this one may start
    private val dependents: MutableList<Task2>
    private var done = false

    init {
        dependents = ArrayList<Task2>()
    }

    /**
     * False once this task is done; otherwise true only when every listed task is done, so with an
     * empty list it stays true until this task finishes.
     */
    fun isReady(): Boolean {
        if (this.done) {
            return false
        }
        for (task in this.dependents) {
            if (!task.done) {
                return false
            }
        }
        return true
    }

    abstract fun doWork()

    open fun runsOnMainThread(): Boolean {
        return false
    }

    // Marks this task finished and lets the scheduler start the next ones
    private fun reportFinished() {
        TaskScheduler.complete(this)
        TaskScheduler.dispatch()
    }

    /**
     * Each step sits in its own try block, so a failing doWork or reportFinished still lets the
     * steps after it run and done still becomes true.
     */
    final override fun run() {
        if (this.runsOnMainThread()) {
            val task = this
            UiUtils.runOnMainThread {
                try {
                    task.doWork()
                } catch (ignore: Throwable) {
                }
                try {
                    task.reportFinished()
                } catch (ignore: Throwable) {
                }

                task.done = true
            }
        } else {
            try {
                this.doWork()
            } catch (ignore: Throwable) {
            }
            try {
                this.reportFinished()
            } catch (ignore: Throwable) {
            }

            this.done = true
        }
    }


}
