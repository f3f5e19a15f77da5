/*
 * Loads pages for a CallForYouFragment from one of two sources chosen at construction: the follow
 * list, converted into HomeBean rows, or the call list. loadData resets or advances paging, then
 * subscribes through the fragment's view lifecycle. On success it filters rows, updates the paging
 * delegate and refreshes user status through the UserStatusRefresher base. A lazily built
 * ExposureTracker reports visible cards and is re-seeded after each refresh.
 */
package com.norvarix.premlive.helper

import android.view.View
import com.norvarix.lib.core.net.model.Response
import com.norvarix.lib.core.net.model.ResponseList
import com.norvarix.lib.core.net.model.ResponseResult
import com.norvarix.premlive.adapter.CallAdapter
import com.norvarix.premlive.base.rx.RxUtils
import com.norvarix.premlive.data.model.home.CommonUserInfo
import com.norvarix.premlive.data.model.home.HomeBean
import com.norvarix.premlive.ui.home.CallForYouFragment
import com.norvarix.premlive.user.ui.follow.model.FollowUserInfo
import com.norvarix.premlive.utils.AppStatisticalUtils
import io.reactivex.Flowable as ApiCall
import com.norvarix.premlive.base.net.ApiClient as AppEventBus
import app.net.ResponseObserver

class HomeCallHelper(
    private val fragment: CallForYouFragment,
    private val adapter: CallAdapter,
    private val isFollowList: Boolean
) : UserStatusRefresher(fragment, adapter) {

    /**
     * Built on first access; the callback sends the whole exposed list to video-card statistics
     * and only the filtered list to reportExposedLoginsInternal.
     */
    private val exposureHelper: ExposureTracker by lazy {
        ExposureTracker(
                this.adapter
        ) { singleList, singleFilterList ->
            AppStatisticalUtils.showVideoListVideoCard(singleList)
            reportExposedLoginsInternal(singleFilterList)
        }
    }

    /**
     * Only the follow source sends the page number; the call list is requested by pageSize alone.
     * Follow replies are mapped to ResponseList<HomeBean> so both sources reach one observer.
     */
    private fun buildRequest(): ApiCall<ResponseList<HomeBean>> {
        return if (isFollowList) {
            AppEventBus.getApi()
                .getFollowList(
                    fragment.recyclerViewDelegate.page,
                    fragment.recyclerViewDelegate.pageSize
                )
                .map {
                    convertFollowList(it)
                }
        } else {
            AppEventBus.getApi().getCallList(fragment.recyclerViewDelegate.pageSize)
        }
    }

    override val exposureTracker: ExposureTracker get() = exposureHelper

    fun getFragment(): CallForYouFragment {
        return fragment
    }

    fun loadData(isRefresh: Boolean = false) {
        // A refresh resets paging and sets page to 1 explicitly; other loads advance the page
        // before buildRequest reads it.
        if (isRefresh) {
            fragment.recyclerViewDelegate.resetPaging()
            fragment.recyclerViewDelegate.page = 1
        } else {
            fragment.recyclerViewDelegate.nextPage()
        }

        // Uses the fragment's viewLifecycleOwner instead of the disposables set.
        RxUtils.subscribeWithLifecycleCallback(
                buildRequest(), fragment.viewLifecycleOwner, object : ResponseObserver<ResponseList<HomeBean>> {
            override fun onNext(response: ResponseList<HomeBean>) {
                val homeBeans = adapter.filterHomeBeans(response.data)
                // The last page is reached when the raw reply, counted before filtering, is
                // shorter than pageSize: 10 rows of 20 ends paging.
                fragment.recyclerViewDelegate.handleList(
                        homeBeans,
                        fragment.recyclerViewDelegate.pageSize > response.data.size
                )
                refreshUserStatus()
                // enable limits the video-list statistic to the first successful load.
                if (enable) {
                    enable = false
                    AppStatisticalUtils.showVideoList(homeBeans)
                }
                if (isRefresh) {
                    // Posted to run after this callback returns, so exposure is rebuilt from the
                    // adapter's visible items.
                    handler.post { reloadList() }
                }

                fragment.binding.titleBar.root.visibility = View.GONE
            }

            override fun onFailure(errorResponse: Response<out Any?>) {
                fragment.binding.titleBar.root.visibility = View.GONE
                fragment.recyclerViewDelegate.onLoadError(errorResponse.code())
            }

            private fun reloadList() {
                exposureHelper.onDataSet(adapter.visibleItems)
                exposureHelper.reportExposure()
            }
        }
        )
    }

    companion object {
        /**
         * On success, copies status and message, and wraps each FollowUserInfo in a HomeBean
         * around a CommonUserInfo; preferredLanguage becomes language and userStatus becomes
         * status.
         */
        private fun convertFollowList(it: ResponseResult<FollowUserInfo>): ResponseList<HomeBean> {
            return if (it.successV2()) {
                val list = it.data.list
                ResponseList<HomeBean>().apply {
                    status = it.status
                    title = it.message()
                    data = ArrayList(list.map { info ->
                        HomeBean(CommonUserInfo().apply {
                            login = info.login
                            nickname = info.nickname
                            headImage = info.headImage
                            countryCode = info.countryCode
                            language = info.preferredLanguage
                            status = info.userStatus
                        })
                    })
                }
            } else {
                // On failure only status and message are copied; data is not set.
                ResponseList<HomeBean>().apply {
                    status = it.status
                    title = it.message()
                }
            }
        }
    }
}
