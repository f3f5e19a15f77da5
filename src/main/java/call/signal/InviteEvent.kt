package call.signal

import com.norvarix.premlive.video.model.CallContent

/**
 * 发起呼叫
 */
data class InviteEvent constructor(val callContent: CallContent, val callback: InviteCallback) : VideoEvent(callContent.inviteLogin, "invite")
