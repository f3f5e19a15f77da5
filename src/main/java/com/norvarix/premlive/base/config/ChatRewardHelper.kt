/*
 * Keeps the chat pay configuration fetched from the server and answers questions about per-message
 * cost, free messages and the tiered diamond rewards for replying quickly. loadRepository stores
 * the response through ChatRepositoryCallback. Until then, or while the stored value is null, each
 * query falls back to 0, or to 1 coin for message cost. Time-based checks measure elapsed time
 * against the server clock from TimeSyncInterceptor rather than the device clock.
 */
package com.norvarix.premlive.base.config

import com.norvarix.lib.core.net.interceptor.TimeSyncInterceptor
import com.norvarix.lib.core.net.model.Response
import com.norvarix.premlive.base.data.repository.ChatPayRepository
import com.norvarix.premlive.base.net.ApiClient
import com.norvarix.premlive.base.rx.RxUtils
import app.net.ResponseObserver

/**
 * 聊天回复奖励配置
 */
object ChatRewardHelper {
    /**
     * Exposed as a static field so Java callers can reach the object as instance.
     */
    @JvmField val instance = this

    private var repository: ChatPayRepository? = null

    /**
     * 设置奖励配置
     */
    fun setRepository(chatPayRepository: ChatPayRepository?) {
        repository = chatPayRepository
    }

    fun getRepository(): ChatPayRepository? {
        return repository
    }

    /**
     * 获取第一次回复奖励的结束时间
     */
    fun getFirstRewardEndTime(msgSendTime: Long): Long {
        // Uses the largest time limit among the paying first-reply tiers, not just the first
        // tier's limit.
        return msgSendTime + getMaxFirstRewardTimeLimit()
    }

    /**
     * 加载配置
     */
    fun loadRepository() {
        RxUtils.subscribe(ApiClient.getApi().getChatBaseConfig(), ChatRepositoryCallback())
    }

    /**
     * 是否是第一次聊天回复的奖励时间限制内
     */
    fun isWithinFirstReward(msgSendTime: Long): Boolean {
        return TimeSyncInterceptor.getInstance().getServerTimeMillis() < getFirstRewardEndTime(msgSendTime)
    }

    /**
     * 第一次回复奖励的时间限制
     */
    fun getFirstRewardTimeLimit(): Long {
        if (null != repository) {
            // Only the first tier's limit counts here, unlike getMaxFirstRewardTimeLimit.
            val items = repository!!.chatConfig.chatMate.firstDiamondReward
            if (items.isNotEmpty()) {
                return items[0].timeLimit.toLong()
            }
        }
        return 0
    }

    /**
     * 第一次聊天奖励的钻石
     */
    fun getFirstRewardCoins(): Int {
        var result = 0
        if (null != repository) {
            val items = repository!!.chatConfig.chatMate.firstDiamondReward
            if (items.isNotEmpty()) {
                result += items[0].reward
            }
        }
        return result
    }

    /**
     * 第二次聊天奖励的钻石
     */
    fun getSecondRewardCoins(): Int {
        var result = 0
        if (null != repository) {
            val items = repository!!.chatConfig.chatMate.secondDiamondReward
            if (items.isNotEmpty()) {
                result += items[0].reward
            }
        }
        return result
    }

    /**
     * 第一回复奖励的总剩余时间
     */
    fun getFirstRewardDeadline(msgSendTime: Long): Long {
        // Gives the time left before the first tier expires, negative once it has passed. For
        // example, send time 1000, limit 60000 and server time 31000 give 30000.
        return msgSendTime + getFirstRewardTimeLimit() - TimeSyncInterceptor.getInstance().getServerTimeMillis()
    }

    /**
     * msgSendTime 用户发送消息的时间
     * 用户回复对方的的时间
     * 从用户发送消息的对方回复的时间间隔，获取相应的奖励
     */
    fun getFirstRewardSince(msgSendTime: Long): Int {
        return getFirstRewardBetween(msgSendTime, TimeSyncInterceptor.getInstance().getServerTimeMillis())
    }

    /**
     * msgSendTime 对方回复用户消息的时间
     * 用户回复对方的的时间
     * 从用户发送消息的对方回复的时间间隔，获取相应的奖励
     */
    fun getSecondRewardSince(msgSendTime: Long): Int {
        return getSecondRewardBetween(msgSendTime, TimeSyncInterceptor.getInstance().getServerTimeMillis())
    }

    /**
     * 聊天的第一回复奖励
     */
    fun getFirstRewardBetween(sendTime: Long, replyTime: Long): Int {
        val timeSpent = replyTime - sendTime
        if (null != repository) {
            val rewards = repository!!.chatConfig.chatMate.firstDiamondReward
            // Tiers are checked in list order, and the first one whose limit exceeds the elapsed
            // time wins. With tiers (60000, 10) and (300000, 5), a reply after 120000 gets 5 and a
            // reply after 400000 gets 0.
            for (reward in rewards) {
                if (timeSpent < reward.timeLimit) {
                    return reward.reward
                }
            }
        }
        return 0
    }

    /**
     * 聊天的第二回复奖励金币
     */
    fun getSecondRewardBetween(chatMateReplyTime: Long, userReplyMateTime: Long): Int {
        val timeSpent = userReplyMateTime - chatMateReplyTime
        if (null != repository) {
            val rewards = repository!!.chatConfig.chatMate.secondDiamondReward
            // Same first-match rule as the first reply, applied to the second-reply tiers.
            for (reward in rewards) {
                if (timeSpent < reward.timeLimit) {
                    return reward.reward
                }
            }
        }
        return 0
    }

    /**
     * 每条消息花费的金币
     */
    fun getMsgCostCoins(): Int {
        // Without a loaded configuration, each message is charged 1 coin.
        return repository?.chatConfig?.user?.msgCostCoins ?: 1
    }

    /**
     * 免费聊天的消息数量
     */
    fun getMsgFreeNum(): Int {
        return repository?.chatConfig?.chatMate?.msgFreeNum ?: 0
    }

    /**
     * 获取最大的第一次回复奖励时间限制
     */
    fun getMaxFirstRewardTimeLimit(): Long {
        var timeLimit = 0L
        if (null != repository) {
            val items = repository!!.chatConfig.chatMate.firstDiamondReward
            items.forEach {
                // Tiers with no reward are ignored. With (60000, 10) and (300000, 0), the result
                // is 60000.
                if (it.reward > 0 && it.timeLimit > timeLimit) {
                    timeLimit = it.timeLimit.toLong()
                }
            }
        }
        return timeLimit
    }

    class ChatRepositoryCallback : ResponseObserver<Response<ChatPayRepository>> {
        override fun onNext(response: Response<ChatPayRepository>?) {
            // A response with null data clears the stored configuration, so queries return their
            // fallbacks. A failure leaves the previous configuration in place.
            setRepository(response?.data)
        }

        override fun onFailure(response: Response<*>?) {
        }
    }
}
