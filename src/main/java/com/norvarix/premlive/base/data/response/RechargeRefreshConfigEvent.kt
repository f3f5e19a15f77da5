/*
 * A parcelable with no fields, so its type is all it conveys.
 */
package com.norvarix.premlive.base.data.response

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
class RechargeRefreshConfigEvent() :Parcelable
