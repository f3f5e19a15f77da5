package com.norvarix.premlive.base.eventbus

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

/**
 * A random match started from the sign-in dialog was not taken; carries no data.
 */
@Parcelize
@Keep
class SignInRandomCancel : Parcelable
