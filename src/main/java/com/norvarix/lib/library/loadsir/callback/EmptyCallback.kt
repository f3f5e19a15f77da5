/*
 * LoadSir inflates the returned layout when this state is shown; nothing else is overridden.
 */
package com.norvarix.lib.library.loadsir.callback

import com.kingja.loadsir.callback.Callback
import com.norvarix.lib.library.R

/**
 * Page state "empty": shows include_layout_empty.
 */
class EmptyCallback : Callback() {
    override fun onCreateView(): Int = R.layout.include_layout_empty
}
