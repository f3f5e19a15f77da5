package com.norvarix.premlive.im.conversation.bean

import android.os.Parcel
import android.os.Parcelable
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.norvarix.premlive.base.data.model.user.UserInfo
import com.norvarix.premlive.base.data.response.UserStatus
import io.rong.imlib.model.Conversation

/**
 * A list row around UiConversationData, parcelable so the stored rows can go to the storage screen.
 * The IM client's Conversation is not parcelable: its own fields (type, target, pin, unread, draft)
 * travel instead and are put back into a new Conversation, without the latest message.
 */
class UiConversationDataWrap(val uiConversationData: UiConversationData) : MultiItemEntity, Parcelable {

    override val itemType: Int
        get() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        val data = uiConversationData
        dest.writeInt(data.type)
        dest.writeLong(data.time)
        dest.writeString(data.message)
        dest.writeSerializable(data.userInfo)
        dest.writeString(data.conversationId)
        dest.writeInt(data.unreadCount)
        dest.writeParcelable(data.userState, flags)
        dest.writeBooleanArray(booleanArrayOf(data.needStorage, data.newest, data.isDraft, data.isReceivedMessage))
        val conversation = data.conversation
        dest.writeString(conversation?.conversationType?.name)
        if (conversation != null) {
            dest.writeString(conversation.targetId)
            dest.writeBooleanArray(booleanArrayOf(conversation.isTop))
            dest.writeInt(conversation.unreadMessageCount)
            dest.writeString(conversation.draft)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<UiConversationDataWrap> {
        override fun createFromParcel(source: Parcel): UiConversationDataWrap {
            val data = UiConversationData()
            data.type = source.readInt()
            data.time = source.readLong()
            data.message = source.readString()
            data.userInfo = source.readSerializable() as UserInfo?
            data.conversationId = source.readString()
            data.unreadCount = source.readInt()
            data.userState = source.readParcelable(UserStatus::class.java.classLoader)
            val flags = BooleanArray(4)
            source.readBooleanArray(flags)
            data.needStorage = flags[0]
            data.newest = flags[1]
            data.isDraft = flags[2]
            data.isReceivedMessage = flags[3]
            val type = source.readString()
            if (type != null) {
                val conversation = Conversation(Conversation.ConversationType.valueOf(type), source.readString())
                val top = BooleanArray(1)
                source.readBooleanArray(top)
                conversation.isTop = top[0]
                conversation.unreadMessageCount = source.readInt()
                conversation.draft = source.readString()
                data.conversation = conversation
            }
            return UiConversationDataWrap(data)
        }

        override fun newArray(size: Int): Array<UiConversationDataWrap?> = arrayOfNulls(size)
    }
}
