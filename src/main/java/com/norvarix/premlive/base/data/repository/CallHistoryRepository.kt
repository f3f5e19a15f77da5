/*
 * Pages through the logged-in user's call history in the DAO and attaches caller and called user
 * info from UserRepository to each record. It also counts missed calls, inserts records, purges
 * old ones and fetches the newest. Paged loads run in a background launch and hand results to a
 * ResultCallback, and inserts run in GlobalScope. The other methods call the DAO directly on the
 * caller's thread.
 */
package com.norvarix.premlive.base.data.repository

import com.norvarix.premlive.base.data.roomdb.model.CallHistory
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.base.utils.ktx.launchInGlobalScope as launchInBackground
import callback.ResultCallback
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import logging.LogUtils
import draverio.CallHistoryDao

class CallHistoryRepository @Inject constructor(
    private val callHistoryDao: CallHistoryDao,
    private val userRepository: UserRepository
) {
    companion object {
        /**
         * Page size sent to the DAO on each paged load, so one call asks for at most 20 records.
         */
        const val PAGE_LIMIT = 20

        private const val TAG = "CALL_HELPER:DB"
    }

    fun loadCallHistoryByMatchAndTime(
        preLastItem: CallHistory?,
        isSuccess: Int,
        iResultBack: ResultCallback<List<CallHistory>>
    ) {
        LogUtils.logDebug(TAG, "loadCallHistory:$preLastItem")
        launchInBackground {
            val mine = UserController.instance.getLogin()
            // With no previous item the cursor is Long.MAX_VALUE, so the first page starts from
            // the newest records; later pages pass the last item of the prior page as the cursor.
            val createTime = preLastItem?.createTime ?: Long.MAX_VALUE
            val list = callHistoryDao.loadCallHistoryWithMatchAndTime(
                ownerLogin = mine,
                pageSize = PAGE_LIMIT,
                matchSuccess = isSuccess,
                lastCreateTime = createTime
            )

            // Each DAO row is wrapped in a CallHistory with its caller and called user info
            // attached, keeping the DAO's order.
            val real = mutableListOf<CallHistory>()
            for (i in list) {
                val history = CallHistory(i)
                val caller = userRepository.getBasicUserInfo(i.callerUid)
                val called = userRepository.getBasicUserInfo(i.calledUid)
                history.apply {
                    this.caller = caller
                    this.called = called
                }
                real.add(history)
            }

            iResultBack.onResult(real)
        }
    }

    fun getMissCallCount(): Int {
        val mine = UserController.instance.getLogin()
        return callHistoryDao.getAllMissCount(mine)
    }

    fun insertCallHistory(callHistory: CallHistory) {
        GlobalScope.launch {
            val entity = callHistory.toEntity()
            callHistoryDao.insertCallHistory(entity)
        }
    }

    fun deleteTwoMonthsData() {
        LogUtils.logDebug(TAG, "delete two months data")
        val instance = Calendar.getInstance()
        // Subtracting 60 days from now gives the cutoff timestamp that is passed to deleteOldData.
        instance.add(Calendar.DAY_OF_YEAR, -60)
        val time = instance.timeInMillis
        callHistoryDao.deleteOldData(time)
    }

    /**
     * 查询最新的通话历史记录
     */
    fun queryNewestCallHistory(): CallHistory? {
        // Returns null when the DAO finds no newest record for the current login.
        return callHistoryDao.queryNewestOne(UserController.instance.getLogin())?.let {
            val caller = userRepository.getBasicUserInfo(it.callerUid)
            val called = userRepository.getBasicUserInfo(it.calledUid)
            val callHistory = CallHistory(it)
            callHistory.apply {
                this.caller = caller
                this.called = called
            }
        }
    }

}
