package com.norvarix.premlive.base.eventbus

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

/**
 * The IM connection logged in; carries no data.
 */
@Parcelize
@Keep
class RCLoginSuccessEvent : Parcelable
