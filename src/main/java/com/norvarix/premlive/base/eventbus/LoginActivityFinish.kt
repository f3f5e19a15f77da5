/*
 * Fieldless Parcelable marker type; @Parcelize supplies its Parcelable code, and it holds no
 * state.
 */
package com.norvarix.premlive.base.eventbus

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
class LoginActivityFinish:Parcelable
