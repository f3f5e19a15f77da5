/*
 * Parcelable role record; isVisitor compares type against the companion's VISITOR constant, so it
 * is true only for that exact, case-sensitive string.
 */
package com.norvarix.premlive.base.data.model.user

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class Authorities(var name: String?, var remark: String?, var type: String?):Parcelable {

    companion object{
        const val ADMIN = "ADMIN"
        const val OFFICIAL_AUTH = "OFFICIAL_AUTH"
        const val CHAT_MATE = "CHAT_MATE"
        const val USER = "USER"
        const val VISITOR = "VISITOR"
    }

    val isVisitor: Boolean get() = type == VISITOR
}
