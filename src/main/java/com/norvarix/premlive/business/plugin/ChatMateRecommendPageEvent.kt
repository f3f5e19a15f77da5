/*
 * Wraps a ChatMateRecommendPageEventType in a Parcelable, with the parceling code generated by
 * @Parcelize.
 */
package com.norvarix.premlive.business.plugin

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
class ChatMateRecommendPageEvent(
    val type: ChatMateRecommendPageEventType
) : Parcelable
