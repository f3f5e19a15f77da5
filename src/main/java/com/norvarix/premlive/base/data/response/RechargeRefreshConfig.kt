/*
 * Carries three parcelable flags that stay false unless given; only imAudioLock can be reassigned
 * after construction.
 */
package com.norvarix.premlive.base.data.response

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
class RechargeRefreshConfig(
    val additionalServiceEnable : Boolean = false,
    val imChatLock: Boolean = false,
    var imAudioLock: Boolean = false,
) : Parcelable
