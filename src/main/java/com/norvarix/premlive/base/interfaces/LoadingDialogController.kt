/*
 * The full showLoadingDialog is a no-op by default. The listener-only overload forwards to it with
 * loading false and empty tips, so only dismissLoadingDialog must be implemented.
 */
package com.norvarix.premlive.base.interfaces

import android.content.DialogInterface

/**
 * loading提示弹窗
 */
interface LoadingDialogController {

    fun showLoadingDialog(
        loading: Boolean = false,
        loadingTips: String = "",
        listener: DialogInterface.OnDismissListener? = null
    ) {
    }

    fun showLoadingDialog(
        listener: DialogInterface.OnDismissListener? = null
    ) {
        showLoadingDialog(false, "", listener)
    }

    fun dismissLoadingDialog()
}
