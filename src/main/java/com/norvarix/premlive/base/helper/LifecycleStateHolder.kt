/*
 * Tracks a lifecycle state through a private RegistryOwner. The state is set to CREATED when the
 * holder is constructed and moves to DESTROYED when onDestroy is called.
 */
package com.norvarix.premlive.base.helper

import androidx.lifecycle.Lifecycle
import dalsatra.RegistryOwner

/**
 * 轻量级生命周期状态持有者 — 内部持有一个[RegistryOwner]实例来记录生命周期状态。
 *
 * 核心流程：
 * 1. 初始化时，状态设置为[Lifecycle.State.CREATED]。
 * 2. [onDestroy]方法将状态设置为[Lifecycle.State.DESTROYED]，标志着持有者的生命周期结束。
 */
open class LifecycleStateHolder {
    private val stateTracker = RegistryOwner()

    init {
        stateTracker.setState(Lifecycle.State.CREATED)
    }

    /**
     * This method is open so subclasses can add teardown; an override has to call super for the
     * state to reach DESTROYED.
     */
    open fun onDestroy() {
        stateTracker.setState(Lifecycle.State.DESTROYED)
    }
}
