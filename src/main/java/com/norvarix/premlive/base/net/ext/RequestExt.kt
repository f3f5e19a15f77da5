/*
 * Gives BaseViewModel shortcuts that pass its viewModelScope, its disposables and itself to
 * RequestUtils. The four functions differ only in the loading flag (false or true) and in whether
 * results go to success and fail callbacks or into a ResultLiveData2.
 */
package com.norvarix.premlive.base.net.ext

import androidx.lifecycle.viewModelScope
import com.norvarix.premlive.base.viewModel.BaseViewModel
import com.norvarix.premlive.base.viewModel.ResultLiveData2
import errors.ErrorResponses
import kotlinx.coroutines.CoroutineScope

fun <T> BaseViewModel.launchRequest(
    block: suspend CoroutineScope.() -> T,
    success: ((T) -> Unit)? = null,
    fail: ((ErrorResponses) -> Unit)? = null
) = RequestUtils.request(viewModelScope, disposables, false, this, block, success, fail)

/**
 * Unlike launchRequest, success and fail have no defaults here, so callers must pass both, even if
 * only as null.
 */
fun <T> BaseViewModel.launchLoadingRequest(
    block: suspend CoroutineScope.() -> T,
    success: ((T) -> Unit)?,
    fail: ((ErrorResponses) -> Unit)?
) = RequestUtils.request(viewModelScope, disposables, true, this, block, success, fail)

fun <T> BaseViewModel.launchLiveData(
    liveData: ResultLiveData2<T>,
    block: suspend CoroutineScope.() -> T
) = RequestUtils.requestToLiveData(viewModelScope, disposables, liveData, false, this, block)

fun <T> BaseViewModel.launchLiveDataLoading(
    liveData: ResultLiveData2<T>,
    block: suspend CoroutineScope.() -> T
) = RequestUtils.requestToLiveData(viewModelScope, disposables, liveData, true, this, block)
