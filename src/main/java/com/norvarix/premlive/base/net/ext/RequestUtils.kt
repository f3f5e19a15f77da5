/*
 * Runs a suspend block in a caller-given coroutine scope and hands its result or error to the main
 * thread, either to callbacks or to a ResultLiveData2. Both entry points follow the same order:
 * stop if the CompositeDisposable is already disposed, optionally raise a loading dialog, launch
 * the block through launchOnScope with a custom exception handler, then on Dispatchers.Main close
 * the dialog and pass the outcome to ResultDispatcher.instance. The disposed flag is checked again
 * before and after the block and inside each main-thread step, so nothing is delivered once the
 * owner has disposed.
 */
package com.norvarix.premlive.base.net.ext

import com.norvarix.premlive.base.interfaces.LoadingDialogController
import com.norvarix.premlive.base.utils.UiUtils
import com.norvarix.premlive.base.viewModel.ResultLiveData2
import io.reactivex.disposables.CompositeDisposable
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.LogUtils
import errors.ErrorResponses

object RequestUtils {
    private fun dismissLoading(
        disposables: CompositeDisposable,
        loading: LoadingDialogController?
    ) {
        if (disposables.isDisposed) {
            return
        }
        loading?.let { controller ->
            runCatching {
                controller.showLoadingDialog()
            }
        }
    }

    private fun dismissLoadingDeferred(
        disposables: CompositeDisposable,
        loading: LoadingDialogController?
    ) {
        if (disposables.isDisposed) {
            return
        }
        loading?.let { controller ->
            runCatching {
                controller.showLoadingDialog()
            }
        }
    }

    /**
     * Returns null without launching anything when disposables is already disposed; otherwise
     * returns the Job from launchOnScope, which the caller may cancel. success and fail may be
     * null and are passed unchanged to ResultDispatcher.
     */
    fun <T> request(
        scope: CoroutineScope,
        disposables: CompositeDisposable,
        showLoading: Boolean,
        loading: LoadingDialogController?,
        block: suspend CoroutineScope.() -> T,
        success: ((T) -> Unit)?,
        fail: ((ErrorResponses) -> Unit)?
    ): Job? {
        if (disposables.isDisposed) {
            return null
        }
        //显示弹窗
        if (showLoading) {
            // The controller is called directly only on the main thread; from any other thread the
            // work is posted through UiUtils.runOnMainThread instead.
            if (UiUtils.isMainThread()) {
                loading?.let { controller ->
                    runCatching {
                        // Wrapped in runCatching so a failing controller cannot stop the request
                        // from being launched.
                        controller.showLoadingDialog()
                    }
                }
            } else {
                UiUtils.runOnMainThread {
                    dismissLoading(disposables, loading)
                }
            }
        }
        //启动一个launch协程处理错误
        val errorHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key),
            CoroutineExceptionHandler {
            // Receives an exception thrown by block that escapes the launched coroutine and
            // converts it with ErrorResponses.fromThrowable. Because this may run on any thread,
            // it starts a new coroutine on Dispatchers.Main in the same scope to close the dialog
            // and call dispatchError with fail.
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                if (disposables.isDisposed) {
                    return
                }
                val ex = ErrorResponses.fromThrowable(exception)
                //使用主线程分发结果
                scope.launch(Dispatchers.Main) {
                    // Checked again because the owner may be disposed between the failure and this
                    // main-thread coroutine starting.
                    if (disposables.isDisposed) {
                        return@launch
                    }
                    if (showLoading) {
                        runCatching {
                            loading?.dismissLoadingDialog()
                        }
                    }
                    ResultDispatcher.instance.dispatchError(ex, fail)
                }
            }
        }
        return scope.launchOnScope(
            exceptionHandler = errorHandler,
        ) {
            if (disposables.isDisposed) {
                return@launchOnScope
            }
            // A throw here skips the rest of this coroutine, so the dialog is closed and the error
            // delivered only by errorHandler.
            val result: T = block()
            // Checked after the possibly long block so a result for a disposed owner is dropped.
            if (disposables.isDisposed) {
                return@launchOnScope
            }
            // Switching to Main keeps dialog dismissal and callbacks on the UI thread; the check
            // inside is repeated because this step may wait in the main queue.
            withContext(Dispatchers.Main) {
                if (disposables.isDisposed) {
                    return@withContext
                }
                if (showLoading) {
                    runCatching {
                        loading?.dismissLoadingDialog()
                    }
                }
                ResultDispatcher.instance.dispatchResult(result, success, fail)
            }

        }
    }

    /**
     * Same flow as request, but outcomes go to liveData through postResult and postError instead
     * of callbacks, and each exception reaching the handler is first logged.
     */
    fun <T> requestToLiveData(
        scope: CoroutineScope,
        disposables: CompositeDisposable,
        liveData: ResultLiveData2<T>,
        showLoading: Boolean,
        loading: LoadingDialogController?,
        block: suspend CoroutineScope.() -> T,
    ): Job? {
        if (disposables.isDisposed) {
            return null
        }
        //显示弹窗
        if (showLoading) {
            if (UiUtils.isMainThread()) {
                loading?.let { controller ->
                    runCatching {
                        controller.showLoadingDialog()
                    }
                }
            } else {
                UiUtils.runOnMainThread {
                    dismissLoadingDeferred(disposables, loading)
                }
            }
        }
        //启动一个异步协程处理错误
        val errorHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key),
            CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                // Logged before the disposal check, so errors are recorded even when they are no
                // longer delivered; a null message logs as an empty string.
                LogUtils.logError("RequestUtils", exception.message ?: "")
                if (disposables.isDisposed) {
                    return
                }
                val ex = ErrorResponses.fromThrowable(exception)
                //使用主线程分发结果
                scope.launch(Dispatchers.Main) {
                    if (disposables.isDisposed) {
                        return@launch
                    }
                    if (showLoading) {
                        runCatching {
                            loading?.dismissLoadingDialog()
                        }
                    }
                    ResultDispatcher.instance.postError(ex, liveData)
                }
            }
        }
        return scope.launchOnScope(
            exceptionHandler = errorHandler,
        ) {
            if (disposables.isDisposed) {
                return@launchOnScope
            }
            val result: T = block()
            if (disposables.isDisposed) {
                return@launchOnScope
            }
            withContext(Dispatchers.Main) {
                if (disposables.isDisposed) {
                    return@withContext
                }
                if (showLoading) {
                    runCatching {
                        loading?.dismissLoadingDialog()
                    }
                }
                // Runs on Main only after the dialog is closed, so observers of liveData see the
                // result once the loading UI is gone.
                ResultDispatcher.instance.postResult(result, liveData)
            }
        }
    }
}
