/*
 * Loads backpack card data into observables. loadVideoCallCard turns the card config and user
 * counts into a VideoFreeCardUiBean, posted as success or error. loadExperienceCardCountAndExpires
 * stores the experience-card count and expiry and ignores failures. The companion formats an
 * expiry timestamp as remaining days or hours against the server clock.
 */
package com.norvarix.premlive.base.viewModel.userModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.norvarix.lib.core.net.interceptor.TimeSyncInterceptor
import com.norvarix.premlive.base.R
import com.norvarix.premlive.base.data.model.gift.BackPackCountAndExpires
import com.norvarix.premlive.base.net.api.KBaseApis
import com.norvarix.premlive.base.net.ext.launchRequest as launchAnyRequest
import com.norvarix.premlive.base.net.ext.launchRequest as launchRequestWithError
import com.norvarix.premlive.base.utils.StringUtils
import com.norvarix.premlive.base.utils.ktx.day
import com.norvarix.premlive.base.utils.ktx.hour
import com.norvarix.premlive.base.viewModel.BaseViewModel
import com.norvarix.premlive.base.viewModel.ResultLiveData2

class UserBackPackCountModel : BaseViewModel() {
    val backPackCountLiveData by lazy { ResultLiveData2<VideoFreeCardUiBean>() }
    /**
     * Seeded with empty values so observers get a non-null value before the first load.
     */
    private val experienceCardLiveData = MutableLiveData(BackPackCountAndExpires("", 0, 0L))
    fun loadVideoCallCard() {
        // isShow is true only when the video card count is above zero, while numb carries that
        // count as text even when it is zero.
        launchRequestWithError({
            KBaseApis.getServer().getCardConfigAndUserCount()
        }, success = {
            backPackCountLiveData.postSuccess(
                VideoFreeCardUiBean(
                    (it.data.userVideoCardCount > 0),
                    it.data.userVideoCardCount.toString(),
                    it.data.userInformationCount
                )
            )
        }, fail = {
            backPackCountLiveData.postError(it)
        })
    }

    fun loadExperienceCardCountAndExpires() {
        // Failures are swallowed, so the LiveData keeps its previous value.
        launchAnyRequest({
            KBaseApis.getServer().getBackPackCountAndExpires("EXPERIENCE_CARD", "VIDEO_CALL_EXPERIENCE_CARD")
        }, success = {
            experienceCardLiveData.postValue(it.data)
        }, fail = {

        })
    }

    fun getExperienceCardLiveData(): LiveData<BackPackCountAndExpires> {
        return experienceCardLiveData
    }

    data class VideoFreeCardUiBean(
        val isShow: Boolean? = false,
        val numb: String? = "",
        val msgCardNum: Int = 0
    )


    companion object {
        // Remaining validity: more than 72 hours is shown in days (rounded up), 24-72 hours as 2 or 3 days, else in hours
        fun formatExpireTime(expireTime: Long): String {
            // Milliseconds left until expiry, measured against the synced server time rather than
            // the device clock. A past expiry gives a negative value, which falls to the hours
            // branch.
            val time = expireTime - TimeSyncInterceptor.getInstance().getServerTimeMillis()
            return when {
                time > 72.hour -> {
                    // Integer division truncates, so adding one rounds up: 80 hours gives 3 full
                    // days and shows 4.
                    val day = time / 1.day
                    StringUtils.getString(R.string.base_card_expires_day, day + 1)
                }
                time >= 48.hour -> {
                    StringUtils.getString(R.string.base_card_expires_day, 3)
                }
                time >= 24.hour -> {
                    StringUtils.getString(R.string.base_card_expires_day, 2)
                }
                else -> {
                    // Truncates toward zero, so 23.9 hours shows 23 and anything under one hour
                    // shows 0.
                    val hour = time / 1.hour
                    StringUtils.getString(R.string.base_card_expires_hour, hour)
                }
            }
        }
    }
}
