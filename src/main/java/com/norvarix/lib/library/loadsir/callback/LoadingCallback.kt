/*
 * Returns a layout resource id rather than a view, and LoadSir does the inflating.
 */
package com.norvarix.lib.library.loadsir.callback

import com.kingja.loadsir.callback.Callback
import com.norvarix.lib.library.R

/**
 * Page state "loading": shows include_layout_loading.
 */
class LoadingCallback : Callback() {
    override fun onCreateView(): Int = R.layout.include_layout_loading
}
