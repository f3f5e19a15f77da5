/*
 * Renders a plain chat message row in a multi-type chat list. The provider claims view type 1 and
 * the shared chat text layout. Its convert method builds one spanned line: an optional tinted
 * "nickname:" prefix, then the message body read from the item's data.
 */
package com.norvarix.premlive.video.view.adapter.provider

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.norvarix.premlive.base.BaseApplication
import com.norvarix.premlive.video.R

import call.signal.VideoChatItem

class ChatTextItemProvider : BaseItemProvider<VideoChatItem>() {
    /**
     * Type 1 keeps these rows apart from the quick-gift rows (type 2), even though both inflate
     * the same layout.
     */
    override val itemViewType: Int get() {
        return 1
    }

    override val layoutId: Int get() {
        return R.layout.list_item_video_chat_text
    }

    override fun convert(helper: BaseViewHolder, item: VideoChatItem) {
        val nickname = item.user?.nickname
        helper.setText(R.id.chat_item_tv, SpannedString(SpannableStringBuilder().apply {
            // The prefix is skipped when the user or nickname is null or empty, so the body then
            // shows alone with no colon.
            if (!nickname.isNullOrEmpty()) {
                this.append(
                    "$nickname:", ForegroundColorSpan(
                        ContextCompat.getColor(
                            BaseApplication.getInstance(), R.color.lightLight40
                        )
                    ), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            // Type-1 items must carry a String in data, or this cast throws.
            this.append(item.data as String)
        }))
    }
}
