/*
 * Fieldless Parcelable marker type whose parcel form carries no data beyond its class.
 */
package com.norvarix.premlive.base.eventbus

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
class IMLoginSuccessEvent : Parcelable
