/*
 * Parcelable holder of one foreground flag; as a plain class, two instances compare by identity.
 */
package com.norvarix.premlive.base.eventbus

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
class AppForegroundEvent(val foreground: Boolean) : Parcelable
