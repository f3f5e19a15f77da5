/*
 * Plain Parcelable class, not a data class, holding a login and push remark; userClickToApp
 * defaults to true.
 */
package com.norvarix.premlive.base.data.request

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
class CardRecallRequest(
    val login: String,
    val pushRemark: String,
    val userClickToApp: Boolean = true,
) : Parcelable
