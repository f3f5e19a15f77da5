/*
 * Holds one page of ranking results, its total count and a next-page flag, parcelable with
 * defaults.
 */
package com.norvarix.premlive.im.patron

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class MiraRexListModel(
    var hasNextPage: Boolean = true,
    val list: List<MiraRexModel> = ArrayList(),
    val total: Int = 0,
) : Parcelable
