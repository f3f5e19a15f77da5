/*
 * Fetches one page of either the following list or the fans list through UserApis, depending on
 * the tab flag. It publishes that page through followList and whether more pages exist through
 * noMoreData. Each success replaces followList with just that page, so merging pages is left to
 * the observer. A failure or a response that fails successV2 leaves both values unchanged.
 */
package com.norvarix.premlive.user.ui.follow

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.norvarix.premlive.base.net.ext.launchRequest
import com.norvarix.premlive.base.viewModel.BaseViewModel
import com.norvarix.premlive.user.net.api.UserApis
import com.norvarix.premlive.user.ui.follow.model.FollowUserInfo

class FollowerViewModel: BaseViewModel() {

    private val _followList = MutableLiveData<List<FollowUserInfo>>()
    val followList: LiveData<List<FollowUserInfo>> = _followList
    val noMoreData = MutableLiveData<Boolean>()


    /**
     * The page number is sent as a string, and the page size is always the companion's "20".
     */
    fun loadFollow(isFollowingTab: Boolean, page: Int) {
        launchRequest(
            block = {
                if (isFollowingTab) {
                    UserApis.getServer().getFollowList(
                        page.toString(),
                        getPageSize()
                    )
                } else {
                    UserApis.getServer().getFansList(
                        page.toString(),
                        getPageSize()
                    )
                }
            },
            success = {
                if (it.successV2()) {
                    _followList.value = it.data.list
                    // This is the inverse of isHasNextPage: a response with no next page sets
                    // noMoreData to true.
                    noMoreData.value = !it.data.isHasNextPage
                }
            },
            fail = {},
        )
    }


    companion object {
        private val pageSize: String = "20"

        fun getPageSize(): String {
            return pageSize
        }
    }
}
