/*
 * Show-and-hide contract for a status overlay that is shown in a given background mode.
 */
package statusview

import com.norvarix.lib.library.view.wheelLib.H5StatusBgMode

/**
 * A state child of H5StatusView (loading or retry): shown in a background mode, told when it is hidden.
 */
interface Hideable {
    fun show(mode: H5StatusBgMode)

    fun onHide()
}
