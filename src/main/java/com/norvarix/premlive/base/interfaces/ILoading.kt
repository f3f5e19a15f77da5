/*
 * Nullable extensions that run the loading dialog's show or dismiss on the main thread. They do
 * nothing if the receiver is null.
 */
package com.norvarix.premlive.base.interfaces

import com.norvarix.premlive.base.utils.ktx.runOnMain

fun LoadingDialogController?.showLoadingInMain()  {
    runOnMain {
        this@showLoadingInMain?.showLoadingDialog()
    }
}
fun LoadingDialogController?.dismissLoadingInMain(id: Int? = null)  {
    runOnMain {
        this@dismissLoadingInMain?.dismissLoadingDialog()
    }

}
