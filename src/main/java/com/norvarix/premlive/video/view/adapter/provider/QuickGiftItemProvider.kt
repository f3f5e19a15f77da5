/*
 * Renders a quick-gift chat row. Each row reads "nickname:", the fixed text "Send Rose", an inline
 * flower icon and " X1". The flower icon span is built once, when the provider is constructed,
 * from the passed context. Every convert call then appends that cached span instead of loading the
 * drawable again. The row uses view type 2 and the same text layout as plain chat messages.
 */
package com.norvarix.premlive.video.view.adapter.provider

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.norvarix.premlive.base.utils.ktx.intDpToPx
import com.norvarix.premlive.base.BaseApplication
import com.norvarix.premlive.video.R

import call.signal.VideoChatItem

class QuickGiftItemProvider(
    context: Context
) : BaseItemProvider<VideoChatItem>() {
    /**
     * Hands the constructor's context to the base provider. The flower span below reads the
     * constructor parameter directly, so it does not depend on this assignment.
     */
    init {
        this.context = context
    }

    /**
     * A one-character string whose single space is replaced by the flower image. If the drawable
     * cannot be loaded, the result is empty and rows show no icon.
     */
    private val flowerSpanned: SpannedString = SpannableStringBuilder()
        .apply {
            val dr = ContextCompat.getDrawable(context, R.drawable.icon_gift_flower)
            if (dr != null) {
                // ImageSpan sizes itself from the drawable's bounds, so this fixes the icon at
                // 18dp square whatever the resource's own size.
                dr.setBounds(0, 0, 18.intDpToPx(), 18.intDpToPx())
                val imgSpan = ImageSpan(dr)
                append(" ")
                setSpan(imgSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        .let { SpannedString(it) }

    /**
     * Builds the same one-icon span as flowerSpanned for any drawable resource. It returns an
     * empty Spanned when the resource does not load.
     */
    private fun buildSpannedStringWithDrawable(
        context: Context,
        @DrawableRes resId: Int
    ): Spanned {
        return SpannableStringBuilder()
            .apply {
                val dr = ContextCompat.getDrawable(context, resId)
                if (dr != null) {
                    dr.setBounds(0, 0, 18.intDpToPx(), 18.intDpToPx())
                    val imgSpan = ImageSpan(dr)
                    append(" ")
                    setSpan(imgSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            .let { SpannedString.valueOf(it) }
    }

    override val itemViewType: Int get() {
        return 2
    }

    override val layoutId: Int get() {
        return R.layout.list_item_video_chat_text
    }

    override fun convert(helper: BaseViewHolder, item: VideoChatItem) {
        helper.setText(
            R.id.chat_item_tv,
            SpannedString(
                SpannableStringBuilder()
                    .apply {
                        // Unlike the plain text provider, the prefix is always added. A null user
                        // or nickname is rendered through the string template as the text "null:".
                        append(
                            "${item.user?.nickname}:",
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    BaseApplication.getInstance(),
                                    R.color.lightLight40
                                )
                            ),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        // The row text is fixed apart from the nickname, for example
                        // "nickname:Send Rose ⟨flower⟩ X1". The item's data is not read.
                        append("Send Rose ")
                        append(flowerSpanned)
                        append(" X1")
                    }
            )
        )
    }
}
