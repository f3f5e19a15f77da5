/*
 * Binds conversation rows in a list, drawing each UiConversationDataWrap into a
 * ConversationItemBinding from the single layout registered as item type 0. A full bind runs
 * bindItem. It first sets the name, preview text, relative time, status dot, pin icon and avatar,
 * then overrides them for each conversation type, and finally applies the unread badge and the
 * failed-send marker. Partial rebinds arrive as string payloads: one refreshes only the status
 * dot, and the other re-renders the preview text and the reply-bonus hint for chat rows.
 * bindMessageText resets the colours and the right icon that bindReplyBonus may later overwrite,
 * so those two must run in that order.
 */
package im.conversation.list

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.norvarix.premlive.base.config.ChatRewardHelper
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.base.utils.DateUtils
import com.norvarix.premlive.base.utils.DisplayUtils
import com.norvarix.premlive.base.utils.ImageUtils
import com.norvarix.premlive.base.utils.StringUtils
import com.norvarix.premlive.im.R
import com.norvarix.premlive.im.conversation.bean.UiConversationData
import com.norvarix.premlive.im.conversation.bean.UiConversationDataWrap
import com.norvarix.premlive.im.helper.ChatMessageHelper
import app.ui.profile.statusIconFor
import io.rong.imlib.model.Message
import app.binding4.ConversationItemBinding

/**
 * LoadMoreModule adds the base adapter's load-more support to this list.
 */
class ConversationListAdapter(private val lifecycleOwner: LifecycleOwner) : BaseMultiItemQuickAdapter<UiConversationDataWrap, BaseDataBindingHolder<ViewDataBinding>>(), LoadMoreModule {
    init {
        // Type 0 is the only registered type, and convert below handles only that value.
        addItemType(0, R.layout.im_conversation_list_item)
        // Taps on the avatar go to the adapter's child-click listener instead of the row click.
        addChildClickViewIds(R.id.conversation_icon)
    }

    /**
     * Handles partial updates. Each known payload string triggers a narrower rebind and leaves the
     * rest of the row as bindItem drew it. Unknown payloads are ignored.
     */
    override fun convert(holder: BaseDataBindingHolder<ViewDataBinding>, item: UiConversationDataWrap, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        payloads.forEach {payload ->
            when (payload) {

                // Only chat rows are changed by this refresh; other types keep what bindItem drew.
                PAY_LOAD_STATUS -> {
                    bindUserStatus(holder.dataBinding as ConversationItemBinding, item)
                }

                PAY_LOAD_REWARD_TIME -> {
                    updateRewardTime(holder.dataBinding as ConversationItemBinding, item)
                }
            }
        }
    }

    /**
     * Full bind; any view type other than 0 draws nothing.
     */
    override fun convert(holder: BaseDataBindingHolder<ViewDataBinding>, item: UiConversationDataWrap) {
        when (holder.itemViewType) {
            //函数作用：用于将 binding 数据绑定到 ViewHolder 的 ConversationItemBinding 实例上。
            0 -> bindItem(holder.dataBinding as ConversationItemBinding, item)
        }
    }

    /**
     * Refreshes only the status dot, which is the divider view, for chat rows. Example: "BUSY"
     * sets the busy shape and makes the dot VISIBLE, while a null status or any other string hides
     * it.
     */
    private fun bindUserStatus(binding: ConversationItemBinding, item: UiConversationDataWrap) {
        val type = item.uiConversationData.type
        if (type == UiConversationData.chatType) {
            val userStatus = item.uiConversationData.userState?.userStatus
            // The when yields the visibility, and each known status sets the matching background
            // as a side effect before returning VISIBLE.
            binding.divider.visibility = when (userStatus) {
                "ON_LINE" -> {
                    binding.divider.setBackgroundResource(R.drawable.base_shape_online_icon)
                    View.VISIBLE
                }
                "BUSY" -> {
                    binding.divider.setBackgroundResource(R.drawable.base_shape_busy_icon)
                    View.VISIBLE
                }
                "OFF_LINE" -> {
                    binding.divider.setBackgroundResource(R.drawable.base_shape_offline_icon)
                    View.VISIBLE
                }
                else -> View.GONE
            }
        }
    }

    /**
     * Both possible badge views are cleared first because rows are recycled. Otherwise a badge
     * left on statusText by an earlier chat row would stay visible when this row uses
     * subtitleText.
     */
    private fun bindUnread(binding: ConversationItemBinding, item: UiConversationDataWrap) {
        binding.subtitleText.visibility = View.GONE
        binding.subtitleText.text = ""
        binding.statusText.visibility = View.GONE
        binding.statusText.text = ""
        val type = item.uiConversationData.type
        val textColor: Int
        val bgRes: Int
        // Customer-service and call-history rows show the count in subtitleText; every other type
        // uses statusText.
        val unreadView = if (type == UiConversationData.customerServiceType
          || type == UiConversationData.callHistoryType) {
            binding.subtitleText
        } else {
            binding.statusText
        }

        // Counts above 99 show an ellipsis instead of the number: 100 gives "···" and 7 gives "7".
        // Zero or a negative count hides the badge.
        if (item.uiConversationData.unreadCount > 0) {
            unreadView.visibility = View.VISIBLE
            if (item.uiConversationData.unreadCount > 99) {
                unreadView.text = "···"
            } else {
                unreadView.text = item.uiConversationData.unreadCount.toString()
            }
        } else {
            unreadView.visibility = View.GONE
            unreadView.text = "0"
        }
        // Storage rows get a grey badge with muted text; every other type gets a red badge with
        // white text.
        if (item.uiConversationData.type == UiConversationData.storageType) {
            textColor = DisplayUtils.getColor(R.color.lightLight60)
            bgRes = R.drawable.base_shape_gray_point
        } else {
            textColor = DisplayUtils.getColor(R.color.rankWhite1000)
            bgRes = R.drawable.base_shape_red_point
        }
        unreadView.setTextColor(textColor)
        unreadView.setBackgroundResource(bgRes)
    }

    /**
     * Resets the preview colour and hides the right icon first, since bindReplyBonus may have
     * changed both on a recycled row. Customer-service and call-history rows show the raw message,
     * and a null message becomes empty text.
     */
    private fun bindMessageText(binding: ConversationItemBinding, item: UiConversationDataWrap) {
        binding.nameText.setTextColor(DisplayUtils.getColor(R.color.common_page_sub_text))
        binding.rightIcon.visibility = View.GONE
        val type = item.uiConversationData.type
        if (type == UiConversationData.customerServiceType
                || type == UiConversationData.callHistoryType ) {
            binding.nameText.text = item.uiConversationData.message ?: ""
        } else if (type == UiConversationData.callHistoryType) {
            binding.nameText.text = ""
        } else if (item.uiConversationData.isDraft) {
            val draftName = StringUtils.getString(R.string.message_type_draft)
            val text = item.uiConversationData.message
            // Example: if the draft label is "Draft" and the text is "Draft hello", the first 5
            // characters get the red span. Text without that prefix is shown plain.
            if (text?.startsWith(draftName, 0) == true) {
                val spMessagePrompt = SpannableString(text)
                spMessagePrompt.setSpan(ForegroundColorSpan(DisplayUtils.getColor(R.color.red600)),
                    0, draftName.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                binding.nameText.text = spMessagePrompt
            } else {
                binding.nameText.text = text ?: ""
            }
        } else {
            binding.nameText.text = item.uiConversationData.message ?: ""
        }
    }

    /**
     * Shared fields are bound first and then overridden per type, so the order of these blocks
     * matters. For example, system rows force the pin icon visible after the isTop check has run.
     */
    private fun bindItem(binding: ConversationItemBinding, item: UiConversationDataWrap) {
        val userInfo = item.uiConversationData.userInfo
        binding.contentText.text = userInfo?.nickname ?: ""
        bindMessageText(binding, item)
        // A relative time of "0" counts as no time, so the label is left empty.
        val time = DateUtils.formatRelativeTime(item.uiConversationData.time)
        binding.timeText.text = if (time == "0") "" else time
        // Official accounts show the badge icon and no status dot. For other users the dot appears
        // only for the three known status strings, and statusIconFor picks its shape.
        val isOfficial = userInfo?.isOfficialAuth ?: false
        binding.badgeIcon.visibility = if (isOfficial) View.VISIBLE else View.GONE
        binding.divider.visibility = if (isOfficial) View.GONE else View.VISIBLE
        if(!isOfficial){
            val userStatus = item.uiConversationData.userState?.userStatus
            if (userStatus != null && (userStatus == "ON_LINE" || userStatus == "BUSY" || userStatus == "OFF_LINE")) {
                binding.divider.setBackgroundResource(userStatus.statusIconFor())
                binding.divider.visibility = View.VISIBLE
            } else {
                binding.divider.visibility = View.GONE
            }
        }
        //置顶展示
        binding.leftIcon.visibility =
                if (item.uiConversationData.conversation?.isTop == true) View.VISIBLE else View.GONE
        // Cleared on every row because only call-history rows fill actionText.
        binding.actionText.text = ""
        when (item.uiConversationData.type) {
            UiConversationData.chatType -> {
                // A missing image URL is passed to the loader as an empty string.
                val imgUrl = userInfo?.imageUrl ?: ""
                ImageUtils.loadDefault(binding.avatarImage, imgUrl)
                // Runs after bindMessageText because the bonus hint may replace the preview text
                // and colour.
                bindReplyBonus(binding,item)
            }

            UiConversationData.systemType -> {
                binding.avatarImage.setImageResource(R.drawable.base_notification)
                binding.contentText.text = StringUtils.getString(R.string.im_system_message_name)
                binding.divider.visibility = View.GONE
                binding.leftIcon.visibility = View.VISIBLE
                // Only an empty message, not a null one, is replaced by the welcome text; a null
                // message keeps the empty preview set by bindMessageText.
                if (item.uiConversationData.message?.isEmpty() == true) {
                    binding.nameText.text = StringUtils.getString(R.string.im_welcome_to_app)
                }
            }

            UiConversationData.customerServiceType -> {
                binding.avatarImage.setImageResource(R.drawable.base_head_customer_service)
                binding.contentText.text = StringUtils.getString(R.string.im_customer_service_name)
                binding.divider.visibility = View.GONE
                binding.timeText.text = ""
                if (item.uiConversationData.message?.isEmpty() == true) {
                    binding.nameText.text = StringUtils.getString(R.string.im_welcome_to_app)
                }
            }

            // Call-history rows show a fixed title in actionText and blank the name, preview and
            // time, which discards what was bound above for them.
            UiConversationData.callHistoryType -> {
                binding.avatarImage.setImageResource(R.drawable.im_icon_call_history)
                binding.actionText.text = StringUtils.getString(R.string.im_call_history)
                binding.contentText.text = ""
                binding.divider.visibility = View.GONE
                binding.leftIcon.visibility = View.VISIBLE
                binding.timeText.text = ""
                binding.nameText.text = ""
            }

            UiConversationData.storageType -> {
                binding.avatarImage.setImageResource(R.drawable.im_icon_message_storage)
                binding.contentText.text = StringUtils.getString(R.string.im_message_storage)
                binding.divider.visibility = View.GONE
                // The message is assigned directly, so a null message leaves the preview empty.
                binding.nameText.text = item.uiConversationData.message
            }
        }
        // The badge is bound after the type-specific blocks; bindUnread picks its own view and
        // colours from the type.
        bindUnread(binding, item)
        val sentStatus = item.uiConversationData.conversation?.sentStatus
        // The close button appears only when the conversation's last send status is FAILED.
        binding.closeButton.visibility =
                if (sentStatus == Message.SentStatus.FAILED) View.VISIBLE else View.GONE
    }

    /**
     * Handles the reward-time payload. It re-renders the chat preview first and then the bonus
     * hint, so once the deadline is no longer positive the row falls back to the plain preview.
     */
    private fun updateRewardTime(binding: ConversationItemBinding, item: UiConversationDataWrap) {
        val type = item.uiConversationData.type
        if (type == UiConversationData.chatType) {
            bindMessageText(binding, item)
            bindReplyBonus(binding,item)
        }
    }

    /**
     * Shows the reply-bonus hint only when all of these hold: the last message was received,
     * ChatMessageHelper treats its object name as media, the current user isChatMate, and the
     * cached peer is neither a chat mate nor a mutual follow. The peer is looked up by
     * conversationId, and a cache miss counts as neither.
     */
    private fun bindReplyBonus(binding: ConversationItemBinding, item: UiConversationDataWrap) {
        val userController = UserController
        val userInfo =  userController.getCachedUserInfo(item.uiConversationData.conversationId)
        if (item.uiConversationData.isReceivedMessage) {
            val isMediaMessage = ChatMessageHelper.isMediaObjectName(item.uiConversationData.conversation?.objectName)
            if (isMediaMessage && userController.isChatMate()) {
                val isFriend = userInfo?.isChatMate == true
                val isFollowEach = userInfo?.isFollowEach == true
                if (!isFriend && !isFollowEach) {
                    val messageTime = item.uiConversationData.time
                    // A positive value is shown in seconds with integer division: 45500 gives 45.
                    // Zero or less leaves the preview unchanged.
                    val firstTimeLimit: Long = ChatRewardHelper.getFirstRewardDeadline(messageTime)
                    if (firstTimeLimit > 0) {
                        binding.rightIcon.visibility = View.VISIBLE
                        binding.nameText.setTextColor(DisplayUtils.getColor(R.color.orange600))
                        binding.nameText.text = StringUtils.getString(R.string.base_bonus_for_reply_within_second, firstTimeLimit / 1000)
                    }
                }
            }
        }
    }



    /**
     * Payload values matched by equality in the payload convert overload.
     */
    companion object {
        //该变量为了区分更新
        private const val PAY_LOAD_STATUS = "PAY_LOAD_STATUS"
        private const val PAY_LOAD_REWARD_TIME = "PAY_LOAD_REWARD_TIME"
    }



}
