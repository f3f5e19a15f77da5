package call.signal

import com.norvarix.premlive.base.content.VideoMessageContent

/**
 * 被呼叫事件
 */
class InvitedEvent(fromUid: String, val rawContent: VideoMessageContent, val runnable: Runnable) : VideoEvent(fromUid, "invited")
