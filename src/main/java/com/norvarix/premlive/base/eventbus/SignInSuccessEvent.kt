package com.norvarix.premlive.base.eventbus

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

/**
 * The daily sign-in succeeded; carries no data.
 */
@Parcelize
@Keep
class SignInSuccessEvent : Parcelable
