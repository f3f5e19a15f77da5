/*
 * Keeps the current call state in LiveData. The call's peer, room, scene and direction sit in
 * fields that begin sets when a call starts from idle. This user's actions go through sendEvent,
 * which tells the peer over CallMsgProcessor and changes the state. The peer's commands come in
 * through receiveEvent, which only changes the state or refuses a second invite. Every end passes
 * through toIdle, and clear resets the peer fields but leaves the state as it is.
 */
package com.norvarix.premlive.video.call

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.net.ResponseObserver
import call.signal.AcceptSignal
import call.signal.CallState
import call.signal.CallStateObject
import call.signal.CallStatusIdle
import call.signal.HangupSignal
import call.signal.InviteEvent
import call.signal.InvitedEvent
import call.signal.VideoEvent
import call.signal.IdleSignal as WaitingState
import call.signal.isFreeOrMatch
import call.signal.isMatchScene
import com.norvarix.lib.core.net.model.Response
import com.norvarix.premlive.base.rx.RxUtils
import com.norvarix.premlive.video.model.CallContent
import com.norvarix.premlive.video.model.CallScene
import com.norvarix.premlive.video.model.CallStateCmd
import com.norvarix.premlive.video.net.VideoCallRepository

/**
 * States of one call: idle ([CallStatusIdle]), waiting for an answer ([WaitingState], outgoing or
 * incoming) and connected ([CallStateObject]). [sendEvent] is this user's action, told to the peer
 * through [msgProcessor]; [receiveEvent] is the peer's. State changes must run on the main thread.
 */
class CallStateMachine(private val msgProcessor: CallMsgProcessor) {
    private val stateLive = MutableLiveData<CallState>(CallStatusIdle())
    private var peerUid = ""
    private var roomId: String? = ""
    private var callScene: String? = ""
    private var outgoing = false

    fun getStateLive(): LiveData<CallState> = stateLive

    /**
     * True while waiting for an answer in either direction, because outgoing is not checked.
     */
    fun isInviting(): Boolean = stateLive.value == WaitingState

    /**
     * An incoming call that is still ringing counts; an outgoing invite not yet answered does not.
     */
    fun isCalling(): Boolean =
        stateLive.value == CallStateObject || (stateLive.value == WaitingState && !outgoing)

    fun isMatching(): Boolean = stateLive.value !is CallStatusIdle && callScene.isMatchScene()

    fun sendEvent(event: VideoEvent) {
        CallLogger.log("sendEvent: $event, state: ${stateLive.value}")
        // An invite made outside idle is dropped without telling anyone.
        when (event) {
            is InviteEvent -> if (stateLive.value is CallStatusIdle) invite(event)
            is AcceptSignal -> {
                // The two flags act independently: an accept can be sent to the peer without
                // moving to connected, or the state can switch without sending anything.
                if (event.sendAccept) msgProcessor.send(peerUid, CallStateCmd.ACCEPT, roomId)
                if (event.switchState) stateLive.value = CallStateObject
            }
            is HangupSignal -> {
                // Hanging up an unanswered incoming call refuses it.
                val cmd = if (isCalling() && stateLive.value == WaitingState) CallStateCmd.REFUSE else CallStateCmd.HANGUP
                // For example, a ringing incoming call sends REFUSE, while an outgoing wait or a
                // connected call sends HANGUP.
                msgProcessor.send(peerUid, cmd, roomId)
                toIdle(event, event.matchNext)
            }
            else -> {
                if (stateLive.value !is CallStatusIdle) msgProcessor.send(peerUid, CallStateCmd.CANCEL, roomId)
                toIdle(event)
            }
        }
    }

    fun receiveEvent(event: VideoEvent) {
        CallLogger.log("receiveEvent: $event, state: ${stateLive.value}")
        when (event) {
            is InvitedEvent -> if (stateLive.value is CallStatusIdle) {
                // The state is already waiting before the event's runnable runs, so that code sees
                // the new call.
                begin(event.fromUid, event.rawContent.roomId, event.rawContent.callScene, false)
                event.runnable.run()
            } else {
                // Already in a call: the inviter is told this side is busy.
                msgProcessor.send(event.fromUid, CallStateCmd.REFUSE, event.rawContent.roomId, "busy")
            }
            is AcceptSignal -> if (stateLive.value == WaitingState) stateLive.value = CallStateObject
            is HangupSignal -> toIdle(event, event.matchNext)
            else -> toIdle(event)
        }
    }

    fun clear() {
        peerUid = ""
        roomId = ""
        callScene = ""
        outgoing = false
    }

    private fun invite(event: InviteEvent) {
        val content = event.callContent
        // begin runs before any request, so the state is already waiting while the server answers.
        begin(content.targetLogin, content.roomId, content.callScene, true)
        // Content the server already answered (CallHelper's invite, a match) has its room: no second invite.
        if (content.roomId.isNotEmpty()) return event.callback.onResult(content)
        // A scene type that matches no CallScene falls back to VIDEO_CALL.
        val scene = CallScene.values().firstOrNull { it.type == content.callScene } ?: CallScene.VIDEO_CALL
        RxUtils.subscribe(VideoCallRepository.invite(content.targetLogin, scene, content.from),
            object : ResponseObserver<Response<CallContent>> {
                override fun onNext(response: Response<CallContent>) {
                    val result = response.data ?: return
                    // Drops an answer that arrives too late, once the call has ended, turned
                    // incoming, or moved to another target. For example, invite A, cancel, invite
                    // B: A's answer then finds peerUid set to B.
                    if (stateLive.value is CallStatusIdle || !outgoing || peerUid != content.targetLogin) return
                    roomId = result.roomId
                    event.callback.onResult(result)
                }

                override fun onFailure(response: Response<*>) {
                    // Only a waiting call ends on failure; a call that is already idle or
                    // connected is left alone.
                    if (isInviting()) toIdle(event)
                }
            })
    }

    private fun begin(uid: String, room: String?, scene: String?, isOutgoing: Boolean) {
        // The fields are set before the state changes, so observers reacting to waiting read the
        // new call's values.
        peerUid = uid
        roomId = room
        callScene = scene
        outgoing = isOutgoing
        stateLive.value = WaitingState
    }

    private fun toIdle(event: VideoEvent, matchNext: Boolean = false) {
        // The first end wins: hanging up and then receiving the peer's hangup keeps the first
        // reason.
        if (stateLive.value is CallStatusIdle) return
        // The event name is the end reason the call history is saved with.
        stateLive.value = CallStatusIdle(
            event.event,
            mapOf("IS_HANGUP_MATCH_NEXT" to matchNext, "IS_FREE_OR_MATCH" to callScene.isFreeOrMatch())
        )
    }
}
