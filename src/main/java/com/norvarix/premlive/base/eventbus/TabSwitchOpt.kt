package com.norvarix.premlive.base.eventbus

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

/**
 * Request to switch the main pager to toIndex (-1 = none), and inside that page to secondary /
 * third.
 */
@Parcelize
@Keep
data class TabSwitchOpt(val toIndex: Int, val secondary: Int = 0, val third: Int = 0) : Parcelable
