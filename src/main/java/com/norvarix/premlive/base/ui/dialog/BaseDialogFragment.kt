/*
 * Dialog fragment base that inflates the subclass layout, can stretch the window to full screen,
 * and calls initViews once the host activity is created. It injects its fields through the
 * ActivityWatcher router in onCreate. It also owns at most one loading dialog, which is created on
 * the first request and then reused. Dismissing that dialog or destroying the fragment drops the
 * reference, so the next request builds a new one.
 */
package com.norvarix.premlive.base.ui.dialog

import android.app.Activity
import android.content.ContextWrapper
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import com.norvarix.premlive.base.interfaces.LoadingDialogController
import ui.loading.LoadingDialog
import com.alibaba.android.arouter.launcher.ARouter as ActivityWatcher

abstract class BaseDialogFragment : DialogFragment(), LoadingDialogController {

    @LayoutRes
    protected abstract fun getLayoutResId(): Int

    protected abstract fun initViews()

    protected open val isFullScreen: Boolean
        get() = false

    private var loadingDialog: LoadingDialog? = null

    protected open fun setGravity(gravity: Int) {
        dialog?.window?.setGravity(gravity)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return layoutInflater.inflate(getLayoutResId(), container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The full-screen size is set here before initViews and again in onStart, where the decor
        // view's padding is also cleared so the content reaches the edges.
        if (isFullScreen) {
            dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        initViews()
    }

    override fun onStart() {
        super.onStart()
        if (isFullScreen) {
            dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            dialog?.window?.decorView?.setPadding(0, 0, 0, 0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityWatcher.getInstance().inject(this)
        if (isFullScreen) {
            dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        }
    }

    override fun showLoadingDialog(cancelable: Boolean, loadingTips: String, listener: DialogInterface.OnDismissListener?) {
        // Does nothing when the fragment is detached or the host activity is finishing.
        if (activity == null || requireActivity().isFinishing) return
        // The listener is taken only when the dialog is first created; later calls update only
        // cancelability and message.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(activity, cancelable, loadingTips, listener)
        }
        loadingDialog?.apply {
            setCancelable(cancelable)
            setMessage(loadingTips)
            // Repeated calls while it is showing only update the text.
            if (!isShowing) {
                show()
            }
        }
    }

    override fun showLoadingDialog(listener: DialogInterface.OnDismissListener?) {
        showLoadingDialog(false, "", listener)
    }

    override fun dismissLoadingDialog() {
        if (activity == null || requireActivity().isFinishing) return
        loadingDialog?.let {
            if (it.isShowing) {
                // Only dismiss while the activity hosting the loading dialog is still alive
                val ctx = (it.context as ContextWrapper).baseContext
                if (ctx is Activity && !ctx.isFinishing) {
                    loadingDialog?.dismiss()
                }
            }
            // The reference is cleared even when the dismiss was skipped.
            loadingDialog = null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses a loading dialog that is still showing so it does not outlive the fragment.
        loadingDialog?.run {
            if (isShowing) {
                loadingDialog?.dismiss()
            }
            loadingDialog = null
        }
    }

}
