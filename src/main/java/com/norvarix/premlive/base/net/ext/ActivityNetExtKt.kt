/*
 * Starts a coroutine request whose scope and disposables belong to this activity, so they follow
 * its lifecycle.
 */
package com.norvarix.premlive.base.net.ext

import androidx.lifecycle.lifecycleScope
import com.norvarix.premlive.base.ui.activity.BaseSuperActivity
import kotlinx.coroutines.CoroutineScope
import errors.ErrorResponses

/**
 * The activity itself goes in the slot where the global variant passes a loading controller that
 * does nothing.
 */
fun <T> BaseSuperActivity.launchActivityRequest(
    block: suspend CoroutineScope.() -> T,
    success: ((T) -> Unit)? = null,
    fail: ((ErrorResponses) -> Unit)? = null,
) = RequestUtils.request(lifecycleScope, disposable, false, this, block, success, fail)
