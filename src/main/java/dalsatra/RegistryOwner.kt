/*
 * A standalone LifecycleOwner whose state is set by hand: setState writes into the owned
 * LifecycleRegistry, which then notifies observers registered on lifecycle.
 */
package dalsatra

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

//Jetpack生命周期的接口。主要作用在于需要监听组件生命周期状态，Fragment和AppcompatActivity都实现了LifecycleOwner
class RegistryOwner :LifecycleOwner {
    private val registry = LifecycleRegistry(this)
    override val lifecycle: Lifecycle
        get() = registry


    // 设置生命周期状态的方法
    fun setState(state: Lifecycle.State) {
        registry.currentState = state
    }
}
