/*
 * Enumerates user online-status and event kinds; inserting a constant shifts the ordinals of every
 * constant after it.
 */
package com.norvarix.premlive.base.data.request

enum class UserOnlineStatusType {
    ON_LINE,
    OFF_LINE,
    LOGOUT,
    DESTRUCTION,
    MATCH_CANCEL,
    VIDEO_CALL_EXPERIENCE_CARD,
    INFORMATION_SEND_FREE_CARD,
    INFORMATION_SEND_FREE_CARD_END,
    SEE_CHAT_MATE_INFO,
    SAY_HI,
    RECHARGE_CANCEL,
    PAY_NOT_CALL,
    MINUTE_NOT_CALL,
    SIGN_IN_SCENE;
}
