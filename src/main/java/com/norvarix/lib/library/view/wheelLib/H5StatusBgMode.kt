/*
 * Three status background modes: light, dark and dialog.
 */
package com.norvarix.lib.library.view.wheelLib

enum class H5StatusBgMode {

    LIGHT_MODE,

    DARK_MODE,

    DIALOG_MODE,
}
