/*
 * A ViewModel base holding a lazily created Boolean LiveData that drives a loading indicator. The
 * loading-dialog methods set it on the main thread. A CompositeDisposable is cleared when the
 * model is cleared.
 */
package com.norvarix.premlive.base.viewModel

import android.content.DialogInterface
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.norvarix.premlive.base.interfaces.LoadingDialogController
import com.norvarix.premlive.base.utils.UiUtils
import io.reactivex.disposables.CompositeDisposable

/**
 * <pre>
 *     Desc  : BaseViewModel ViewModel 基类
 * </pre>
 */
open class BaseViewModel : ViewModel(), LoadingDialogController {
    private val loadingLiveData: Lazy<MutableLiveData<Boolean>> = lazy { MutableLiveData<Boolean>() }
    var disposables: CompositeDisposable = CompositeDisposable()
        private set
    val liveData get() = loadingLiveData.value

    override fun onCleared() {
        super.onCleared()
        Log.d(javaClass.simpleName, "viewModel:onCleared")
        disposables.clear()
    }

    /**
     * The dismiss listener is ignored; only the flag is set to true.
     */
    override fun showLoadingDialog(listener: DialogInterface.OnDismissListener?) {
        UiUtils.runOnMainThread {
            liveData.value = true
        }
    }

    override fun dismissLoadingDialog() {
        UiUtils.runOnMainThread {
            liveData.value = false
        }
    }

    /**
     * Calls onCleared directly, so subscriptions are disposed without the framework clearing the
     * model. clear leaves the composite usable for new additions.
     */
    fun releaseResources() {
        onCleared()
    }
}
