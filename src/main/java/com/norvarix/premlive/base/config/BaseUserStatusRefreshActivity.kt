/*
 * Polls the server for the online status of a set of users while the activity is resumed, and
 * hands the results to the subclass. onResume sets the resumed flag and calls startRefresh.
 * startRefresh sends one batch request for getUserIds() and posts delayedRefresh on the
 * main-thread handler, which runs startRefresh again after getRefreshInterval(). The loop repeats
 * until onPause or onDestroy removes the pending runnable.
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
import com.norvarix.premlive.base.ui.activity.BaseActivity
import logging.LogUtils
import app.net.ResponseObserver

/**
 * 刷新用户在线状态的Activity
 */
abstract class BaseUserStatusRefreshActivity : BaseActivity(), RefreshIntervalProvider {

    /**
     * Set by startRefresh and cleared by removeCallbacks, which is the only place it is read.
     */
    private var isRunnable = false
    /**
     * Guards startRefresh. A runnable already queued when the activity pauses finds this false and
     * ends the loop without rescheduling.
     */
    private var isResume = false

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
        // No request is sent for an empty id list or a logged-out user, but startRefresh still
        // reschedules, so ids added later are picked up on the next tick.
        if (list.isEmpty() || !UserController.instance.isLogin()) return
        RxUtils.subscribe(
            ApiClient.getApi().getUserStatusBatch(UserStatusRequest(list)),
            object : ResponseObserver<ResponseList<UserStatus>> {
                override fun onNext(response: ResponseList<UserStatus>) {
                    val data = response.data
                    // Null or empty results are dropped, so subclasses never receive an empty
                    // status list. A failure only logs, and the next tick tries again.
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
        if (!isResume) return
        isRunnable = true
        requestRefreshUserStatus(getUserIds())
        // Removing first keeps at most one pending tick, even when onResume and the queued
        // runnable both call startRefresh.
        handler.removeCallbacks(delayedRefresh)
        handler.postDelayed(delayedRefresh, getRefreshInterval())
    }

    companion object {
        private const val TAG = "UserStatusRefresh"
    }
}
