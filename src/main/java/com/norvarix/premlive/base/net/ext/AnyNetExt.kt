/*
 * Lets code from any class start a request with no UI attached. It uses a shared default scope and
 * disposable, and a loading controller that shows nothing.
 */
package com.norvarix.premlive.base.net.ext

import android.content.DialogInterface
import com.norvarix.premlive.base.interfaces.LoadingDialogController
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import errors.ErrorResponses

// Loading callback that shows and dismisses nothing
private val defaultLoadingCallback = object : LoadingDialogController {
    override fun dismissLoadingDialog() {}

    override fun showLoadingDialog(
        cancelable: Boolean,
        loadingTips: String,
        listener: DialogInterface.OnDismissListener?
    ) {}
}
/**
 * This one disposable is shared by every call that leaves the default in place, and it is never
 * cleared here.
 */
private val globalDisposable = CompositeDisposable()
/**
 * Created lazily on first use. SupervisorJob keeps one failed request from cancelling the others.
 * Dispatchers.Default runs them off the main thread.
 */
private val globalScope: CoroutineScope by lazy {
    CoroutineScope(
        Dispatchers.Default +
                CoroutineName("global_network_scope") +
                SupervisorJob()
    )
}

/**
 * Callers can pass their own scope and disposable. If they do not, every such request shares the
 * globals above.
 */
fun <T> Any.launchRequest(
    block: suspend CoroutineScope.() -> T,
    success: ((T) -> Unit)? = null,
    fail: ((ErrorResponses) -> Unit)? = null,
    scope: CoroutineScope = globalScope,
    disposable: CompositeDisposable = globalDisposable
) = RequestUtils.request(scope, disposable, false, defaultLoadingCallback, block, success, fail)
