package com.norvarix.premlive.base.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Observes its own lifecycle; attach registers it and detach removes it, unless auto-binding is
 * disabled.
 */
interface LifecycleBinder: LifecycleEventObserver {

    fun isAutoBindEnabled() = true

    fun getLifecycle(): Lifecycle?

    fun getUnbindEvent(): Lifecycle.Event? = Lifecycle.Event.ON_DESTROY

    fun attach() {
        if (!isAutoBindEnabled()) {
            return
        }
        getLifecycle()?.addObserver(this)
    }

    fun detach() {
        if (!isAutoBindEnabled()) {
            return
        }
        getLifecycle()?.removeObserver(this)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (!isAutoBindEnabled()) {
            return
        }
        // On the unbind event (ON_DESTROY by default) the binder is detached and then attached
        // again, in that order.
        if (getUnbindEvent() == event) {
            detach()
            attach()
        }
    }
}
