/*
 * After a 100 ms suspension, keeps only the queued index–message pairs whose message already has a
 * stored bonus record, preserving the deque's iteration order.
 */
package com.norvarix.premlive.im.chat.plugin

import com.norvarix.premlive.im.chat.bean.RCUiMessage
import com.norvarix.premlive.im.helper.BonusMessageHelper
import java.util.ArrayDeque
import kotlin.Pair
import kotlinx.coroutines.delay

/**
 * 收集需要处理的快速回复提示
 * @param tempStack ArrayDeque<Pair<Int, RCUiMessage>>
 * @return ArrayList<Pair<Int, RCUiMessage>>
 */
internal suspend fun collectFastReplyTips(tempStack: ArrayDeque<Pair<Int, RCUiMessage>>): ArrayList<Pair<Int, RCUiMessage>> {
    // 短暂延迟后再查询奖励消息
    delay(100)
    val result: ArrayList<Pair<Int, RCUiMessage>> = arrayListOf()
    // The deque is only read here, so no entry is removed or reordered.
    tempStack.forEach {
        val bonus = BonusMessageHelper.findBonusMessage(it.second.rcMessage.uId)
        if (bonus != null) {
            result.add(it)
        }
    }
    return result
}
