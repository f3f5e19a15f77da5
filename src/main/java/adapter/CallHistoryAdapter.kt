/*
 * Binds CallHistory rows for a BaseQuickAdapter list with load-more support. convert fills every
 * field on a full bind. The payload overload refreshes just the status badge through the same
 * bindStatus, so an online-state change doesn't reload the avatar.
 */
package adapter

import androidx.databinding.ViewDataBinding
import app.binding4.CallHistoryListItemBinding
import app.ui.profile.statusIconFor
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.norvarix.premlive.base.data.roomdb.model.CallHistory
import com.norvarix.premlive.base.utils.DateUtils
import com.norvarix.premlive.base.utils.ImageUtils
import com.norvarix.premlive.im.R

/**
 * Call-history rows: the other user's avatar, name and online status, when the call was made and
 * how long it lasted. Avatar and call button clicks go to the item-child click listener; the
 * "PAY_LOAD_STATUS" payload rebinds only the status dot.
 */
class CallHistoryAdapter :
    BaseQuickAdapter<CallHistory, BaseDataBindingHolder<ViewDataBinding>>(R.layout.im_call_history_list_item),
    LoadMoreModule {

    init {
        // Only these two ids reach the item-child click listener; other child views do not report
        // clicks through it.
        addChildClickViewIds(R.id.avatar, R.id.gotoCall)
    }

    override fun convert(holder: BaseDataBindingHolder<ViewDataBinding>, item: CallHistory) {
        // A holder whose binding is not CallHistoryListItemBinding is left unbound rather than
        // crashing.
        val binding = holder.dataBinding as? CallHistoryListItemBinding ?: return
        ImageUtils.loadImage(binding.avatarImage, item.otherUser?.headImage?.url)
        binding.nameText.text = item.otherUser?.nickname
        binding.ageText.text = DateUtils.formatRelativeTime(item.createTime)
        // callDuration is in milliseconds.
        binding.infoText.text = DateUtils.formatDurationLong(item.callDuration)
        bindStatus(binding, item)
    }

    override fun convert(holder: BaseDataBindingHolder<ViewDataBinding>, item: CallHistory, payloads: List<Any>) {
        // Payloads without the status key leave the row as it is; nothing else is rebound here.
        if (payloads.contains("PAY_LOAD_STATUS")) {
            (holder.dataBinding as? CallHistoryListItemBinding)?.let { bindStatus(it, item) }
        }
    }

    private fun bindStatus(binding: CallHistoryListItemBinding, item: CallHistory) {
        // A null otherUserState or userStatus reaches statusIconFor as null, which then chooses
        // the icon.
        binding.badgeImage.setImageResource(item.otherUserState?.userStatus.statusIconFor())
    }
}
