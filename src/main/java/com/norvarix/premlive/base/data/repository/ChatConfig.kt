/*
 * Parcelable holder that groups message channels and types with the chat mate and the user.
 */
package com.norvarix.premlive.base.data.repository

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class ChatConfig(
    val msgChannels: List<String>,

    val msgTypes: List<String>,

    val chatMate: ChatMate,

    val user: User
) : Parcelable
