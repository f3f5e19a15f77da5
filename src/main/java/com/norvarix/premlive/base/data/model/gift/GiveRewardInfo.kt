/*
 * Parcelable reward entry; callers must pass name and rewardUrl, while num defaults to zero.
 */
package com.norvarix.premlive.base.data.model.gift

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class GiveRewardInfo(
    var name: String?,
    var num: Int = 0,
    var rewardUrl: Int?,
) : Parcelable
