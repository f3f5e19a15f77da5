/*
 * Data class pairing a target tab index with a TabOpt value; equality and hashCode use both.
 */
package com.norvarix.premlive.base.eventbus

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class ClickTabEvent(val toIndex: Int, val opt: TabOpt) : Parcelable
