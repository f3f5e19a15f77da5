/*
 * Returns a callback that shows the countdown and reply tips for the plugin's pending reward
 * message, or hides the countdown when none is queued.
 */
package com.norvarix.premlive.im.chat.plugin

import kotlin.jvm.internal.Ref

/**
 * 有待回复的奖励消息时显示倒计时及回复提示，否则隐藏倒计时
 */
internal fun countdownAndReplyTipsAction(plugin: ChatPagePayTipsPlugin, replyIndex: Ref.IntRef): () -> Unit = {
    if (plugin.recvRewardMessageStack.isNotEmpty()) {
        // peek reads the head without removing it, so the same message stays pending.
        plugin.showCountdownLayout(plugin.recvRewardMessageStack.peek().second)
        // 检查并显示快速回复提示
        plugin.checkToShowFastReplyTips()

        // 检查并添加额外回复奖励提示
        plugin.checkAddExtraRewardWithUserReplyTips(replyIndex.element)
    } else {
        plugin.hideCountdownLayout()
    }
}
