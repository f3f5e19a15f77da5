package com.norvarix.premlive.base.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Observes its host's lifecycle; attachLifecycleTask registers it and detach removes it, unless
 * auto-binding is disabled.
 */
interface LifecycleBinder: LifecycleEventObserver {

    fun isAutoBindEnabled() = true

    fun getHostLifecycle(): Lifecycle?

    fun getUnbindEvent(): Lifecycle.Event? = Lifecycle.Event.ON_DESTROY

    fun attachLifecycleTask() {
        if (!isAutoBindEnabled()) {
            return
        }
        getHostLifecycle()?.addObserver(this)
    }

    fun detach() {
        if (!isAutoBindEnabled()) {
            return
        }
        getHostLifecycle()?.removeObserver(this)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (!isAutoBindEnabled()) {
            return
        }
        // On the unbind event (ON_DESTROY by default) the binder is detached and then told so,
        // in that order.
        if (getUnbindEvent() == event) {
            detach()
            onDetached()
        }
    }

    fun onDetached()
}
