/*
 * A ViewModel that is its own LifecycleOwner. Its lifecycle is moved to STARTED on construction
 * and to DESTROYED when the model is cleared, so observers bound to it live only as long as the
 * model.
 */
package com.norvarix.premlive.base.viewModel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModel

/**
 * <pre>
 *     Desc  : ViewModel with LifeCycle
 * </pre>
 */
open class LifecycleViewModel : ViewModel(), LifecycleOwner {
    private val lifecycleRegistry = LifecycleRegistry(this)

    init {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    override val lifecycle: Lifecycle get() = lifecycleRegistry

    override fun onCleared() {
        super.onCleared()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    }
}
