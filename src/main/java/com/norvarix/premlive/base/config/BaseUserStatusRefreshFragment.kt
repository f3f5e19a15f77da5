/*
 * Polls the server for the online status of a set of users while the fragment is both resumed and
 * visible, and passes the results to the subclass. onResume calls startRefresh. startRefresh sends
 * one batch request for getUserIds() and posts delayedRefresh on the main-thread handler to call
 * startRefresh again after getRefreshInterval(). onPause and onDestroy remove the pending
 * runnable.
 */
package com.norvarix.premlive.base.config

import android.os.Handler
import android.os.Looper
import com.norvarix.lib.core.net.model.Response
import com.norvarix.lib.core.net.model.ResponseList
import com.norvarix.premlive.base.data.request.UserStatusRequest
import com.norvarix.premlive.base.data.response.UserStatus
import com.norvarix.premlive.base.net.ApiClient
import com.norvarix.premlive.base.rx.RxUtils
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.base.ui.fragment.BaseLazyFragment
import logging.LogUtils
import app.net.ResponseObserver

/**
 * 刷新用户在线状态的Fragment
 */
abstract class BaseUserStatusRefreshFragment : BaseLazyFragment(), RefreshIntervalProvider {

    /**
     * Cleared in onPause, so a runnable already queued stops the loop instead of rescheduling.
     */
    private var isResume: Boolean = false
    private var isRunnable: Boolean = false

    private var handler = Handler(Looper.getMainLooper())
    private val delayedRefresh = Runnable { this.startRefresh() }

    /**
     * 获取刷新间隔
     */
    override fun getRefreshInterval(): Long {
        return super.getRefreshInterval()
    }

    override fun onDestroy() {
        super.onDestroy()
        pauseRefresh()
    }

    override fun onPause() {
        super.onPause()
        isResume = false
        pauseRefresh()
    }

    override fun onResume() {
        super.onResume()
        isResume = true
        startRefresh()
    }

    /**
     * The visibility hooks are empty, so becoming visible does not start polling by itself. Once
     * the fragment is invisible, the next tick returns early in startRefresh and the loop ends.
     */
    override fun onFirstUserVisible() {

    }

    override fun onUserVisible() {

    }

    override fun onUserInvisible() {

    }

    /**
     * 获取需要刷新状态的用户id列表
     */
    abstract fun getUserIds(): List<String>

    /**
     * 刷新用户状态回调
     */
    abstract fun refreshUserStatus(statusList: List<UserStatus>)

    /**
     * 请求刷新用户列表状态
     */
    private fun requestRefreshUserStatus(list: List<String>) {
        // Empty id lists and logged-out users send nothing, yet startRefresh still reschedules the
        // next tick.
        if (list.isEmpty() || !UserController.isLogin()) return
        RxUtils.subscribe(
            ApiClient.getApi().getUserStatusBatch(UserStatusRequest(list)),
            object : ResponseObserver<ResponseList<UserStatus>> {
                override fun onNext(response: ResponseList<UserStatus>) {
                    val data = response.data
                    // Null or empty data is dropped, so refreshUserStatus never sees an empty
                    // list. Failures only log, and the next tick tries again.
                    if (data.isNullOrEmpty()) return
                    refreshUserStatus(response.data)
                }

                override fun onFailure(response: Response<*>) {
                    LogUtils.printError(TAG, "获取用户在线状态失败", true)
                }
            }
        )
    }

    /**
     * 暂停刷新
     */
    open fun pauseRefresh() {
        handler.removeCallbacks(delayedRefresh)
    }

    /**
     * 移除回调
     */
    fun removeCallbacks() {
        if (!isRunnable) return
        isRunnable = false
        handler.removeCallbacks(delayedRefresh)
    }

    /**
     * 开始刷新用户在线状态任务
     */
    open fun startRefresh() {
        // Both flags must be true. If either is false, no new tick is posted, which is how the
        // polling loop ends.
        if (!isFragmentVisible || !isResume) return
        isRunnable = true
        requestRefreshUserStatus(getUserIds())
        handler.removeCallbacks(delayedRefresh)
        handler.postDelayed(delayedRefresh, getRefreshInterval())
    }

    companion object {
        private const val TAG = "UserStatusRefresh"
    }
}
