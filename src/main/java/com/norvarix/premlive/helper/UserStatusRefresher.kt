/*
 * Polls the online status of the users visible in a home list while the hosting fragment is
 * visible, and reports which users were exposed. One main-thread runnable reschedules itself each
 * time it runs, so refreshUserStatus starts a repeating cycle that cancelPendingRefresh or dispose
 * stops. Scroll-state changes drive the cycle: leaving the idle state cancels the pending run, and
 * returning to idle restarts it and posts an exposure report through the subclass's tracker.
 * Network requests go into the inherited disposables, so dispose cancels them along with the
 * handler callbacks.
 */
package com.norvarix.premlive.helper

import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.norvarix.lib.core.net.model.Response
import com.norvarix.lib.core.net.model.ResponseList
import com.norvarix.premlive.adapter.BaseHomeAdapter
import com.norvarix.premlive.base.config.RefreshIntervalConfig
import com.norvarix.premlive.base.data.request.UserStatusRequest
import com.norvarix.premlive.base.data.response.UserStatus
import com.norvarix.premlive.base.helper.DisposableHolder
import com.norvarix.premlive.base.rx.RxUtils
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.base.ui.fragment.BaseMainFragment
import com.norvarix.premlive.base.net.ApiClient as AppEventBus
import logging.LogUtils
import app.net.ResponseObserver

/**
 * 用户状态刷新器
 *
 * 1. 定时获取列表中可见用户的在线状态并更新列表
 * 2. 列表滚动停止时上报曝光
 * 3. 上报曝光用户列表
 */
abstract class UserStatusRefresher(
    private val baseFragment: BaseMainFragment,
    val baseAdapter: BaseHomeAdapter
) : DisposableHolder() {

    /**
     * 刷新任务的标签，用于日志输出
     * 取当前类名简称
     */
    val tag = this::class.java.simpleName

    /**
     * 曝光跟踪器，子类提供具体实现
     */
    abstract val exposureTracker: ExposureTracker

    /**
     * 主线程Handler，用于延迟执行任务
     */
    val handler = Handler(Looper.getMainLooper())

    /**
     * 标记是否有待执行的刷新任务
     */
    private var isRefreshingPending = false

    /**
     * 启用标记，由外部读写
     */
    var enable = true

    /**
     * 刷新任务：安排下一次刷新，已登录时获取可见用户的在线状态
     */
    private val refreshRunnable = Runnable {
        // The next run is scheduled before the fetch, so polling continues even when logged out;
        // the cycle ends only when refreshUserStatus returns early because the fragment is hidden.
        refreshUserStatus()
        if (UserController.instance.isLogin()) {
            fetchUserOnlineStatus(baseAdapter.visibleUserIds)
        }
    }

    /**
     * 调用接口，获取用户在线状态
     */
    private fun fetchUserOnlineStatus(userIds: List<String>) {
        // No visible users means no request is sent, but the cycle is already rescheduled.
        if (userIds.isEmpty()) return

        disposables.add(
            RxUtils.subscribe(
                AppEventBus.getApi().getUserStatusBatch(UserStatusRequest(userIds)),
                object : ResponseObserver<ResponseList<UserStatus>> {
                    override fun onNext(response: ResponseList<UserStatus>) {
                        //刷新用户列表中的用户在线状态
                        if (!response.data.isNullOrEmpty()) {
                            // Null or empty data leaves the adapter's current statuses untouched.
                            baseAdapter.updateUserStatuses(response.data)
                        }
                    }

                    override fun onFailure(errorResponse: Response<*>) {
                        // A failure is only logged; the already scheduled next run acts as the
                        // retry.
                        LogUtils.printError(tag, "\u83b7\u53d6\u7528\u6237\u5728\u7ebf\u72b6\u6001\u5931\u8d25", true)
                    }

                })
        )
    }

    /**
     * 刷新用户状态，延迟指定时间后执行刷新任务
     *
     * @param delayMillis 延迟时间（毫秒）
     */
    fun refreshUserStatus(delayMillis: Long = RefreshIntervalConfig.instance.getIntervalMillis()) {

        // Returning here while hidden also breaks the self-rescheduling loop of refreshRunnable.
        if (!baseFragment.isFragmentVisible()) return

        isRefreshingPending = true
        // Removing before posting keeps at most one pending run, so repeated calls push the next
        // run back by the full delay instead of stacking runs.
        handler.removeCallbacks(refreshRunnable)
        handler.postDelayed(refreshRunnable, delayMillis)
    }

    /**
     * 取消待执行的刷新任务
     */
    fun cancelPendingRefresh() {
        // Skips removal when nothing was scheduled through refreshUserStatus.
        if (!isRefreshingPending) return

        isRefreshingPending = false
        handler.removeCallbacks(refreshRunnable)
    }

    /**
     * 注册RecyclerView的滚动监听器，用于处理滚动过程中的刷新和曝光上报逻辑
     *
     * @param recyclerView 需要监听的RecyclerView
     */
    fun attachScrollListener(recyclerView: RecyclerView) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // Only the idle state restarts polling; dragging and settling cancel it, so no
                // status request fires mid-scroll.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 滚动静止时刷新用户的在线状态
                    refreshUserStatus()
                    // 上报曝光
                    handler.post {
                        // Posted instead of called directly, so the report runs after the current
                        // scroll callback returns.
                        exposureTracker.reportExposure()
                    }
                } else {
                    cancelPendingRefresh()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }
        })
    }

    override fun dispose() {
        super.dispose()
        // A null token removes every callback and message on this handler, including the pending
        // refresh and any queued exposure report.
        handler.removeCallbacksAndMessages(null)
        exposureTracker.reset()
    }


    /**
     * 上报曝光用户列表
     * @param userIds 用户ID列表
     */
    fun reportExposedLoginsInternal(userIds: List<String>) {
        if (userIds.isEmpty()) return
        val params = mutableMapOf<String, Any>()
        // The list is sent as a copy under the key beExposedLogins; the null observer means the
        // response is ignored.
        params["beExposedLogins"] = ArrayList(userIds)

        disposables.add(
            RxUtils.subscribe(AppEventBus.getApi().reportLogins(params), null)
        )
    }
}
