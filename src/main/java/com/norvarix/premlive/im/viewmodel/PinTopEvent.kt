/*
 * Empty Parcelable event posted after a conversation's pin state changes.
 */
package com.norvarix.premlive.im.viewmodel

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
class PinTopEvent : Parcelable
