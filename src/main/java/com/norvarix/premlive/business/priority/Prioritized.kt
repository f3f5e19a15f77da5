/*
 * Hook contract for priority plugins: each declares its priority IDs and may override any no-op
 * lifecycle callback.
 */
package com.norvarix.premlive.business.priority

interface Prioritized {
    /**
     * 优先级ID数组
     */
    val priorities: Array<Int>

    fun onCreate() {}

    fun onStart() {}

    fun onPause() {}

    fun onRestart() {}

    fun onAttach() {}

    fun onStop() {}

    fun onEnqueue() {}

    fun onResume() {}

    fun onDestroy() {}

}
