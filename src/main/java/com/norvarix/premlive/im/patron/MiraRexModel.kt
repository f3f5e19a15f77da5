/*
 * Holds one ranking entry as a Parcelable item: login, avatar, nickname, a sort value and a
 * mutable userStatus. itemType tells a multi-type adapter which layout to use and defaults to
 * TOP_FANS_INFO.
 */
package com.norvarix.premlive.im.patron

import android.os.Parcelable
import androidx.annotation.Keep
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.norvarix.premlive.base.data.model.ImageBean
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class MiraRexModel(
    val login: String? = null,
    val headImage: ImageBean? = null,
    var userStatus: String? = null,
    val nickname: String? = null,
    val sort: Int = 0,
    override val itemType: Int = TOP_FANS_INFO
) :
    MultiItemEntity, Parcelable {

    companion object {
        const val TOP_FANS_INFO = 0
    }

}
