/*
 * An empty parcelable event with no fields, kept from code shrinking.
 */
package com.norvarix.premlive.base.audit

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
class CloseUploadDialogEvent : Parcelable
