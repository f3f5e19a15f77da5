/*
 * Parcelable record of one backpack entry's sub-category, item quantity and expiry time,
 * defaulting to empty or zero.
 */
package com.norvarix.premlive.base.data.model.gift

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class BackPackCountAndExpires(
    val secondCategory: String? = "",//子类型
    val number: Int = 0,//数量
    val expireTime: Long = 0L,//过期时间
) : Parcelable
