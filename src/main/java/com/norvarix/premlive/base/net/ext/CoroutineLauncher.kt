/*
 * Launches a coroutine on the receiver scope, with a default IO dispatcher, a default exception
 * handler and a generated debug name.
 */
package com.norvarix.premlive.base.net.ext

import com.norvarix.premlive.base.utils.ktx.exceptionHandler as defaultExceptionHandler
import com.norvarix.premlive.base.utils.ktx.ioDispatcher
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun CoroutineScope.launchOnScope(
    dispatcher: CoroutineDispatcher = ioDispatcher,
    exceptionHandler: CoroutineExceptionHandler = defaultExceptionHandler,
    block: suspend CoroutineScope.() -> Unit
): Job {
    // In a context sum, a later element overrides an earlier one with the same key. So the given
    // dispatcher replaces the scope's own, and the name becomes the scope class's simple name, an
    // underscore and its hash code.
    return launch(
        dispatcher + CoroutineName("${javaClass.simpleName}_${hashCode()}") + exceptionHandler,
        block = block
    )
}
