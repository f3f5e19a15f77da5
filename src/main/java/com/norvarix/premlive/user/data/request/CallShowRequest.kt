/*
 * Parcelable request carrying only the identifier of one user photo.
 */
package com.norvarix.premlive.user.data.request

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
class CallShowRequest(val userPhotoId: String) : Parcelable
