/*
 * Keeps one paged list of call-history records for each filter (missed, matched or all) and loads
 * further pages from the repository. Each LiveData holds a pair of an UpdateType and the page just
 * loaded, so an observer replaces its list on SET and appends on ADD. A call with fromStart false
 * pages on from the last item of that filter's current value. The count and newest-record methods
 * just return the repository's answer.
 */
package com.norvarix.premlive.im.call.viewmodel

import androidx.lifecycle.MutableLiveData
import com.norvarix.premlive.base.data.repository.CallHistoryRepository
import com.norvarix.premlive.base.data.roomdb.model.CallHistory
import com.norvarix.premlive.base.utils.ktx.launchInViewModel
import com.norvarix.premlive.base.viewModel.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class CallHistoryViewModel @Inject constructor(
    private val historyRepository: CallHistoryRepository
) : BaseViewModel() {

    /**
     * Created lazily. Each holds only the latest page posted for its filter, not the list built up
     * so far.
     */
    val callHistoryLiveData by lazy { MutableLiveData<Pair<UpdateType , List<CallHistory>>>() }
    val missedCallLiveData by lazy { MutableLiveData<Pair<UpdateType , List<CallHistory>>>() }
    val matchedCallLiveData by lazy { MutableLiveData<Pair<UpdateType , List<CallHistory>>>() }


    // 0：未接通话，1：匹配通话，其他：全部通话记录
    private fun selectLiveData(matchSuccess: Int):MutableLiveData<Pair<UpdateType , List<CallHistory>>>{
        return when (matchSuccess) {
            0 ->{
                missedCallLiveData
            }
            1 ->{
                matchedCallLiveData
            }
            else ->{
                callHistoryLiveData
            }
        }
    }


    /**
     * 获取历史记录
     */
    fun getCallHistories(fromStart: Boolean, matchSuccess: Int) {
        val lastCallHistory = if (!fromStart) {
            // Paging cursor is the last (oldest) item of the page last shown for this filter; null
            // when reloading from the start or when nothing has loaded yet, so the repository then
            // starts from the beginning.
            selectLiveData(matchSuccess).value?.second?.lastOrNull()
        } else null

        launchInViewModel {
            historyRepository.loadCallHistoryByMatchAndTime(lastCallHistory, matchSuccess) {
                // The posted list is only the new page, so ADD tells observers to append it; its
                // last item becomes the cursor for the next call.
                val t = if (fromStart) UpdateType.SET else UpdateType.ADD
                // postValue can be called from whatever thread the repository callback runs on.
                selectLiveData(matchSuccess).postValue(t to it)
            }
        }
    }

    /**
     * Returns the repository's missed-call count, not a count of all history.
     */
    fun getHistoryCount(): Int {
        return historyRepository.getMissCallCount()
    }

    fun getLastCallHistory():CallHistory?{
        return historyRepository.queryNewestCallHistory()
    }

    companion object

}
