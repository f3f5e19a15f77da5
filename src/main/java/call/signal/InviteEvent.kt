package call.signal

import app.gift.result.ResultListener
import com.norvarix.premlive.video.model.CallContent

/**
 * 发起呼叫
 */
data class InviteEvent constructor(val callContent: CallContent, val callback: ResultListener) : VideoEvent(callContent.inviteLogin, "invite")
