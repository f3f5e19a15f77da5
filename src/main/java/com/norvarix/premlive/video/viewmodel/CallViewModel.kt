/*
 * Passes each finished call's CallHistory unchanged to CallHistoryRepository, which Hilt injects;
 * the view model adds no logic of its own.
 */
package com.norvarix.premlive.video.viewmodel

import com.norvarix.premlive.base.data.repository.CallHistoryRepository
import com.norvarix.premlive.base.data.roomdb.model.CallHistory
import com.norvarix.premlive.base.viewModel.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * View model of the call screen: stores each finished call in the call history.
 */
@HiltViewModel
class CallViewModel @Inject constructor(
    private val callHistoryRepository: CallHistoryRepository
) : BaseViewModel() {

    fun insertCallHistory(callHistory: CallHistory) {
        callHistoryRepository.insertCallHistory(callHistory)
    }
}
