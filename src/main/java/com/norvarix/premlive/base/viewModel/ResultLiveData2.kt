/*
 * A LiveData that holds Result2 wrappers, each either a Success with data or a Failure with
 * ErrorResponses. The set methods assign the value directly and the post methods post it. Each
 * first checks an optional filter, which drops the result when it returns true. The observe
 * overload unpacks each result into a failure or success callback.
 */
package com.norvarix.premlive.base.viewModel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import livedata.BaseLiveData
import errors.ErrorResponses

/**
 * LiveData holding either a success value or an error response
 */
open class ResultLiveData2<T> : BaseLiveData<ResultLiveData2.Result2<out T>>() {
    sealed class Result2<out T> {
        data class Success<out T>(val data: T) : Result2<T>()

        data class Failure(val throwable: ErrorResponses) : Result2<Nothing>()

        override fun toString(): String {
            return when (this) {
                is Success<*> -> "Success[data=$data]"
                is Failure -> "Failure[exception=$throwable]"
            }
        }
    }

    private var onSuccessFilter: ((T) -> Boolean)? = null
    private var onErrorFilter: ((ErrorResponses) -> Boolean)? = null

    /**
     * Both callbacks default to no-ops, and this is returned so calls can be chained.
     */
    fun observe(
        owner: LifecycleOwner,
        failure: (ErrorResponses) -> Unit = {},
        success: (T) -> Unit = {},
    ): ResultLiveData2<T> {
        super.observe(owner, Observer {
            when (it) {
                is Result2.Failure -> failure(it.throwable)
                is Result2.Success -> success(it.data)
            }
        })
        return this
    }

    fun setSuccess(result: T) {
        this.onSuccessFilter?.apply {
            // If the filter returns true, the result is dropped: the stored value stays as it was
            // and observers are not notified.
            if (invoke(result)) return
        }
        value = Result2.Success(result)
    }

    fun postSuccess(result: T) {
        this.onSuccessFilter?.apply { if (invoke(result)) return }
        postValue(Result2.Success(result))
    }

    fun getData(): T? {
        // Returns null while there is no value yet or while the value is a Failure.
        return (value as? Result2.Success<T>)?.data
    }

    fun postError(throwable: ErrorResponses) {
        onErrorFilter?.apply { if (invoke(throwable)) return }
        postValue(Result2.Failure(throwable))
    }

    fun setError(responseError: ErrorResponses) {
        onErrorFilter?.apply { if (invoke(responseError)) return }
        value = Result2.Failure(responseError)
    }
}
