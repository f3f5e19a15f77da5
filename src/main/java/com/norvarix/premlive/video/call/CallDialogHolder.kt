/*
 * Collects dialogs through hold. clear dismisses each one in order and then empties the list, so a
 * later clear dismisses nothing.
 */
package com.norvarix.premlive.video.call

import android.content.DialogInterface
import com.norvarix.premlive.video.view.Clearable

/**
 * Holds the dialogs shown to the payee during one call; clear dismisses those still open.
 */
class CallDialogHolder : Clearable {
    private val dialogs = ArrayList<DialogInterface>()

    fun hold(dialog: DialogInterface) {
        dialogs.add(dialog)
    }

    override fun clear() {
        dialogs.forEach { it.dismiss() }
        dialogs.clear()
    }
}
