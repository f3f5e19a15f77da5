/*
 * Parcelable holder pairing an optional violation message with an optional list of photos, both
 * null by default.
 */
package com.norvarix.premlive.user.ui.viewModel

import android.os.Parcelable
import androidx.annotation.Keep
import com.norvarix.premlive.base.data.model.PhotoBean
import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
class ResultPhotoBean(
        val violation: String? = null,
        val photo: List<PhotoBean>? = null
) : Parcelable
