package com.norvarix.premlive.video.model

/**
 * 视频呼叫场景
 */
enum class CallScene(val type: String) {
    /**
     * Each type string matches the callScene values listed on CallContent.
     */
    FREE_CARD("FREE_CARD"),//免费卡
    VIDEO_CALL("VIDEO_CALL"),//视频呼叫
    MATCH("MATCH"),//随机聊天
}
