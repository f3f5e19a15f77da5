/*
 * Routes a request's result either to success and failure callbacks or to a ResultLiveData2. A
 * result that is an ApiResult is split by successV2() into the success or the error path. Any
 * other value goes straight to the success path. Each callback and LiveData call runs inside
 * runCatching and is logged through LogUtils, so a throwing handler never reaches the caller. When
 * a success handler throws, its throwable is wrapped with createResError and sent down the error
 * path.
 */
package com.norvarix.premlive.base.net.ext

import com.norvarix.premlive.base.viewModel.ResultLiveData2
import logging.LogUtils
import errors.ErrorResponses
import api.ApiResult

object ResultDispatcher {
    /**
     * Exposes the object as a static field for Java callers.
     */
    @JvmField val instance = this
    fun <T> dispatchResult(
        result: T,
        success: ((T) -> Unit)?,
        fail: ((ErrorResponses) -> Unit)?
    ) {
        // For example, an ApiResult whose successV2() is false never reaches success, and fail
        // gets createResError(result). A non-ApiResult value, even null, goes to success
        // unchecked.
        if (result is ApiResult<*>) {
            if (result.successV2()) {
                success?.let {
                    runCatching {
                        // Success receives the whole result object, not an unwrapped payload.
                        it.invoke(result)
                    }.onFailure { e ->
                        LogUtils.logThrowable(ResultDispatcher::class.java.simpleName, e, false)
                        // A crash in the success handler is reported as a failure. If fail throws
                        // too, that error is only logged.
                        fail?.let { f ->
                            runCatching {
                                f.invoke(ErrorResponses.createResError(e))
                            }.onFailure { e2 ->
                                LogUtils.logThrowable(ResultDispatcher::class.java.simpleName, e2, false)
                            }
                        }
                    }
                }
            } else {
                // If fail is null, a failed result is dropped without a log.
                fail?.let { f ->
                    runCatching {
                        f.invoke(ErrorResponses.createResError(result))
                    }.onFailure { e ->
                        LogUtils.logThrowable(ResultDispatcher::class.java.simpleName, e, false)
                    }
                }
            }
        } else {
            success?.let { s ->
                runCatching {
                    s.invoke(result)
                }.onFailure { e ->
                    LogUtils.logThrowable(ResultDispatcher::class.java.simpleName, e, false)
                    fail?.let { f ->
                        runCatching {
                            f.invoke(ErrorResponses.createResError(e))
                        }.onFailure { e2 ->
                            LogUtils.logThrowable(ResultDispatcher::class.java.simpleName, e2, false)
                        }
                    }
                }
            }
        }
    }

    /**
     * Passes an already-built error to fail, logging anything it throws. A null fail makes this a
     * no-op.
     */
    fun dispatchError(result: ErrorResponses, fail: ((ErrorResponses) -> Unit)?) {
        fail?.let { f ->
            runCatching {
                f.invoke(result)
            }.onFailure { e ->
                LogUtils.logThrowable(ResultDispatcher::class.java.simpleName, e, false)
            }
        }
    }

    /**
     * Hands the error to the LiveData and swallows anything setError throws after logging it.
     */
    fun <T> postError(result: ErrorResponses, liveData: ResultLiveData2<T>) {
        runCatching {
            liveData.setError(result)
        }.onFailure { e ->
            LogUtils.logThrowable(ResultDispatcher::class.java.simpleName, e, false)
            setField(liveData, "mDispatchInvalidated", false)
            setField(liveData, "mDispatchingValue", false)
        }
    }

    /**
     * Works like dispatchResult but writes to the LiveData, calling setSuccess or setError instead
     * of callbacks.
     */
    fun <T> postResult(result: T, liveData: ResultLiveData2<T>) {
        if (result is ApiResult<*>) {
            if (result.successV2()) {
                runCatching {
                    liveData.setSuccess(result)
                }.onFailure { e ->
                    LogUtils.logThrowable(ResultDispatcher::class.java.simpleName, e, false)
                    setField(liveData, "mDispatchInvalidated", false)
                    setField(liveData, "mDispatchingValue", false)
                    // A throwing setSuccess is turned into an error value on the same LiveData. If
                    // that also throws, it is only logged.
                    runCatching {
                        liveData.setError(ErrorResponses.createResError(e))
                    }.onFailure { e1 ->
                        LogUtils.logThrowable(ResultDispatcher::class.java.simpleName, e1, false)
                        setField(liveData, "mDispatchInvalidated", false)
                        setField(liveData, "mDispatchingValue", false)
                    }
                }
            } else {
                runCatching {
                    // The error is built from the failed ApiResult itself, not from a throwable.
                    liveData.setError(ErrorResponses.createResError(result))
                }.onFailure { e ->
                    LogUtils.logThrowable(ResultDispatcher::class.java.simpleName, e, false)
                    setField(liveData, "mDispatchInvalidated", false)
                    setField(liveData, "mDispatchingValue", false)
                }
            }
        } else {
            // Non-ApiResult values, null included, are posted as success without any check.
            runCatching {
                liveData.setSuccess(result)
            }.onFailure { e ->
                LogUtils.logThrowable(ResultDispatcher::class.java.simpleName, e, false)
                setField(liveData, "mDispatchInvalidated", false)
                setField(liveData, "mDispatchingValue", false)
                runCatching {
                    liveData.setError(ErrorResponses.createResError(e))
                }.onFailure { e1 ->
                    LogUtils.logThrowable(ResultDispatcher::class.java.simpleName, e1, false)
                    setField(liveData, "mDispatchInvalidated", false)
                    setField(liveData, "mDispatchingValue", false)
                }
            }
        }
    }
}
