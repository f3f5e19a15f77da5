/*
 * Parcelable asset summary whose balances and backpack flag can be read anywhere but set only
 * inside the class.
 */
package com.norvarix.premlive.user.data.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
class UserAssetsBean : Parcelable {

    var goldBalance: Int? = null
        private set
    var diamondBalance: Int? = null
        private set

    /**
     * 背包是否有道具
     */
    var backPackHadItem: Boolean? = null
        private set

    /**
     * A null counts as zero or false, so gold null with diamond 5 gives true.
     */
    fun isUserAssets() =
        (goldBalance ?: 0) > 0 || (diamondBalance ?: 0) > 0 || backPackHadItem == true

}
