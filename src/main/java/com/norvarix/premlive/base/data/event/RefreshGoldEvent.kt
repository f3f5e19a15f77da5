package com.norvarix.premlive.base.data.event

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

/**
 * Description: 刷新用户金额
 */
@Keep
@Parcelize
data class RefreshGoldEvent(var gold: Long = 0L) : Parcelable
