/*
 * Loads pages of the explore list for an ExploreFragment and passes the rows to its adapter, its
 * paging delegate and ChatNavigator. It shares disposables, handler and enable with the
 * UserStatusRefresher base. Each loadData advances the page, then on success filters rows, decides
 * whether more pages exist and refreshes user status; on failure the error code goes to the
 * delegate. A lazily built ExposureTracker is re-seeded after refreshes.
 */
package com.norvarix.premlive.helper

import android.view.View
import com.norvarix.lib.core.net.model.Response
import com.norvarix.lib.core.net.model.ResponseList
import com.norvarix.premlive.base.rx.RxUtils
import com.norvarix.premlive.data.model.home.HomeBean
import com.norvarix.premlive.adapter.ExploreAdapter
import com.norvarix.premlive.ui.explore.ExploreFragment
import com.norvarix.premlive.utils.AppStatisticalUtils
import chat.ChatNavigator
import com.norvarix.premlive.base.net.ApiClient as AppEventBus
import app.net.ResponseObserver

class ExploreHelper(fragment: ExploreFragment, private val adapter: ExploreAdapter) :
    UserStatusRefresher(fragment, adapter) {
    private val fragment2 = fragment

    /**
     * Created on first access; its callback ignores the first list and reports only the filtered
     * one.
     */
    private val exposureHelper: ExposureTracker by lazy {
        ExposureTracker(
            this.adapter
        ) { _, singleFilterList ->
            reportExposedLoginsInternal(singleFilterList)
        }
    }

    /**
     * No observer is passed, so the reply is ignored; the disposable joins disposables so it is
     * released with the others.
     */
    fun sendTargetLogin(targetLogin: String) {
        disposables.add(
            RxUtils.subscribe(
                AppEventBus.getApi().postTargetLogin(
                    mutableMapOf(
                        "targetLogin" to targetLogin
                    )
                ), null
            )
        )
    }

    override val exposureTracker: ExposureTracker get() = exposureHelper

    fun loadData(isRefresh: Boolean = false, filterType: Int? = null) {
        fragment2.recyclerViewDelegate.nextPage()
        disposables.add(RxUtils.subscribe(
            AppEventBus.getApi().getExploreList(
                fragment2.recyclerViewDelegate.pageSize,
                filterType
            ), object : ResponseObserver<ResponseList<HomeBean>> {
                override fun onNext(response: ResponseList<HomeBean>) {
                    val homeBeans = adapter.filterHomeBeans(response.data)
                    ChatNavigator.updateHomeList(homeBeans)
                    // The end flag uses the unfiltered response size: with pageSize 20, a reply of
                    // 15 rows marks the last page and 20 rows does not, even if filtering drops
                    // some.
                    fragment2.recyclerViewDelegate.handleList(
                        homeBeans,
                        fragment2.recyclerViewDelegate.pageSize > response.data.size
                    )
                    refreshUserStatus()
                    // enable makes the people-list statistic fire only for the first successful
                    // load.
                    if (enable) {
                        enable = false
                        AppStatisticalUtils.showPeopleList(homeBeans)
                    }
                    if (isRefresh) {
                        // Posted so the exposure reset runs after this callback returns, on a
                        // later turn of the handler's loop.
                        handler.post { reloadList() }
                    }

                    fragment2.binding.loadingView.root.visibility = View.GONE
                    fragment2.setFunctionView(homeBeans.size > 0)
                }

                override fun onFailure(errorResponse: Response<out Any?>) {
                    fragment2.binding.loadingView.root.visibility = View.GONE
                    fragment2.recyclerViewDelegate.onLoadError(errorResponse.code())
                }

                private fun reloadList() {
                    exposureHelper.onDataSet(adapter.visibleItems)
                    exposureHelper.reportExposure()
                }
            }
        ))
    }

    fun getFragment(): ExploreFragment {
        return fragment2
    }
}
