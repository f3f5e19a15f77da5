/*
 * Runs the requests behind the blocked-users screen. getBlackList loads one page into
 * blackListLiveData, and pullBlack blocks or unblocks one user, posting either that user or the
 * error to pullBlackLiveData.
 */
package com.norvarix.premlive.user.ui.setting.blocked

import com.norvarix.lib.core.net.model.ResponseResult
import com.norvarix.premlive.base.data.model.user.BasicUserInfo
import com.norvarix.premlive.base.data.request.PullBlackRequest
import com.norvarix.premlive.base.net.ext.launchLiveData
import com.norvarix.premlive.base.net.ext.launchRequest
import com.norvarix.premlive.base.viewModel.BaseViewModel
import com.norvarix.premlive.base.viewModel.ResultLiveData2
import com.norvarix.premlive.user.net.api.UserApis

class BlockedViewModel : BaseViewModel() {
    val blackListLiveData by lazy { ResultLiveData2<ResponseResult<BasicUserInfo>>() }
    val pullBlackLiveData by lazy { ResultLiveData2<BasicUserInfo>() }

    fun pullBlack(info: BasicUserInfo, isPullBlack: Boolean) {
        launchRequest({
            // 1 blocks the user, 2 lifts the block
            UserApis.getServer().pullBlack(PullBlackRequest(info.login ?: "", if (isPullBlack) 1 else 2))
        }, {
            // Posts the caller's info rather than any response body, so observers learn which user
            // changed.
            pullBlackLiveData.postSuccess(info)
        }, {
            pullBlackLiveData.postError(it)
        })
    }

    /**
     * lastId goes to the server as given, null included, and pageSize is sent as a string.
     */
    fun getBlackList(lastId: String?, pageSize: String) {
        launchLiveData(blackListLiveData) {
            UserApis.getServer().getBlackList(lastId, pageSize)
        }
    }
}
