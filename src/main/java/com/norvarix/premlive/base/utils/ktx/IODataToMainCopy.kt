/*
 * Loads a value on Dispatchers.IO and hands it to mainAction on the main thread, launched in the
 * owner's lifecycleScope.
 */
package com.norvarix.premlive.base.utils.ktx

import androidx.core.util.Consumer
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import java.util.concurrent.Callable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal fun <T> LifecycleOwner.iODataToMain(mainAction: Consumer<T>, iOAction: Callable<T>) = lifecycleScope.launch {
    val result = withContext(context = Dispatchers.IO) {
        iOAction.call()
    }
    // Skipped if the lifecycle is destroyed first, because cancelling lifecycleScope cancels this
    // job.
    mainAction.accept(result)
}
