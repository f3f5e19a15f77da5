/*
 * Parcelable holder of a like count that starts null and can be set only inside the class.
 */
package com.norvarix.premlive.user.data.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
class UserLikeBean : Parcelable {
    var likeNum: Long? = null
        private set
}
