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

class ConversationListAdapter(private val lifecycleOwner: LifecycleOwner) : BaseMultiItemQuickAdapter<UiConversationDataWrap, BaseDataBindingHolder<ViewDataBinding>>(), LoadMoreModule {
    init {
        addItemType(0, R.layout.im_conversation_list_item)
        addChildClickViewIds(R.id.conversation_icon)
    }

    override fun convert(holder: BaseDataBindingHolder<ViewDataBinding>, item: UiConversationDataWrap, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        payloads.forEach {payload ->
            when (payload) {

                PAY_LOAD_STATUS -> {
                    bindUserStatus(holder.dataBinding as ConversationItemBinding, item)
                }

                PAY_LOAD_REWARD_TIME -> {
                    updateRewardTime(holder.dataBinding as ConversationItemBinding, item)
                }
            }
        }
    }

    override fun convert(holder: BaseDataBindingHolder<ViewDataBinding>, item: UiConversationDataWrap) {
        when (holder.itemViewType) {
            //函数作用：用于将 binding 数据绑定到 ViewHolder 的 ConversationItemBinding 实例上。
            0 -> bindItem(holder.dataBinding as ConversationItemBinding, item)
        }
    }

    private fun bindUserStatus(binding: ConversationItemBinding, item: UiConversationDataWrap) {
        val type = item.uiConversationData.type
        if (type == UiConversationData.chatType) {
            val userStatus = item.uiConversationData.userState?.userStatus
            binding.statusIcon.visibility = when (userStatus) {
                "ON_LINE" -> {
                    binding.statusIcon.setBackgroundResource(R.drawable.base_shape_online_icon)
                    View.VISIBLE
                }
                "BUSY" -> {
                    binding.statusIcon.setBackgroundResource(R.drawable.base_shape_busy_icon)
                    View.VISIBLE
                }
                "OFF_LINE" -> {
                    binding.statusIcon.setBackgroundResource(R.drawable.base_shape_offline_icon)
                    View.VISIBLE
                }
                else -> View.GONE
            }
        }
    }

    private fun bindUnread(binding: ConversationItemBinding, item: UiConversationDataWrap) {
        binding.officialUnread.visibility = View.GONE
        binding.officialUnread.text = ""
        binding.conversationUnread.visibility = View.GONE
        binding.conversationUnread.text = ""
        val type = item.uiConversationData.type
        val textColor: Int
        val bgRes: Int
        val unreadView = if (type == UiConversationData.customerServiceType
          || type == UiConversationData.callHistoryType) {
            binding.officialUnread
        } else {
            binding.conversationUnread
        }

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

    private fun bindMessageText(binding: ConversationItemBinding, item: UiConversationDataWrap) {
        binding.messageText.setTextColor(DisplayUtils.getColor(R.color.common_page_sub_text))
        binding.replyBonusLayout.visibility = View.GONE
        val type = item.uiConversationData.type
        if (type == UiConversationData.customerServiceType
                || type == UiConversationData.callHistoryType ) {
            binding.messageText.text = item.uiConversationData.message ?: ""
        } else if (type == UiConversationData.callHistoryType) {
            binding.messageText.text = ""
        } else if (item.uiConversationData.isDraft) {
            val draftName = StringUtils.getString(R.string.message_type_draft)
            val text = item.uiConversationData.message
            if (text?.startsWith(draftName, 0) == true) {
                val spMessagePrompt = SpannableString(text)
                spMessagePrompt.setSpan(ForegroundColorSpan(DisplayUtils.getColor(R.color.red600)),
                    0, draftName.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                binding.messageText.text = spMessagePrompt
            } else {
                binding.messageText.text = text ?: ""
            }
        } else {
            binding.messageText.text = item.uiConversationData.message ?: ""
        }
    }

    private fun bindItem(binding: ConversationItemBinding, item: UiConversationDataWrap) {
        val userInfo = item.uiConversationData.userInfo
        binding.nickname.text = userInfo?.nickname ?: ""
        bindMessageText(binding, item)
        val time = DateUtils.formatRelativeTime(item.uiConversationData.time)
        binding.time.text = if (time == "0") "" else time
        val isOfficial = userInfo?.isOfficialAuth ?: false
        binding.userType.visibility = if (isOfficial) View.VISIBLE else View.GONE
        binding.statusIcon.visibility = if (isOfficial) View.GONE else View.VISIBLE
        if(!isOfficial){
            val userStatus = item.uiConversationData.userState?.userStatus
            if (userStatus != null && (userStatus == "ON_LINE" || userStatus == "BUSY" || userStatus == "OFF_LINE")) {
                binding.statusIcon.setBackgroundResource(userStatus.statusIconFor())
                binding.statusIcon.visibility = View.VISIBLE
            } else {
                binding.statusIcon.visibility = View.GONE
            }
        }
        //置顶展示
        binding.topIcon.visibility =
                if (item.uiConversationData.conversation?.isTop == true) View.VISIBLE else View.GONE
        binding.label.text = ""
        when (item.uiConversationData.type) {
            UiConversationData.chatType -> {
                val imgUrl = userInfo?.imageUrl ?: ""
                ImageUtils.loadDefault(binding.avatar, imgUrl)
                bindReplyBonus(binding,item)
            }

            UiConversationData.systemType -> {
                binding.avatar.setImageResource(R.drawable.base_notification)
                binding.nickname.text = StringUtils.getString(R.string.im_system_message_name)
                binding.statusIcon.visibility = View.GONE
                binding.topIcon.visibility = View.VISIBLE
                if (item.uiConversationData.message?.isEmpty() == true) {
                    binding.messageText.text = StringUtils.getString(R.string.im_welcome_to_app)
                }
            }

            UiConversationData.customerServiceType -> {
                binding.avatar.setImageResource(R.drawable.base_head_customer_service)
                binding.nickname.text = StringUtils.getString(R.string.im_customer_service_name)
                binding.statusIcon.visibility = View.GONE
                binding.time.text = ""
                if (item.uiConversationData.message?.isEmpty() == true) {
                    binding.messageText.text = StringUtils.getString(R.string.im_welcome_to_app)
                }
            }

            UiConversationData.callHistoryType -> {
                binding.avatar.setImageResource(R.drawable.im_icon_call_history)
                binding.label.text = StringUtils.getString(R.string.im_call_history)
                binding.nickname.text = ""
                binding.statusIcon.visibility = View.GONE
                binding.topIcon.visibility = View.VISIBLE
                binding.time.text = ""
                binding.messageText.text = ""
            }

            UiConversationData.storageType -> {
                binding.avatar.setImageResource(R.drawable.im_icon_message_storage)
                binding.nickname.text = StringUtils.getString(R.string.im_message_storage)
                binding.statusIcon.visibility = View.GONE
                binding.messageText.text = item.uiConversationData.message
            }
        }
        bindUnread(binding, item)
        val sentStatus = item.uiConversationData.conversation?.sentStatus
        binding.sendFailedIcon.visibility =
                if (sentStatus == Message.SentStatus.FAILED) View.VISIBLE else View.GONE
    }

    private fun updateRewardTime(binding: ConversationItemBinding, item: UiConversationDataWrap) {
        val type = item.uiConversationData.type
        if (type == UiConversationData.chatType) {
            bindMessageText(binding, item)
            bindReplyBonus(binding,item)
        }
    }

    private fun bindReplyBonus(binding: ConversationItemBinding, item: UiConversationDataWrap) {
        val userController = UserController
        val userInfo =  userController.getCachedUserInfo(item.uiConversationData.conversationId)
        if (item.uiConversationData.isReceivedMessage) {
            val isMediaMessage = ChatMessageHelper.isMediaObjectName(item.uiConversationData.conversation?.objectName)
            if (isMediaMessage && userController.isChatMate2()) {
                val isFriend = userInfo?.isChatMate == true
                val isFollowEach = userInfo?.isFollowEach == true
                if (!isFriend && !isFollowEach) {
                    val messageTime = item.uiConversationData.time
                    val firstTimeLimit: Long = ChatRewardHelper.getFirstRewardDeadline(messageTime)
                    if (firstTimeLimit > 0) {
                        binding.replyBonusLayout.visibility = View.VISIBLE
                        binding.messageText.setTextColor(DisplayUtils.getColor(R.color.orange600))
                        binding.messageText.text = StringUtils.getString(R.string.base_bonus_for_reply_within_second, firstTimeLimit / 1000)
                    }
                }
            }
        }
    }



    companion object {
        //该变量为了区分更新
        private const val PAY_LOAD_STATUS = "PAY_LOAD_STATUS"
        private const val PAY_LOAD_REWARD_TIME = "PAY_LOAD_REWARD_TIME"
    }



}
