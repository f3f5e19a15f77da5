/*
 * BaseQuickAdapter of plain strings: each row inflates im_item_fast_reply, and convert writes the
 * row's string into tvFastReply.
 */
package fastreply

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.norvarix.premlive.im.R

/**
 * The chat page's quick-reply chips: one preset text per row.
 */
class FastReplyItemAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.im_item_fast_reply) {

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tvFastReply, item)
    }
}
