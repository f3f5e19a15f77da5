/*
 * Callback that TaskScheduler.complete invokes with the finished task, then drops its
 * registration.
 */
package app.task

interface TaskListener {
    fun onTaskCompleted(task: Task2)
}
