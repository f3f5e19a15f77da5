package app.gift.animation

/**
 * 礼物动画事件
 *
 */
data class GiftAnimationEvent(
        /** 是否是发送者  */
        val isSender: Boolean
)
