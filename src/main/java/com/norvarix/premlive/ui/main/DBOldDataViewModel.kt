/*
 * Clears outdated local data: cleanOutDateDB launches background work that prunes old call
 * history, then expired bonus messages, through the two injected repositories.
 */
package com.norvarix.premlive.ui.main

import com.norvarix.premlive.base.data.repository.BonusMessageRepository
import com.norvarix.premlive.base.data.repository.CallHistoryRepository
import com.norvarix.premlive.base.utils.ktx.launchInGlobalScope as launchDefault
import com.norvarix.premlive.base.viewModel.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class DBOldDataViewModel @Inject constructor(
    private val callRepository: CallHistoryRepository,
    private val bonusMessageRepository: BonusMessageRepository
) : BaseViewModel() {

    fun cleanOutDateDB() {
        // Both deletions share one launched block, so bonus messages are pruned only after the
        // call history deletion returns.
        launchDefault {
            callRepository.deleteTwoMonthsData()
            bonusMessageRepository.deleteExpiredBonusMessages()
        }
    }

}
