package com.norvarix.premlive.base.eventbus

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

/**
 * The experience cards changed and need to be loaded again; carries no data.
 */
@Parcelize
@Keep
class RefreshCardEvent : Parcelable
