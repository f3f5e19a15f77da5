/*
 * Base class for dialog plugins. It drives its own lifecycle registry from the manager's callbacks
 * and forwards dialog requests to the shared PriorityDialogManager queue. Only onCreate, onResume
 * and onDestroy change the lifecycle state.
 */
package com.norvarix.premlive.business.priority

import androidx.lifecycle.Lifecycle
import com.norvarix.premlive.base.ui.dialog.DialogResultSource
import dalsatra.RegistryOwner

abstract class PriorityPlugin : Prioritized {

    protected val lifecycleRegistry = RegistryOwner()
    /**
     * Moves to CREATED in onCreate, RESUMED in onResume and DESTROYED in onDestroy; the other
     * callbacks leave the state unchanged.
     */
    val lifecycle
        get() = lifecycleRegistry.lifecycle

    open fun onDismissed() {

    }

    override fun onEnqueue() {
        super.onEnqueue()
    }

    override fun onCreate() {
        super.onCreate()
        lifecycleRegistry.setState(Lifecycle.State.CREATED)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onPause() {
    }

    override fun onResume() {
        super.onResume()
        lifecycleRegistry.setState(Lifecycle.State.RESUMED)
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycleRegistry.setState(Lifecycle.State.DESTROYED)
    }

    /**
     * Removes the manager's slot for each listed priority, one removal per entry.
     */
    open fun registerPriorities(priorityArray: Array<Int>) {
        priorityArray.forEach {
            PriorityDialogManager.removeDialog(it)
        }
    }

    fun addDialog(priority: Int, dialog: DialogResultSource) {
        PriorityDialogManager.addDialog(priority, dialog)
    }

    open fun removeDialog(priority: Int) {
        PriorityDialogManager.removeDialog(priority)
    }

    /**
     * Removes the slot for the first entry in this plugin's priorities.
     */
    open fun removePrimaryDialog() {
        PriorityDialogManager.removeDialog(priorities[0])
    }
}
