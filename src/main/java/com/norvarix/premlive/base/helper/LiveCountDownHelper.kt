/*
 * Holds a lazily built string-keyed map and a private lazy singleton instance, with no public
 * members.
 */
package com.norvarix.premlive.base.helper

class LiveCountDownHelper : DisposableHolder() {
    private val mObserver by lazy { HashMap<String, Any>() }

    companion object {
        private val sInstance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { LiveCountDownHelper() }
    }
}
