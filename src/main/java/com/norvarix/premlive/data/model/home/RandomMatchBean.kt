/*
 * Parcelable match result holding the target login.
 */
package com.norvarix.premlive.data.model.home

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class RandomMatchBean(
    var targetLogin: String? = null,
) : Parcelable {

    /**
     * Returns an empty string when targetLogin is null.
     */
    fun getTargetUserId() = targetLogin ?: ""

}
