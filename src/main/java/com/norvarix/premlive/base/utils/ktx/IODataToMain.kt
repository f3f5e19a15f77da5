/*
 * Computes a value with iOAction on Dispatchers.IO, then passes it to mainAction in the receiver
 * scope's own context.
 */
package com.norvarix.premlive.base.utils.ktx

import androidx.core.util.Consumer
import java.util.concurrent.Callable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal fun <T> CoroutineScope.iODataToMain(mainAction: Consumer<T>, iOAction: Callable<T>) = launch {
    val result = withContext(context = Dispatchers.IO) {
        iOAction.call()
    }
    // Reached only if iOAction returns; an exception it throws skips mainAction and fails the
    // launched job.
    mainAction.accept(result)
}
