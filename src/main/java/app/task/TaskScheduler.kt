/*
 * Singleton that queues Task2 objects and runs them on an executor set through setExecutor.
 * enqueue adds each task once and counts it. dispatch moves ready tasks from the queue into
 * running and hands them to the executor. Each Task2.run then calls complete and dispatch again,
 * so finishing tasks start the next ones. complete records the task, notifies any listener
 * registered under its taskId, and runs idle callbacks once finished catches up with the enqueue
 * count.
 */
package app.task

import com.norvarix.premlive.base.utils.UiUtils
import java.lang.ref.WeakReference
import java.util.LinkedHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService

object TaskScheduler {
    private val lock = Any()
    private val queue = CopyOnWriteArrayList<Task2>()
    private val finished = CopyOnWriteArrayList<Task2>()
    private val listeners: MutableMap<Long, WeakReference<TaskListener>> = LinkedHashMap()
    private var idleCallbacks = CopyOnWriteArrayList<WeakReference<() -> Unit>>()

    private var maxConcurrent = 2
    private val running = CopyOnWriteArrayList<Task2>()
    private var queuedCount = 0
    private var executor: ExecutorService? = null

    // Runs the idle callbacks once every queued task has finished, or unconditionally when forced
    private fun runIdleCallbacks(fromTimer: Boolean) {
        if (idleCallbacks.isEmpty()) return
        if (fromTimer || queuedCount == finished.size) {
            for (ref in idleCallbacks) {
                try {
                    // A callback whose reference was cleared is skipped, and a throwing one is
                    // printed so the rest still run.
                    ref.get()?.invoke()
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
            // Cleared after one pass, so each registered callback runs at most once.
            idleCallbacks.clear()
        }
    }

    fun setExecutor(exec: ExecutorService?) {
        executor = exec
    }

    @Synchronized
    fun enqueue(task: Task2): TaskScheduler {
        synchronized(lock) {
            // A repeated enqueue is ignored, so queuedCount stays equal to the number of distinct
            // tasks enqueued.
            if (!queue.contains(task)) {
                queue.add(task)
                queuedCount++
            }
        }
        return this
    }

    fun scheduleFlush() {
        // Forces the idle callbacks on the main thread after 3000 ms, whether or not every task
        // has finished.
        UiUtils.runOnMainThreadDelayed({ synchronized(lock) { runIdleCallbacks(true) } }, 3000L)
    }

    @Synchronized
    fun complete(task: Task2) {
        synchronized(lock) {
            if (!finished.contains(task)) {
                if (running.contains(task)) {
                    running.remove(task)
                }
                finished.add(task)
                if (listeners.containsKey(task.taskId)) {
                    synchronized(listeners) {
                        // Removed before it is called, so a listener fires only once per taskId.
                        val cbRef = listeners.remove(task.taskId)
                        cbRef?.get()?.onTaskCompleted(task)
                    }
                }
                // Example: with three tasks enqueued, the third completion makes finished.size 3,
                // matching queuedCount, and the idle callbacks run.
                if (queuedCount == finished.size) {
                    runIdleCallbacks(false)
                }
            }
        }
    }

    // Starts ready tasks from the queue, keeping at most maxConcurrent running (no limit when it is not positive)
    @Synchronized
    fun dispatch() {
        synchronized(lock) {
            if (queue.isEmpty()) return
            val toDispatch = ArrayList<Task2>()
            for (task in queue) {
                // With maxConcurrent 2 and two tasks running, the loop stops; a value of 0 never
                // stops it.
                if (running.size >= maxConcurrent && maxConcurrent > 0) {
                    break
                }
                if (!task.isReady()) {
                    continue
                }
                toDispatch.add(task)
                running.add(task)
            }
            if (toDispatch.isEmpty()) return
            for (task in toDispatch) {
                // With no executor set, execute is skipped, yet these tasks stay in running and
                // still leave the queue below.
                executor?.execute(task)
            }
            queue.removeAll(toDispatch)
        }

    }
}
