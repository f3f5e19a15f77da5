/*
 * Parcelable pair of a tag option and its selected flag, which stays mutable after construction.
 */
package com.norvarix.premlive.user.data.bean

import android.os.Parcelable
import androidx.annotation.Keep
import com.norvarix.premlive.base.data.model.user.OptionBean
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class SelectTagOptionBean(
    var isSelect: Boolean,
    val tag: OptionBean
) : Parcelable
