package com.norvarix.premlive.base.utils

import androidx.lifecycle.Lifecycle

/**
 * Work scoped to one lifecycle.
 */
interface LifecycleTask {

    /**
     * Keeps the lifecycle its work is bound to.
     */
    class LifecycleTaskImpl(val lifecycle: Lifecycle) : LifecycleTask
}
