/*
 * Shows dialogs one after another. current holds the dialog on screen and the queue holds the
 * rest. A shared listener, attached to each dialog as it is shown, moves the queue on.
 */
package com.norvarix.premlive.base.ui.dialog

/**
 * Shows enqueued dialogs one at a time, in the order they came; once the last one is dismissed
 * the stop listeners are told.
 */
object DialogQueueManager {

    private val dialogQueue = ArrayDeque<BaseDialog>()
    private val listeners = HashSet<Stoppable>()
    private var current: BaseDialog? = null

    val isShowing: Boolean
        get() = current != null

    private val dismissListener = object : DialogSourceListener {
        override fun onSourceChanged(source: DialogResultSource) {
            // Only an event from the current dialog moves the queue on, so a late event from an
            // earlier dialog is ignored.
            if (source === current) {
                showNext()
            }
        }
    }

    fun addListener(listener: Stoppable) {
        listeners.add(listener)
    }

    fun enqueue(dialog: BaseDialog) {
        dialogQueue.addLast(dialog)
        if (current == null) {
            showNext()
        }
    }

    private fun showNext() {
        val next = dialogQueue.removeFirstOrNull()
        current = next
        if (next == null) {
            listeners.forEach { it.onStop() }
            return
        }
        next.addListener(dismissListener)
        next.show()
    }
}
