/*
 * Parcelable wrapper for one integer from value; @Keep stops shrinkers removing it.
 */
package com.norvarix.premlive.im.helper

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class MessageExtra(val from: Int): Parcelable
