/*
 * Carries one user's login, name, url and head image as a Parcelable, and @Keep keeps it from
 * being shrunk or renamed.
 */
package com.norvarix.premlive.ui.home.hot

import android.os.Parcelable
import androidx.annotation.Keep
import com.norvarix.premlive.video.model.HeadImage
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class HotCallUser(
    val login: String,
    val name: String,
    val url: String,
    val headImage: HeadImage,
) : Parcelable
