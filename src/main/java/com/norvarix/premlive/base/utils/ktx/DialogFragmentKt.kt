/*
 * Shows a dialog fragment unless an input is null or state is saved, logging any
 * IllegalStateException.
 */
package com.norvarix.premlive.base.utils.ktx

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import logging.LogUtils

fun showDialogSafely(fragment: DialogFragment?, manager: FragmentManager?) {
    if (fragment == null) return
    if (manager == null) return
    try {
        if (!manager.isStateSaved) {
            // Tag is the simple class name, so dialogs of one class share it.
            fragment.show(manager, fragment.javaClass.simpleName)
        }
    } catch (ise: IllegalStateException) {
        LogUtils.logErrorFormat("FragmentKtx", "showDialog: ${fragment.javaClass.simpleName} Exception", ise)
    }
}
