/*
 * Bottom dialog holding a single text field whose binding is inflated lazily on first use. show
 * places the cursor after any existing text before displaying the dialog, onStart asks for the
 * keyboard after a delay, and dismiss hides the keyboard before closing.
 */
package com.norvarix.premlive.base.ui.dialog

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.norvarix.premlive.base.utils.UiUtils as CommonUtils
import app.binding3.NameInputDialogBinding

class NameInputDialog protected constructor() : BottomDialog(null) {
    private val bindingLazy = lazy {
        NameInputDialogBinding.inflate(layoutInflater)
    }
    private val dialogBinding get() = bindingLazy.value
    private var saveListener: OnSaveListener? = null

    private fun hideKeyboard() {
        // The keyboard is hidden only when the focused view is a TextView, such as the edit field.
        val v = currentFocus
        if (v is TextView) {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(v.windowToken, 0)
        }
    }

    override fun dismiss() {
        hideKeyboard()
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
        if (isShowing) {
            return
        }
        // For the text "abc" the selection goes to 3, just after the last letter.
        dialogBinding.editText.setSelection(
            if (dialogBinding.editText.text == null) 0
            else dialogBinding.editText.text.length
        )
        super.show()
    }

    interface OnSaveListener
}
