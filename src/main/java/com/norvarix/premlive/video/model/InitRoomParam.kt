/*
 * Holds the inputs for entering a call room, built from an outgoing call's content or a received
 * invitation. Room id, scene, charging and free-card flags prefer the call content and fall back
 * to the invitation. updateFreeCardUsed changes the state that isReallyFree reads.
 */
package com.norvarix.premlive.video.model

import androidx.annotation.Keep
import call.signal.isFreeCardScene
import com.norvarix.premlive.base.content.VideoMessageContent

@Keep
data class InitRoomParam(
    val callContent: CallContent? = null,
    val backgroundMatch: Boolean = false,
    val callScene: CallScene? = null,
    val receiveInvitedContent: VideoMessageContent? = null,
    var from: Int = 0,
    var waitTime: Long = 0,
    var isFreeToPayStatus: Boolean = false,
    var hasConfirmJoin: Boolean = false
) {

    /**
     * Empty string when neither source is set.
     */
    val roomId: String
        get() = this.callContent?.roomId ?: this.receiveInvitedContent?.roomId ?: ""

    fun callScene(): String {
        return this.callContent?.callScene ?: this.receiveInvitedContent?.callScene ?: ""
    }

    val isRobot: Boolean
        get() = this.callContent?.robot ?: false

    val isPayee: Boolean
        get() = !this.isCharger

    /**
     * False when neither content is present, so isPayee is then true.
     */
    val isCharger: Boolean
        get() = this.callContent?.isCharger() ?: this.receiveInvitedContent?.isCharger() ?: false

    val isFreeCard: Boolean
        get() = this.callContent?.callScene?.isFreeCardScene() ?: this.receiveInvitedContent?.isFreeCard() ?: false

    /**
     * False once updateFreeCardUsed has run, even in a free-card scene.
     */
    val isReallyFree: Boolean
        get() = this.isFreeCard && !isFreeToPayStatus

    fun updateFreeCardUsed() {
        isFreeToPayStatus = true
    }

    fun isInviter(): Boolean {
        return this.receiveInvitedContent == null
    }

    val isRandomMatch: Boolean
        get() = this.callScene == CallScene.MATCH || this.callScene == CallScene.FREE_CARD

    /**
     * Only checks invitations, and a missing chat-mate cost counts as 0, so any non-negative
     * balance passes.
     */
    fun isChargerBalanceEnough(): Boolean {
        return isCharger && this.receiveInvitedContent != null &&
            this.receiveInvitedContent.balance >= (this.receiveInvitedContent.chatMate?.cost ?: 0)
    }

}
