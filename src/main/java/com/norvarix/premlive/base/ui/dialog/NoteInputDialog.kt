/*
 * Bottom dialog with a lazily inflated text field: show moves the cursor to the end of the text,
 * onStart requests the keyboard after a delay, and dismiss first hides the keyboard through the
 * shared utility.
 */
package com.norvarix.premlive.base.ui.dialog

import com.norvarix.premlive.base.utils.UiUtils as CommonUtils
import app.binding3.NoteInputDialogBinding

class NoteInputDialog protected constructor() : BottomDialog(null) {
    private val bindingLazy = lazy {
        NoteInputDialogBinding.inflate(layoutInflater)
    }
    private val dialogBinding get() = bindingLazy.value
    private var saveListener: OnSaveListener? = null

    override fun dismiss() {
        CommonUtils.hideKeyboard(this)
        super.dismiss()
    }

    public override fun onStart() {
        super.onStart()

        CommonUtils.showKeyboardDelayed(dialogBinding.editText)
    }

    fun setOnSaveListener(saveListener: OnSaveListener?) {
        this.saveListener = saveListener
    }

    override fun show() {
        // A second show while the dialog is visible returns before the cursor is moved.
        if (isShowing) {
            return
        }
        dialogBinding.editText.setSelection(
            if (dialogBinding.editText.text == null) 0
            else dialogBinding.editText.text.length
        )
        super.show()
    }

    interface OnSaveListener
}
