/*
 * Shows and maintains reward and payment hints in a one-to-one chat page, based on whether the
 * local user and the other user are chat mates and whether they follow each other. The lifecycle
 * hooks at the bottom drive the flow. First load and each received message rebuild
 * recvRewardMessageStack from stored bonus records, start the first-reward countdown banner and
 * insert local tip messages. Each successful send works out a pay-type pair for the caller and
 * rewrites reward tips on adapter items in place, refreshing them with the PAY_LOAD_REWARD_TIPS
 * payload and persisting the text through saveMessageTips. A main-looper handler runs a one-second
 * countdown tick and a ten-second deadline recheck until onDestroy clears it.
 */
package com.norvarix.premlive.im.chat.plugin

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import androidx.annotation.Keep
import com.norvarix.premlive.base.config.ChatRewardHelper
import com.norvarix.premlive.base.data.model.user.UserInfo
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.base.utils.DateUtils
import com.norvarix.premlive.base.utils.StringUtils
import com.norvarix.premlive.base.utils.UiUtils
import com.norvarix.premlive.base.utils.ktx.backgroundDataToMain
import com.norvarix.premlive.base.utils.ktx.launchInGlobalScope
import com.norvarix.premlive.base.utils.ktx.launchOnMain
import com.norvarix.premlive.im.R
import com.norvarix.premlive.im.chat.bean.RCUiMessage
import com.norvarix.premlive.im.chat.bean.RewardTipsType
import com.norvarix.premlive.im.chat.plugin.base.BaseChatPagePlugin
import com.norvarix.premlive.im.helper.BonusMessageHelper
import com.norvarix.premlive.im.helper.ChatMessageHelper
import com.norvarix.premlive.im.helper.ChatSendMessageHelper
import app.db.entity.BonusMessageEntity
import app.db.entity.ChatMessageTipsEntity
import callback.ResultCallback
import io.rong.imlib.model.Message as RcMessage
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.concurrent.Callable
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import logging.LogUtils
import logging.MmkvStore
import databinding.ChatPageBinding

@Keep
class ChatPagePayTipsPlugin(manager: ChatPagePluginManager) : BaseChatPagePlugin(manager) {

    companion object {
        private const val TAG = "ChatPagePayTipsPlugin"

        /**
         * Message code for the one-second countdown tick. Each tick re-posts itself until progress
         * reaches zero.
         */
        private const val MSG_TOP_LEVEL_TIME_COUNTDOWN = 1
        /**
         * Message code for the periodic reward-deadline recheck. Each run re-posts itself after 10
         * seconds.
         */
        private const val MSG_CHECK_MESSAGE_IS_OVER_DEADLINE = 2

        /**
         * Formatted with the local login and then the other login. The stored value is
         * "dayStart_showCount_floorMessageId", which both video-call tip methods read and rewrite.
         */
        private const val KEY_SHOW_TIME_GOTO_VIDEO_CALL_TIPS = "key_has_show_goto_video_call_%s_%s"
        /**
         * Keyed by both logins. The value is the start-of-day millis of the day the tip was last
         * inserted, so the tip appears at most once per day.
         */
        private const val KEY_HAS_SHOW_RECEIVE_PAY_MESSAGE = "key_has_show_receive_pay_msg_%s_%s"
        /**
         * Same once-per-day scheme as the receive-pay key, keyed by both logins.
         */
        private const val KEY_HAS_SHOW_USER_SEND_COST = "key_has_show_user_send_cost_%s_%s"
        /**
         * Keyed only by the other login, so the once-per-day limit is shared by every local
         * account that chats with that login.
         */
        private const val KEY_HAS_SHOW_CHATMATE_FREE_TIPS = "key_has_show_chatmate_free_tips_%s"
    }

    /**
     * Bound to the main looper so both timers run on the UI thread. removeMessages and
     * removeCallbacksAndMessages elsewhere cancel them.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_TOP_LEVEL_TIME_COUNTDOWN -> {
                    countdown()
                }
                MSG_CHECK_MESSAGE_IS_OVER_DEADLINE -> {
                    checkMessageIsOverRewardDeadlineForChatMate()
                }
            }
        }
    }

    init {
        // Disabled once at construction. The countdown code later only sets max and progress on
        // this view.
        binding.countdownLayout.countdownProgress.setEnabled(false)
    }

    /**
     * Inserts the mutual-follow tip only when b is true, the other user follows the local user,
     * and the local user is a chat mate talking to a non-chat-mate.
     */
    private fun checkAddChatMateFollowTips(b: Boolean) {
        if (chatFragment.otherUser == null) return
        val userInfo = chatFragment.otherUser!!
        if (b && userInfo.relation.byFollowFlag && UserController.instance.isChatMate()) {
            if (!userInfo.isChatMate) {
                ChatSendMessageHelper.insertLocalTips(
                    StringUtils.getString(R.string.im_chatmate_follow_user_each_other), "",
                    userInfo.login
                )
            }
        }
    }


    /**
     * Runs on the non-chat-mate side for a media message in a chat with a chat mate who is not a
     * mutual follower. It stores a bonus record for that message, with rewards measured from the
     * start of the current exchange.
     */
    private fun checkAddChatMateRewardMessage(message: RcMessage) {
        if (chatFragment.otherUser == null) return

        val otherUser = chatFragment.otherUser!!

        if (UserController.instance.isChatMate()) return
        if (!otherUser.isChatMate) return
        if (otherUser.isFollowEach) return

        if (!ChatMessageHelper.isMediaMessage(message)) return

        try {
            //收集对方上一次回复之后的消息
            val list = ArrayList<RcMessage>()
            // Walks from newest to oldest and skips the message itself. It keeps collecting until
            // it meets a message from the other user after at least one item is collected. For
            // example, with items [other0, me1, me2, msg], the list becomes [me2, me1] and the
            // walk stops at other0.
            for (i in chatMessageAdapter.itemCount - 1 downTo 0) {
                val rm = chatMessageAdapter.getItem(i) as RCUiMessage
                if (rm.rcMessage.uId != message.uId) {
                    if (rm.rcMessage.senderUserId == otherUser.login && list.isNotEmpty()) {
                        break
                    }
                    list.add(rm.rcMessage)
                }
            }
            launchInGlobalScope {
                //记录对方消息的奖励
                val firstMessage = list.lastOrNull() ?: return@launchInGlobalScope
                // The last two constructor values are the first and second reward. These are what
                // findBonusMessage later returns as bonus and extraBonus.
                BonusMessageHelper.instance.insertBonusMessage(
                    BonusMessageEntity(
                        message.uId, UserController.instance.getLogin(), message.targetId, message.senderUserId,
                        message.sentTime,
                        ChatRewardHelper.instance.getFirstRewardSince(firstMessage.sentTime),
                        ChatRewardHelper.instance.getSecondRewardSince(firstMessage.sentTime)
                    )
                )
            }
        } catch (e: java.lang.Exception) {
            LogUtils.logError(TAG, e.message)
        }
    }

    /**
     * replyIndex is the adapter index of the local user's latest recorded send. The method labels
     * the first message of that reply run with its stored bonus, and the other user's next
     * first-of-group message with the stored extra bonus. Any exception along the way is caught
     * and ignored.
     */
    internal fun checkAddExtraRewardWithUserReplyTips(replyIndex: Int) {
        if (replyIndex < 0) {
            return
        }
        try {
            //找到自己连续回复中的第一条
            var firstReplyIndex = -1
            // Moves backwards over media messages until one sent by the target. firstReplyIndex
            // ends at the oldest media message in the local user's unbroken run that ends at
            // replyIndex.
            for (i in replyIndex downTo 0) {
                val item = chatMessageAdapter.getItem(i) as RCUiMessage
                if (ChatMessageHelper.isMediaMessage(item.rcMessage)) {
                    if (item.messageSendByTarget()) {
                        break
                    }
                    firstReplyIndex = i
                }
            }
            val myMessage = (chatMessageAdapter.getItem(firstReplyIndex) as RCUiMessage).rcMessage
            // Looks up the stored record of that first reply off the main thread. A missing record
            // becomes (0, 0), so no tip is set.
            backgroundDataToMain<Pair<Int, Int>>(chatFragment, Callable {
                val bonusMessage = BonusMessageHelper.instance.findBonusMessage(myMessage.uId)
                Pair(bonusMessage?.bonus ?: 0, bonusMessage?.extraBonus ?: 0)
            }) { pair ->
                if (pair.first > 0 || pair.second > 0) {
                    val item = chatMessageAdapter.getItem(firstReplyIndex) as RCUiMessage
                    // The first reply's tip shows pair.first, the stored bonus.
                    val tips = StringUtils.getString(R.string.im_get_diamond, pair.first)
                    item.rewardTips = tips
                    item.rewardTipsType = RewardTipsType.GET_DIAMONDS.value
                    chatMessageAdapter.notifyItemChanged(firstReplyIndex, "PAY_LOAD_REWARD_TIPS")
                    saveMessageTips(item.rcMessage.messageId, tips)

                    //给对方之后的第一条消息加上额外奖励提示
                    for (i in firstReplyIndex until chatMessageAdapter.itemCount) {
                        val otherMessage = chatMessageAdapter.getItem(i) as RCUiMessage
                        if (otherMessage.rcMessage.senderUserId == chatFragment.otherUser?.login) {
                            val position = containMessage(otherMessage.rcMessage)
                            if (position < chatMessageAdapter.itemCount && position >= 0) {
                                // Treats the message as first of its group when it is at index 0
                                // or the previous item came from a different sender.
                                val isFirstOfGroup = position - 1 < 0 ||
                                    (chatMessageAdapter.getItem(position - 1) as RCUiMessage).rcMessage.senderUserId != chatFragment.otherUser?.login
                                if (isFirstOfGroup) {
                                    // If another message from the other user follows, a plain
                                    // diamond tip is used. If it is the other user's last message,
                                    // the second-reward fast-reply tip is used. Both show
                                    // pair.second.
                                    val hasNext = position + 1 < chatMessageAdapter.itemCount &&
                                        (chatMessageAdapter.data[position + 1] as RCUiMessage).rcMessage.senderUserId == chatFragment.otherUser?.login
                                    val target = chatMessageAdapter.getItem(position) as RCUiMessage
                                    val tipsRes = if (hasNext) {
                                        target.rewardTipsType = RewardTipsType.GET_DIAMONDS.value
                                        R.string.im_get_diamond
                                    } else {
                                        target.rewardTipsType = RewardTipsType.SECOND_REWARD_FAST_REPLY_TIPS.value
                                        R.string.im_get_diamond_and_reply_this_msg
                                    }
                                    val newTips = StringUtils.getString(tipsRes, pair.second)
                                    target.rewardTips = newTips
                                    chatMessageAdapter.notifyItemChanged(position, "PAY_LOAD_REWARD_TIPS")
                                    saveMessageTips(target.rcMessage.messageId, newTips)
                                }
                            }
                            break
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Pairs of (adapter index at scan time, message) for received rewarded messages waiting for a
     * reply, with the head holding the oldest. It is filled by checkNeedCountdownAndAddReplyTips,
     * read by checkToShowFastReplyTips, pruned by the deadline check and drained by
     * onSendRewardTypeMessage.
     */
    val recvRewardMessageStack: java.util.ArrayDeque<Pair<Int, RCUiMessage>> = java.util.ArrayDeque()

    /**
     * Only on the chat-mate side, with a non-chat-mate, non-mutual other user. It rebuilds the
     * waiting stack, labels the last reply run, starts the countdown and refreshes fast-reply
     * tips.
     */
    private fun checkNeedCountdownAndAddReplyTips(userInfo: UserInfo?) {
        //用户倒计时
        if (UserController.instance.isChatMate() && userInfo?.isChatMate != true && userInfo?.isFollowEach != true) {
            //主播接受消息回提示
            var replyMessageIndex = -1 //回复消息的那一条
            launchInGlobalScope {
                // Waits 100 ms and then copies adapter data on the main thread. The record lookups
                // that follow then work on a fixed snapshot instead of the live adapter list.
                delay(100)
                val items = withContext(Dispatchers.Main) { ArrayList(chatMessageAdapter.data) }
                val found = java.util.ArrayDeque<Pair<Int, RCUiMessage>>()
                //按时间顺序1,2,3,4,5,6
                for (i in items.size - 1 downTo 0) {
                    val message = items[i] as RCUiMessage
                    val uid = message.rcMessage.uId ?: ""
                    val bonusMessage = BonusMessageHelper.instance.findBonusMessage(uid)
                    if (bonusMessage != null && bonusMessage.senderId != UserController.instance.getLogin()) {
                        found.push(Pair(i, message))
                    } else if (bonusMessage?.senderId == UserController.instance.getLogin()) {
                        replyMessageIndex = i
                        break
                    }
                }

                // Applies results on the main thread. The shared stack is replaced, not merged, so
                // entries from an earlier scan do not linger.
                launchOnMain(chatFragment) {
                    recvRewardMessageStack.clear()
                    recvRewardMessageStack.addAll(found)
                    checkAddExtraRewardWithUserReplyTips(replyMessageIndex)
                    // peek returns the oldest waiting rewarded message, so the countdown measures
                    // the time left to reply to it.
                    recvRewardMessageStack.peek()?.let {
                        showCountdownLayout(it.second)
                    }
                    checkToShowFastReplyTips()
                }
            }
        }
    }

    /**
     * Chat-mate side only. It inserts the free-message tip when the chat is empty or the local
     * user has sent exactly one media message. This happens at most once per day per other login.
     */
    private fun checkToAddChatMateFreeTipsAfterSend() {
        val otherUser = chatFragment.otherUser ?: return
        if (otherUser.isFollowEach) {
            return
        }
        if (!UserController.instance.isChatMate()) {
            return
        }

        if (otherUser.isChatMate) {
            return
        }

        if (!isNoMessage() && !isOnlySendOne()) {
            return
        }

        val key = String.format(KEY_HAS_SHOW_CHATMATE_FREE_TIPS, otherUser.login)
        val currentTime = DateUtils.getTodayStartMillis()
        val lastTime = MmkvStore.getLong2(key)

        // Skips when today's start-of-day millis equals the stored value.
        if (currentTime != null && lastTime == currentTime) return//1天以内

        ChatSendMessageHelper.insertLocalTips(
            StringUtils.getString(
                R.string.im_chatmate_free_message_tips,
                ChatRewardHelper.instance.getMsgFreeNum()
            ),
            "",
            chatFragment.otherUser!!.login
        )

        MmkvStore.putLong2(key, currentTime!!)
    }

    /**
     * Chat-mate side with a non-chat-mate other user. It suggests a video call after enough
     * back-and-forth rounds, limited per day by the shared video-call key.
     */
    private fun checkToAddChatMateVideoCallTips() {
        val otherUser = chatFragment.otherUser ?: return

        val localUser = UserController.instance
        if (!localUser.isChatMate() || otherUser.isChatMate) return

        if (chatMessageAdapter.itemCount <= 0) return

        val repository = ChatRewardHelper.instance.getRepository()
        // Both config values default to 0. With a limit of 0, showTimes 0 >= 0 returns at once, so
        // the tip needs a configured limit.
        val preVideoCallLimit = repository?.chatConfig?.user?.suggestVideoCallNum ?: 0
        val floorNum = repository?.chatConfig?.user?.suggestVideoCallRound ?: 0

        val keyTime =
            String.format(KEY_SHOW_TIME_GOTO_VIDEO_CALL_TIPS, localUser.getLogin(), chatFragment.otherUser?.login)
        val value = MmkvStore.getStringWithDefault(keyTime, "")

        // Parses the stored "day_count_floor" string. For "D_2_345" this gives lastTime D,
        // showIndex 2 and lastFloor 345. Each missing or unparsable part falls back to 0, 0 or -1.
        val lastTime = try {
            value.split("_")[0].toLong()
        } catch (e: Exception) {
            0L
        }

        val showIndex = try {
            value.split("_")[1].toInt()
        } catch (e: Exception) {
            0
        }

        val lastFloor = try {
            value.split("_")[2].toInt()
        } catch (e: Exception) {
            -1
        }

        val currentTime = DateUtils.getTodayStartMillis()
        var showTimes = showIndex
        var lastShowFloor = lastFloor

        // A new day, or no day value, resets both the count and the floor. The scan then covers
        // the whole list again.
        if (currentTime == null || currentTime != lastTime) {
            showTimes = 0
            lastShowFloor = -1
        }
        if (showTimes >= preVideoCallLimit) {
            //达到最大次数
            return
        }

        //检查楼层
        //从上到下，是否按照次序换身份了
        //1,2,co -1
        //1,2,u2, co-2
        //u1, u2, co 3
        //u1, u2, u23 co-2
        //u1, u2, u23, co-0
        //co, co, co-1
        val stack = java.util.ArrayDeque<RCUiMessage>()
        // Scans no further back than the floor message's position. If the floor message is not
        // found, the scan goes down to index 0.
        val showFloorLimitIndex = containMessage(lastShowFloor).let {
            if (it < 0) 0 else it
        }
        // Going newest to oldest, a media message is pushed only when its sender differs from the
        // last pushed one, so each push marks one turn. For example, senders u,u,c,u,c push
        // u,c,u,c, giving a size of 4.
        for (i in chatMessageAdapter.itemCount - 1 downTo showFloorLimitIndex) {
            val message = chatMessageAdapter.getItem(i) as RCUiMessage
            if (message.rcMessage.messageId == lastShowFloor) {
                break
            }
            if (ChatMessageHelper.isMediaMessage(message.rcMessage)) {
                if (stack.peek()?.rcMessage?.senderUserId != message.rcMessage.senderUserId) {
                    if (message.rcMessage.senderUserId != null) {
                        stack.push(message)
                    }
                }
            }
        }
        // size / 2 counts full rounds. The example above gives 4 / 2 = 2, which passes only when
        // floorNum is at most 2.
        if (stack.size / 2 < floorNum) {
            return
        }

        //更新楼层
        MmkvStore.putString2(
            keyTime, "${DateUtils.getTodayStartMillis()}_${showTimes + 1}_${stack.lastOrNull()?.rcMessage?.messageId ?: ""}"
        )

        // The tip text carries the local chat mate's cost, and the action tag "call_now" is
        // attached to the inserted local message.
        ChatSendMessageHelper.insertLocalTips(
            StringUtils.getString(
                R.string.im_chatmate_invite_user_video_tips, UserController.instance.getUserInfo().chatMateInfo.cost
            ), "call_now", otherUser.login
        )
        scrollToBottom()
    }

    /**
     * isOnceLoad is the noMore flag from the first load. The greeting is inserted only when there
     * is no earlier history and the chat is empty.
     */
    private fun checkToAddFirstChatTips(isOnceLoad: Boolean) {
        if (chatFragment.otherUser == null) return

        val otherUser = chatFragment.otherUser!!

        if (otherUser.isFollowEach) {
            return
        }

        if (!isOnceLoad) return

        if (isNoMessage()) {
            // The greeting text depends on whether the local user is a chat mate.
            ChatSendMessageHelper.insertLocalTips(
                if (UserController.instance.isChatMate()) StringUtils.getString(R.string.im_good_match_to_talk_for_chat_mate)
                else StringUtils.getString(R.string.im_good_match_to_talk),
                "",
                otherUser.login
            )
        }
    }

    /**
     * Chat-mate side, with a non-mutual, non-chat-mate other user and a non-empty chat. It inserts
     * the pay-detail reminder with the message cost and first reward, at most once per day per
     * login pair.
     */
    private fun checkToAddRecvPayMessageTips(): Unit {
        val otherUser = chatFragment.otherUser
        if (otherUser != null && UserController.instance.isChatMate() && !otherUser.isFollowEach &&
            !isNoMessage() && !otherUser.isChatMate
        ) {
            val key = String.format(KEY_HAS_SHOW_RECEIVE_PAY_MESSAGE, UserController.instance.getLogin(), otherUser.login)
            val currentTime = DateUtils.getTodayStartMillis()
            val lastTime = MmkvStore.getLong2(key)

            //未曾发过消息时不提示
            if ((currentTime == null || lastTime != currentTime) && !isNoMessage()) {
                ChatSendMessageHelper.insertLocalTips(
                    StringUtils.getString(
                        R.string.im_chatmate_warm_reminder,
                        ChatRewardHelper.instance.getMsgCostCoins(),
                        ChatRewardHelper.instance.getFirstRewardCoins()
                    ),
                    "chat_pay_detail",
                    chatFragment.otherUser!!.login
                )

                MmkvStore.putLong2(key, currentTime!!)
            }
        }
        if (UserController.instance.isChatMate()) {
            chatFragment.otherUser?.isChatMate
        }
    }

    /**
     * Non-chat-mate side talking to a non-mutual chat mate. It inserts the per-message coin cost
     * tip once per day per login pair.
     */
    private fun checkToAddUserCostBeanTips() {
        val userInfo = chatFragment.otherUser ?: return

        if (UserController.instance.isChatMate()) return

        if (!userInfo.isChatMate) return

        if (userInfo.isFollowEach) return

        val key = String.format(KEY_HAS_SHOW_USER_SEND_COST, UserController.instance.getLogin(), userInfo.login)

        val currentTime = DateUtils.getTodayStartMillis()
        val lastTime = MmkvStore.getLong2(key)

        if (currentTime != null && lastTime == currentTime) return


        ChatSendMessageHelper.insertLocalTips(
            StringUtils.getString(
                R.string.im_user_send_message_cost_coins_tips,
                ChatRewardHelper.instance.getMsgCostCoins()
            ),
            "",
            chatFragment.otherUser!!.login
        )

        MmkvStore.putLong2(key, currentTime!!)
    }

    /**
     * Mirror of checkToAddChatMateVideoCallTips with the roles swapped. Because the roles exclude
     * each other, the two methods never both act on the same key in one chat. This version does
     * not scroll after inserting.
     */
    private fun checkToAddUserVideoCallTips() {
        if (chatFragment.otherUser == null) return

        val localUser = UserController.instance
        if (localUser.isChatMate()) return

        val otherUser = chatFragment.otherUser ?: return

        if (!otherUser.isChatMate) return

        if (chatMessageAdapter.itemCount <= 0) return

        val repository = ChatRewardHelper.instance.getRepository()
        val preVideoCallLimit = repository?.chatConfig?.user?.suggestVideoCallNum ?: 0
        val floorNum = repository?.chatConfig?.user?.suggestVideoCallRound ?: 0

        val keyTime =
            String.format(KEY_SHOW_TIME_GOTO_VIDEO_CALL_TIPS, localUser.getLogin(), chatFragment.otherUser?.login)
        val value = MmkvStore.getStringWithDefault(keyTime, "")

        val lastTime = try {
            value.split("_")[0].toLong()
        } catch (e: java.lang.Exception) {
            0L
        }

        val showIndex = try {
            value.split("_")[1].toInt()
        } catch (e: java.lang.Exception) {
            0
        }

        val lastFloor = try {
            value.split("_")[2].toInt()
        } catch (e: java.lang.Exception) {
            -1
        }

        val currentTime = DateUtils.getTodayStartMillis()
        var showTimes = showIndex
        var lastShowFloor = lastFloor

        if (currentTime == null || currentTime != lastTime) {
            showTimes = 0
            lastShowFloor = -1
        }
        if (showTimes >= preVideoCallLimit) {
            //达到最大次数
            return
        }

        //检查楼层
        //从上到下，是否按照次序换身份了
        //1,2,co -1
        //1,2,u2, co-2
        //u1, u2, co 3
        //u1, u2, u23 co-2
        //u1, u2, u23, co-0
        //co, co, co-1
        val stack = java.util.ArrayDeque<RCUiMessage>()
        val showFloorLimitIndex = containMessage(lastShowFloor).let {
            if (it < 0) 0 else it
        }
        for (i in chatMessageAdapter.itemCount - 1 downTo showFloorLimitIndex) {
            val message = chatMessageAdapter.getItem(i) as RCUiMessage
            if (message.rcMessage.messageId == lastShowFloor) {
                break
            }
            if (ChatMessageHelper.isMediaMessage(message.rcMessage)) {
                if (stack.peek()?.rcMessage?.senderUserId != message.rcMessage.senderUserId) {
                    if (message.rcMessage.senderUserId != null) {
                        stack.push(message)
                    }
                }
            }
        }
        if (stack.size / 2 < floorNum) {
            return
        }

        //更新楼层
        MmkvStore.putString2(
            keyTime, "${DateUtils.getTodayStartMillis()}_${showTimes + 1}_${stack.lastOrNull()?.rcMessage?.messageId ?: ""}"
        )

        ChatSendMessageHelper.insertLocalTips(
            StringUtils.getString(R.string.im_user_video_call_tips), "call_now", chatFragment.otherUser!!.login
        )
    }

    /**
     * Keeps the fast-reply tip only on the newest waiting rewarded message while it is inside the
     * first-reward window. It also strips fast-reply and second-reward tips from older waiting
     * messages.
     */
    internal fun checkToShowFastReplyTips() {
        if (!UserController.instance.isChatMate()) {
            return
        }
        if (recvRewardMessageStack.isNotEmpty()) {
            // Copies the shared deque first, so the callback works on this snapshot even if the
            // stack is cleared or pruned in the meantime.
            val tempStack = java.util.ArrayDeque<Pair<Int, RCUiMessage>>()
            tempStack.addAll(recvRewardMessageStack)
            backgroundDataToMain<ArrayList<Pair<Int, RCUiMessage>>>(Dispatchers.IO, chatFragment, {
                // The list keeps deque order, oldest first, so msgList.lastIndex is the newest
                // waiting message.
                ArrayList(tempStack)
            }) { msgList ->
                msgList.forEachIndexed { index, _ ->
                    val t = msgList.getOrNull(index)
                    // it1.first is the adapter index stored when the stack was built, not a fresh
                    // lookup.
                    val message = t?.let { it1 ->
                        chatMessageAdapter.data[it1.first]
                    }
                    message?.let {
                        // Adds the tip only to the newest message that has no tip yet, and only
                        // while isWithinFirstReward holds for its sent time.
                        if (message.rewardTipsType == RewardTipsType.NONE.value && index == msgList.lastIndex) {
                            //需要加 快速回复提示
                            if (ChatRewardHelper.instance.isWithinFirstReward(message.rcMessage.sentTime)) {
                                //在首次奖励时间范围内
                                val rewardTips = StringUtils.getString(R.string.im_faster_reply_higher_reward)
                                message.rewardTips = rewardTips
                                message.rewardTipsType = RewardTipsType.FAST_REPLY_TIPS.value
                                chatMessageAdapter.notifyItemChanged(t.first, "PAY_LOAD_REWARD_TIPS")

                                //update
                                saveMessageTips(message.rcMessage.messageId, rewardTips)
                            }
                        } else if (message.rewardTipsType == RewardTipsType.FAST_REPLY_TIPS.value && index != msgList.lastIndex) {
                            //需要去除
                            message.rewardTips = ""
                            message.rewardTipsType = RewardTipsType.NONE.value
                            chatMessageAdapter.notifyItemChanged(t.first, "PAY_LOAD_REWARD_TIPS")

                            //RemoveMessageTips
                            saveMessageTips(message.rcMessage.messageId, "")
                        } else if (message.rewardTipsType == RewardTipsType.SECOND_REWARD_FAST_REPLY_TIPS.value && index != msgList.lastIndex) {
                            // Keeps the last run of digits in the old tip text. For a text
                            // containing 5 and then 20, diamond becomes 20, and that amount is
                            // shown as a plain diamond tip.
                            val matcher = Pattern.compile("\\d+").matcher(message.rewardTips)
                            var diamond = 0
                            while (matcher.find()) {
                                diamond = matcher.group().toInt()
                            }
                            val rewardTips = StringUtils.getString(R.string.im_get_diamond, diamond)
                            message.rewardTips = rewardTips
                            message.rewardTipsType = RewardTipsType.GET_DIAMONDS.value
                            chatMessageAdapter.notifyItemChanged(t.first, "PAY_LOAD_REWARD_TIPS")
                            //recheckDiamond
                            scrollToBottom()

                            saveMessageTips(message.rcMessage.messageId, "")
                        }
                    }
                }
            }

        }
    }

    /**
     * Non-chat-mate side. It records the sent message with zero rewards and returns a tag pair
     * through iResult based on who sent the item before it.
     */
    private fun checkUserMessagePayType(message: RcMessage, iResult: ResultCallback<Pair<String, Int>>) {
        if (chatFragment.otherUser != null && chatFragment.otherUser!!.isFollowEach) {
            //已经互关了啊
            iResult.onResult(Pair("other", 0))
            return
        }

        launchInGlobalScope {
            //记录自己发送的消息
            BonusMessageHelper.instance.insertBonusMessage(
                BonusMessageEntity(
                    message.uId, UserController.instance.getLogin(), message.targetId, message.senderUserId,
                    message.sentTime, 0, 0
                )
            )
        }

        //判断是否需要付费，如果是付费消息则直接转换
        try {
            //查看上上条消息
            val rcMessage = chatMessageAdapter.getItem(chatMessageAdapter.itemCount - 2) as RCUiMessage
            if (rcMessage.rcMessage.senderUserId == UserController.instance.getLogin()) {
                //我发的，那么需要转换
                iResult.onResult(Pair("A", 0))
            } else if (rcMessage.rcMessage.senderUserId == chatFragment.otherUser?.login) {
                //对方发的，查看该消息的额外奖励
                backgroundDataToMain<Int>(chatFragment, Callable {
                    val bonusMessage = BonusMessageHelper.instance.findBonusMessage(rcMessage.rcMessage.uId)
                    bonusMessage?.extraBonus ?: 0
                }) { secondReward ->
                    if (secondReward > 0) {
                        iResult.onResult(Pair("A2", secondReward))
                    } else {
                        iResult.onResult(Pair("A", 0))
                    }
                }
            } else {
                iResult.onResult(Pair("A", 0))
            }
        } catch (e: Exception) {
            iResult.onResult(Pair("A", 0))
        }
    }

    /**
     * Returns the adapter index of the last item with the same messageId, or -1 when there is
     * none.
     */
    private fun containMessage(rcMessage: RcMessage): Int {
        for (index in chatMessageAdapter.data.size - 1 downTo 0) {
            val uiMessage = chatMessageAdapter.getItem(index)
            if (rcMessage.messageId == uiMessage.rcMessage.messageId) {
                return index
            }
        }
        return -1
    }

    /**
     * One tick lowers progress by one second and updates both texts. It hides the banner at zero
     * or below, and otherwise schedules the next tick in 1000 ms.
     */
    private fun countdown() {

        val progress = binding.countdownLayout.countdownProgress.progress - 1
        binding.countdownLayout.countdownProgress.progress = progress
        binding.countdownLayout.countdownTime.text = "${progress}s"
        binding.countdownLayout.countdownTips
            .text = StringUtils.getString(R.string.im_chatmate_countdown_tips, progress)

        if (binding.countdownLayout.countdownProgress.progress <= 0) {
            hideCountdownLayout()
        } else {
            handler.sendEmptyMessageDelayed(MSG_TOP_LEVEL_TIME_COUNTDOWN, 1000)
        }
    }

    /**
     * Only acts for chat mates. It cancels pending ticks, hides the banner and restores the
     * default input hint.
     */
    internal fun hideCountdownLayout() {
        if (!UserController.instance.isChatMate()) {
            return
        }

        handler.removeMessages(MSG_TOP_LEVEL_TIME_COUNTDOWN)
        binding.countdownLayout.root.visibility = View.GONE
        binding.inputPanel.mBinding.chatMessageInput.setHint(R.string.im_say_something)
    }

    /**
     * Treats a list holding a single item of type 8 the same as an empty one.
     */
    private fun isNoMessage(): Boolean {
        if (chatMessageAdapter.itemCount == 0) {
            return true
        }
        return chatMessageAdapter.itemCount == 1 && (chatMessageAdapter.getItem(0) as RCUiMessage).type == 8
    }

    /**
     * True only for exactly one media message sent by the local user. It returns false as soon as
     * a second one is counted.
     */
    private fun isOnlySendOne(): Boolean {
        var sendCount = 0
        chatMessageAdapter.data.forEach {
            if (it.rcMessage.senderUserId == UserController.instance.getLogin() && ChatMessageHelper.isMediaMessage(it.rcMessage)) {
                sendCount++
                if (sendCount > 1) {
                    return false
                }
            }
        }
        return sendCount == 1
    }

    /** The pair goes to iResultBack once it is known: after the bonus lookup when rewarded messages wait, else at once. */
    private fun onSendRewardTypeMessage(message: RcMessage, iResultBack: ResultCallback<Pair<String, Int>>) {
        val otherUser = chatFragment.otherUser
        if (!UserController.instance.isChatMate() || otherUser == null || otherUser.isFollowEach) {
            iResultBack.onResult(Pair("other", 0))
            return
        }
        // These stay "other" and 0 unless rewarded received messages are waiting. The background
        // branch then sets them before its own callback.
        var payType = "other"
        var supplyDiaMond = 0

        //检查是否加快速回复
        if (ChatMessageHelper.isMediaMessage(message)) {
            // Index of the just-sent message. This item receives the combined reward tip later.
            val messageIndex = containMessage(message)
            val lastPayPairMessage = chatMessageAdapter.data[messageIndex] as RCUiMessage

            if (recvRewardMessageStack.isNotEmpty()) {
                val cloneStack = java.util.ArrayDeque<Pair<Int, RCUiMessage>>().apply {
                    this.addAll(recvRewardMessageStack)
                }
                // Clears the shared stack right away, so the countdown, deadline check and a
                // second send do not reuse these entries while the lookup runs.
                recvRewardMessageStack.clear()

                backgroundDataToMain<ArrayList<BonusMessageEntity>>(chatFragment, Callable {
                    val sendBonusEntity = java.util.ArrayList<BonusMessageEntity>()
                    cloneStack.forEach {
                        val bonusEntity = BonusMessageHelper.instance.findBonusMessage(it.second.rcMessage.uId)
                        if (bonusEntity != null) {
                            sendBonusEntity.add(bonusEntity)
                        }
                    }
                    sendBonusEntity
                }) {
                    // First clears the tips on every waiting message. Fast-reply tips are removed
                    // and second-reward tips become plain diamond tips, using the same last-digits
                    // rule as checkToShowFastReplyTips.
                    cloneStack.forEach {
                        if ((chatMessageAdapter.data[it.first] as RCUiMessage).rewardTipsType == RewardTipsType.FAST_REPLY_TIPS.value) {
                            (chatMessageAdapter.data[it.first] as RCUiMessage).apply {
                                this.rewardTips = ""
                                this.rewardTipsType = RewardTipsType.NONE.value
                                chatMessageAdapter.notifyItemChanged(it.first, "PAY_LOAD_REWARD_TIPS")

                                //更新
                                saveMessageTips(this.rcMessage.messageId, "")
                            }
                        } else if ((chatMessageAdapter.data[it.first] as RCUiMessage).rewardTipsType == RewardTipsType.SECOND_REWARD_FAST_REPLY_TIPS.value) {
                            (chatMessageAdapter.data[it.first] as RCUiMessage).apply {
                                val matcher = Pattern.compile("\\d+").matcher(this.rewardTips)
                                var diamond = 0
                                while (matcher.find()) {
                                    diamond = matcher.group().toInt()
                                }
                                val rewardTips = StringUtils.getString(R.string.im_get_diamond, diamond)
                                this.rewardTips = rewardTips
                                this.rewardTipsType = RewardTipsType.GET_DIAMONDS.value
                                chatMessageAdapter.notifyItemChanged(it.first, "PAY_LOAD_REWARD_TIPS")

                                //更新
                                saveMessageTips(this.rcMessage.messageId, "")
                            }
                        }
                    }

                    // The first found record belongs to the oldest waiting message that has a
                    // stored record, because the clone keeps oldest-first order.
                    var mainBonusEntity = if (it.size > 0) it[0] else null
                    var fastReplyKey = 0
                    var otherFastReplyKey = 0
                    // Adds the first reward, measured from the oldest record's time, once per
                    // found record. With three records and getFirstRewardSince returning 5,
                    // fastReplyKey is 15.
                    it.forEach {
                        if (mainBonusEntity != null) {
                            fastReplyKey += ChatRewardHelper.instance.getFirstRewardSince(mainBonusEntity!!.sentTime)
                        }
                    }
                    if (mainBonusEntity != null) {
                        // The second reward is taken once, also measured from the oldest record's
                        // time.
                        otherFastReplyKey = ChatRewardHelper.instance.getSecondRewardSince(mainBonusEntity!!.sentTime)
                    }

                    // Any non-empty waiting stack sets "A1", even when no record was found and
                    // both amounts are 0.
                    payType = "A1"
                    supplyDiaMond = fastReplyKey

                    if (supplyDiaMond > 0) {
                        val rewardTips = StringUtils.getString(R.string.im_get_diamond_and_other_reply_more, fastReplyKey, otherFastReplyKey)
                        lastPayPairMessage.rewardTips = rewardTips
                        chatMessageAdapter.notifyItemChanged(messageIndex, "PAY_LOAD_REWARD_TIPS")

                        //update
                        saveMessageTips(lastPayPairMessage.rcMessage.messageId, rewardTips)
                    }

                    cloneStack.clear()

                    //记录 是否回复 对方消息，双倍钻提示
                    BonusMessageHelper.instance.insertBonusMessage(
                        BonusMessageEntity(
                            message.uId, UserController.instance.getLogin(), message.targetId, message.senderUserId,
                            message.sentTime, fastReplyKey, otherFastReplyKey
                        )
                    )
                    iResultBack.onResult(Pair(payType, supplyDiaMond))
                }
                return
            }
        }
        iResultBack.onResult(Pair(payType, supplyDiaMond))
    }

    /**
     * Persists the tip text for a message under both logins. Callers pass "" to clear it, and
     * nothing is stored when otherUser is null.
     */
    private fun saveMessageTips(messageId: Int, tips: String) {
        val otherUser = chatFragment.otherUser ?: return
        BonusMessageHelper.instance.insertMessageTips(
            ChatMessageTipsEntity(
                messageId, UserController.instance.getLogin(), otherUser.login, tips
            )
        )
    }

    /**
     * Does nothing while the list's layout is suppressed. The item count is read after the 300 ms
     * delay, so items added in that window are included.
     */
    private fun scrollToBottom() {
        if (binding.rvMessage.isLayoutSuppressed) {
            return
        }
        UiUtils.runOnMainThreadDelayed(Runnable {
            val position: Int = chatMessageAdapter.itemCount - 1
            if (position < 0) {
                return@Runnable
            }
            binding.rvMessage.post {
                binding.rvMessage.scrollToPosition(position)
            }
        }, 300)
    }

    /**
     * Chat-mate side only. It shows the remaining seconds to the first-reward deadline of the
     * given message. For example, 45500 ms left shows 45 s, and zero or less shows nothing.
     */
    internal fun showCountdownLayout(rcUiMessage: RCUiMessage) {
       if (!UserController.instance.isChatMate()) {
           return
       }

        val prefixSecond =
            ChatRewardHelper.instance.getFirstRewardDeadline(rcUiMessage.rcMessage.sentTime) / 1000
        if (prefixSecond <= 0) {
            return
        }
        binding.countdownLayout.countdownProgress.setMax((ChatRewardHelper.instance.getFirstRewardTimeLimit() / 1000).toInt())
        binding.countdownLayout.countdownProgress.progress = prefixSecond.toInt()
        binding.countdownLayout.root.visibility = View.VISIBLE
        binding.countdownLayout.countdownTime.text = "${prefixSecond}s"
        binding.countdownLayout.countdownTips
            .text = StringUtils.getString(R.string.im_chatmate_countdown_tips, prefixSecond)

        // Removes any pending tick before posting a new one, so repeated calls never run two
        // countdowns at once.
        handler.removeMessages(MSG_TOP_LEVEL_TIME_COUNTDOWN)
        handler.sendEmptyMessageDelayed(MSG_TOP_LEVEL_TIME_COUNTDOWN, 1000)
    }

    /**
     * Chat-mate side with a non-chat-mate other user. It clears expired fast-reply tips on
     * received media messages and drops them from the waiting stack. It then schedules itself
     * again in 10 seconds, which makes it a repeating check until onDestroy.
     */
    fun checkMessageIsOverRewardDeadlineForChatMate() {
        if (chatFragment.otherUser == null) return
        val otherUser = chatFragment.otherUser!!
        if (!UserController.instance.isChatMate() || otherUser.isChatMate) return
        //检查消息有没有过期
        val stacks = java.util.ArrayDeque<RCUiMessage>()
        // Collects media messages newer than the local user's latest media send, since only these
        // can still carry a fast-reply tip.
        for (i in chatMessageAdapter.data.size - 1 downTo 0) {
            val chatMessage = chatMessageAdapter.data[i] as RCUiMessage
            if (chatMessage.rcMessage.senderUserId == UserController.instance.getLogin() && ChatMessageHelper.isMediaMessage(chatMessage.rcMessage)) {
                break
            }
            if (ChatMessageHelper.isMediaMessage(chatMessage.rcMessage)) {
                stacks.push(chatMessage)
            }
        }
        stacks.forEachIndexed { _, uiMessage ->
            if (!ChatRewardHelper.instance.isWithinFirstReward(uiMessage.rcMessage.sentTime)) {
                //超过快速回复时间限制了需要移除 妙回复提示
                val containMessage = containMessage(uiMessage.rcMessage)
                // Matches the tip either by type or by its exact text, so a tip restored only as
                // text is also cleared.
                if ((chatMessageAdapter.data[containMessage] as RCUiMessage).rewardTipsType == RewardTipsType.FAST_REPLY_TIPS.value ||
                    (chatMessageAdapter.data[containMessage] as RCUiMessage).rewardTips == StringUtils.getString(R.string.im_faster_reply_higher_reward)) {
                    (chatMessageAdapter.data[containMessage] as RCUiMessage).apply {
                        this.rewardTips = ""
                        this.rewardTipsType = RewardTipsType.NONE.value
                        chatMessageAdapter.notifyItemChanged(containMessage, "PAY_LOAD_REWARD_TIPS")
                        saveMessageTips(this.rcMessage.messageId, "")
                    }
                }
                // Removes every waiting entry for the expired message. This stops
                // checkToShowFastReplyTips from adding the tip back and stops a send from counting
                // it.
                recvRewardMessageStack.let {
                    val iterator = it.iterator()
                    while (iterator.hasNext()) {
                        val item = iterator.next()
                        if (item.second.messageId == uiMessage.messageId) {
                            iterator.remove()
                        }
                    }
                }
            }
        }

        handler.removeMessages(MSG_CHECK_MESSAGE_IS_OVER_DEADLINE)
        handler.sendEmptyMessageDelayed(MSG_CHECK_MESSAGE_IS_OVER_DEADLINE, 10000)
    }

    override fun initView(binding: ChatPageBinding) {

    }

    override fun onDestroy() {
        // Drops every pending tick and recheck, which ends both repeating loops.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onFollowOther(followed: Boolean) {

    }

    /**
     * Runs the one-time checks for the first page of history. The deadline check only starts its
     * 10-second loop when the chat has items.
     */
    override fun onFirstLoadMessage(
        noMore: Boolean,
        messages: ArrayList<RCUiMessage>
    ) {
        checkToAddRecvPayMessageTips()
        checkNeedCountdownAndAddReplyTips(chatFragment.otherUser)
        checkToAddChatMateVideoCallTips()
        checkToAddFirstChatTips(noMore)
        checkToAddUserVideoCallTips()

        // 重新检查
        if (chatMessageAdapter.itemCount > 0) {
            checkMessageIsOverRewardDeadlineForChatMate()
        }
    }

    override fun onLoadMessage(noMore: Boolean, messages: ArrayList<RCUiMessage>) {
    }

    /**
     * Each received message rescans the waiting rewarded messages and both video-call conditions,
     * then records the reward for the message on the non-chat-mate side.
     */
    override fun onReceiveMessage(rcMessage: RCUiMessage) {
        checkNeedCountdownAndAddReplyTips(chatFragment.otherUser)
        checkToAddChatMateVideoCallTips()
        checkToAddUserVideoCallTips()
        checkAddChatMateRewardMessage(rcMessage.rcMessage)
    }

    override fun onReceiveGiftMessage(message: RcMessage) {

    }

    /**
     * Every branch calls iResultBack exactly once, either directly or after a background lookup.
     * The free-message and cost tips run on every branch because each checks the roles itself.
     */
    override fun onSendMessageSuccess(message: RcMessage, iResultBack: ResultCallback<Pair<String, Int>>) {
        if (UserController.instance.isChatMate() && chatFragment.otherUser?.isChatMate != true) {
            onSendRewardTypeMessage(message, iResultBack)
            // Runs after onSendRewardTypeMessage has already cleared the waiting stack, because a
            // reply ends the countdown.
            hideCountdownLayout()

            checkToAddChatMateFreeTipsAfterSend()
            checkToAddUserCostBeanTips()
        } else if (!UserController.instance.isChatMate() && chatFragment.otherUser?.isChatMate == true) {
            checkUserMessagePayType(message, iResultBack)
            checkToAddChatMateFreeTipsAfterSend()
            checkToAddUserCostBeanTips()
        } else {
            iResultBack.onResult(Pair("other", 0))
            checkToAddChatMateFreeTipsAfterSend()
            checkToAddUserCostBeanTips()
        }
    }



    /**
     * Same search as the RcMessage overload but by raw id. The video-call scans use it to locate
     * the stored floor message.
     */
    private fun containMessage(messageId: Int): Int {
        for (index in chatMessageAdapter.data.size -1 downTo 0) {
            val uiMessage = chatMessageAdapter.getItem(index)
            if (messageId == uiMessage.rcMessage.messageId) {
                return index
            }
        }
        return -1
    }
}
