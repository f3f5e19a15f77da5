/*
 * Loads the ranking list and a repeatedly polled online count from the API on the io scheduler,
 * and publishes the results through LiveData with postValue. Polling begins only when
 * startOnlineCountTimer is called. Each call replaces the previous timer. Polling stops through
 * stopOnlineCountTimer or through the lifecycle-bound auto-dispose.
 */
package com.norvarix.premlive.im.patron

import androidx.lifecycle.MutableLiveData
import com.norvarix.premlive.base.net.ApiClient as ImApiClient
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.base.viewModel.LifecycleViewModel
import rxkit.LifecycleScopes.autoDisposable as autoDisposeWith
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable as RxStream
import java.util.concurrent.TimeUnit

class MiraRexViewModel : LifecycleViewModel() {

    private var disposable: Disposable? = null

    private val onlineCountData = MutableLiveData<Int>()

    /**
     * Exposes the same MutableLiveData object, so observers can also write to it.
     */
    val onlineCount = onlineCountData

    private val miraRexData = MutableLiveData<List<MiraRexModel>>()

    val miraRex = miraRexData

    /**
     * A null response or null data posts 0. A failed request leaves the last count unchanged.
     */
    private fun loadOnlineCount() {
        ImApiClient.getApi()
            .miraRexOnlineCount()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .`as`(autoDisposeWith(lifecycle))
            .subscribe({ response ->
                onlineCountData.postValue(response?.data as Int? ?: 0)
            }, { })
    }

    /**
     * The page size is fixed at 20. If the response data is null, nothing is posted and observers
     * keep the previous list.
     */
    fun loadMiraRex(page: Int, refresh: Boolean, isCache: Boolean) {
        ImApiClient.getApi()
            .miraRexList(isCache, refresh, page, 20)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .`as`(autoDisposeWith(lifecycle))
            .subscribe({ response ->
                (response?.data as MiraRexListModel?)?.let { miraRexData.postValue(it.list) }
            }, { })
    }

    fun startOnlineCountTimer() {
        // Disposes any running timer first, so that repeated starts do not stack several polling
        // streams.
        stopOnlineCountTimer()
        // The initial delay is 0, so the first fetch happens immediately. After that, a fetch runs
        // every topFanOnLineCountRefreshTime milliseconds.
        disposable = RxStream
            .interval(
                0L,
                UserController.instance.getBaseConfig().topFanOnLineCountRefreshTime,
                TimeUnit.MILLISECONDS
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(autoDisposeWith(lifecycle))
            .subscribe {
                loadOnlineCount()
            }
    }

    fun stopOnlineCountTimer() {
        disposable?.dispose()
    }

    companion object
}
