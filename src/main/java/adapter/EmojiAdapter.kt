/*
 * The caller supplies the cell layout, which must hold a text view with id emojiText; convert
 * writes each ChatEmojicon's emoji string into it.
 */
package adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.norvarix.premlive.base.R
import com.norvarix.premlive.base.emoji.ChatEmojicon

/**
 * The emoji panel's grid: one emoji character per cell.
 */
class EmojiAdapter(layoutResId: Int) : BaseQuickAdapter<ChatEmojicon, BaseViewHolder>(layoutResId) {

    override fun convert(holder: BaseViewHolder, item: ChatEmojicon) {
        holder.setText(R.id.emojiText, item.emoji)
    }
}
