/*
 * Launches coroutines in ViewModel, LifecycleOwner or global scopes, and adds a shared handler
 * that logs uncaught exceptions. ViewModel and LifecycleOwner launches also add a CoroutineName
 * built from the caller. By default, ViewModel work runs on ioDispatcher, LifecycleOwner work on
 * Dispatchers.Main.immediate and global work on Dispatchers.Default. The backgroundDataToMain
 * variants compute a value with withContext on a background dispatcher. They then hand the value
 * to a callback in the lifecycle scope's main context, so cancelling the owner's scope skips the
 * callback.
 */
package com.norvarix.premlive.base.utils.ktx

import androidx.core.util.Consumer
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.norvarix.premlive.base.rx.MRxIOThreadExecutor
import java.util.concurrent.Callable
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.LogUtils

/**
 * Registered under CoroutineExceptionHandler.Key, so adding it to a context replaces any handler
 * already on its left; exceptions are only logged, never rethrown.
 */
private class LoggingExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(
        key
    ), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        LogUtils.logErrorWithThrowable(
            "CoroutineKtx",
            "exception occurred in " + context[CoroutineName] + "]", exception, true
        )
    }
}

@Suppress("unused")
val exceptionHandler: CoroutineExceptionHandler = LoggingExceptionHandler(CoroutineExceptionHandler)
/**
 * Created once when the file is initialised, so every coroutine on it shares threads with
 * MRxIOThreadExecutor's pool.
 */
val ioDispatcher: ExecutorCoroutineDispatcher =
    MRxIOThreadExecutor.getThreadPool().asCoroutineDispatcher()

fun ViewModel.launchInViewModel(
    exceptionHandler: CoroutineExceptionHandler = com.norvarix.premlive.base.utils.ktx.exceptionHandler,
    block: suspend CoroutineScope.() -> Unit
) = launchInViewModel(ioDispatcher, exceptionHandler, block)

fun ViewModel.launchInViewModel(
    dispatcher: CoroutineDispatcher,
    exceptionHandler: CoroutineExceptionHandler,
    block: suspend CoroutineScope.() -> Unit
) =
    viewModelScope.launch(
        dispatcher + CoroutineName("${this::class.java.simpleName}_${hashCode()}") + exceptionHandler,
        block = block
    )

fun LifecycleOwner.launchInLifecycleOwner(
    exceptionHandler: CoroutineExceptionHandler = com.norvarix.premlive.base.utils.ktx.exceptionHandler,
    block: suspend CoroutineScope.() -> Unit
) =
    launchInLifecycleOwner(
        kotlinx.coroutines.Dispatchers.Main.immediate,
        exceptionHandler,
        block
    )

fun LifecycleOwner.launchInLifecycleOwner(
    dispatcher: CoroutineDispatcher,
    exceptionHandler: CoroutineExceptionHandler,
    block: suspend CoroutineScope.() -> Unit
) =
    lifecycleScope.launch(
        dispatcher + CoroutineName("${this::class.java.simpleName}_${hashCode()}") + exceptionHandler,
        block = block
    )

fun launchInGlobalScope(
    dispatcher: CoroutineDispatcher = Dispatchers.Default,
    block: suspend CoroutineScope.() -> Unit
) = GlobalScope.launch(dispatcher + exceptionHandler, block = block)

/**
 * GlobalScope is not tied to any lifecycle, so the action still runs after a screen is gone; a
 * delay of zero or less skips the suspension.
 */
fun runOnMain(delay: Long = 0, action: () -> Unit) =
    GlobalScope.launch(exceptionHandler + Dispatchers.Main) {
        if (delay > 0) {
            kotlinx.coroutines.delay(delay)
        }
        action()
    }

fun launchOnMain(lifecycleOwner: LifecycleOwner, delay: Long = 0, action: () -> Unit) {
    // No dispatcher is given, so this uses lifecycleScope's main dispatcher and drops a pending
    // delayed action when the owner is destroyed.
    lifecycleOwner.lifecycleScope.launch(exceptionHandler) {
        if (delay > 0) {
            kotlinx.coroutines.delay(delay)
        }
        action()
    }
}

fun runOnBackground(dispatcher: CoroutineDispatcher = Dispatchers.Default, runnable: Runnable) =
    GlobalScope.launch(dispatcher + exceptionHandler) {
        runnable.run()
    }

fun <T> backgroundDataToMain(
    dispatcher: CoroutineDispatcher,
    lifecycleOwner: LifecycleOwner,
    iOAction: suspend () -> T,
    mainAction: (param: T) -> Unit
) {
    // An exception from iOAction leaves withContext and reaches exceptionHandler, so mainAction is
    // not called.
    lifecycleOwner.lifecycleScope.launch(context = exceptionHandler, block = {
        val data = withContext(dispatcher) {
            iOAction.invoke()
        }
        mainAction.invoke(data)
    })
}

fun <T> backgroundDataToMain(
    lifecycleOwner: LifecycleOwner,
    iOAction: Callable<T>,
    mainAction: Consumer<T>
) {
    lifecycleOwner.lifecycleScope.launch(context = exceptionHandler, block = {
        val data = withContext(Dispatchers.IO) {
            iOAction.call()
        }
        mainAction.accept(data)
    })
}
