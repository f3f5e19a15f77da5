/*
 * Parcelable pairing a payment jump type, NATIVE by default, with a channel string that starts
 * empty.
 */
package com.norvarix.premlive.base.data.model.pay

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
class PJumpType constructor(
    var type: Type = Type.NATIVE,
    var channel: String = ""
) : Parcelable {

    enum class Type {
        H5,
        NATIVE,
        THIRD,
        GOOGLE
    }
}
