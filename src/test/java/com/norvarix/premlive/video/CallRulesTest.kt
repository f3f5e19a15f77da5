/*
 * Exercises CallStateMachine and CallBalanceTracker directly, outside any call screen. The first
 * test runs one machine through an outgoing, a connected, an incoming and a cancelled call. It
 * then checks, in peer 100001's IM inbox, the command each transition sent. The second test writes
 * balance signals into GlobalCallManager's server-signal live data and collects the
 * BalanceUpdateEvent values that a tracker reports to its listener.
 */
package com.norvarix.premlive.video

import androidx.lifecycle.MutableLiveData
import call.signal.AcceptSignal
import call.signal.CallStateObject
import call.signal.CallStatusIdle
import call.signal.CancelEvent
import call.signal.HangupSignal
import call.signal.IdleSignal
import call.signal.InviteEvent
import call.signal.InvitedEvent
import com.norvarix.premlive.ImSession
import com.norvarix.premlive.StartApp
import com.norvarix.premlive.base.content.VideoMessageContent
import com.norvarix.premlive.im.RCSDKHelper
import com.norvarix.premlive.video.call.BalanceListener
import com.norvarix.premlive.video.call.BalanceUpdateEvent
import com.norvarix.premlive.video.call.CallBalanceTracker
import com.norvarix.premlive.video.call.CallMsgProcessor
import com.norvarix.premlive.video.call.CallStateMachine
import com.norvarix.premlive.video.im.model.BalanceContent
import com.norvarix.premlive.video.model.CallContent
import com.norvarix.premlive.video.model.signalling.Signalling
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The call state machine's transitions with the command each tells the peer, and the billing countdown. */
@RunWith(RobolectricTestRunner::class)
class CallRulesTest {

    @Test
    fun stateMachineTransitionsTellThePeer() {
        ImSession.loginGuest()
        StartApp.launch()
        // The machine sends its commands over IM, so the SDK has to be connected first.
        ImSession.waitFor { RCSDKHelper.isConnected() }
        val machine = CallStateMachine(CallMsgProcessor(GlobalCallManager))
        var answered: CallContent? = null
        // The callback receives the call content, which is checked below by its room id r1.
        machine.sendEvent(InviteEvent(CallContent("r1", "me", "100001"), { answered = it }))
        // Right after an invite is sent the state is still IdleSignal; inviting is read from
        // isInviting instead.
        assertEquals(IdleSignal, machine.getStateLive().value)
        assertTrue("outgoing: inviting, not yet calling", machine.isInviting() && !machine.isCalling() && answered?.roomId == "r1")
        machine.receiveEvent(AcceptSignal("100001"))
        assertEquals(CallStateObject, machine.getStateLive().value)
        var rang = false
        // r2 arrives while connected: the ring callback is not called, and the peer receives a
        // refuse with state busy.
        machine.receiveEvent(InvitedEvent("100001", VideoMessageContent("invite", "r2"), { rang = true }))
        assertTrue("a second invite while connected neither rings nor changes state", !rang && machine.isCalling())
        machine.sendEvent(HangupSignal("100001"))
        assertEquals("hangup", (machine.getStateLive().value as CallStatusIdle).reason)

        // After the hangup the machine is idle, so r3 rings; the hangup sent next turns into a
        // refuse of r3, as the expected set shows.
        machine.receiveEvent(InvitedEvent("100001", VideoMessageContent("invite", "r3"), { rang = true }))
        assertTrue("incoming rings and counts as calling", rang && machine.isCalling())
        machine.sendEvent(HangupSignal("100001"))
        // r4 is invited and cancelled before any accept, so the peer gets cancel.
        machine.sendEvent(InviteEvent(CallContent("r4", "me", "100001"), { }))
        machine.sendEvent(CancelEvent("100001"))
        assertEquals("cancel", (machine.getStateLive().value as CallStatusIdle).reason)

        val told = mutableListOf<String>() // the client sends on its own threads: any order
        ImSession.waitFor {
            ImSession.receiveAsAnna(50).map { JSONObject(it.getString("content")) }
                .filter { it.optString("roomId") in setOf("r1", "r2", "r3", "r4") }.forEach { told += it.getString("eventType") + " " + it.getString("roomId") + " " + it.optString("state") }
            told.size >= 4
        }
        // Comparing as sets ignores arrival order and any repeated message.
        assertEquals(setOf("refuse r2 busy", "hangup r1 ", "refuse r3 ", "cancel r4 "), told.toSet())
    }

    @Test
    fun billingCountdownFollowsBalanceSignals() {
        val seen = mutableListOf<BalanceUpdateEvent>()
        val listener = object : BalanceListener { override fun onBalanceUpdate(balanceUpdateEvent: BalanceUpdateEvent) { seen += balanceUpdateEvent } }
        // The cast lets the test write signals straight into the manager's live data.
        val signal = GlobalCallManager.getServerSignalLive() as MutableLiveData<Signalling<*>>
        // Sets nextPayTime to now plus inSeconds, or -1 when inSeconds is null, then advances the
        // main looper 2 s. A 30 s pay time therefore shows about 28 to 30 seconds left, and the
        // range checks allow more slack.
        val pay = { type: String, balance: Long, inSeconds: Long? ->
            signal.value = Signalling(data = BalanceContent(balance, inSeconds?.let { System.currentTimeMillis() + it * 1000 } ?: -1L), optionType = type)
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        }
        // Costs 60 a minute against a balance of 100.
        val tracker = CallBalanceTracker("r1", CallContent("r1", "me", cost = 60, balance = 100, callScene = "VIDEO_CALL"), listener)
        val enough = listOf(BalanceUpdateEvent(false, true, true, -1))
        pay("nextPayTime", 100, 60)
        assertEquals("enough for a minute: no countdown", enough, seen)
        seen.clear()
        // 40 is below the 60 cost, so the events count down to the next charge.
        pay("balanceUpdate", 40, 30)
        assertTrue("short of a minute: counts down to the next charge", seen.isNotEmpty() && seen.all { !it.isEnough && it.leftSecond in 26..30 })
        seen.clear()
        // 640 covers more than a minute and no pay time is sent (-1), so the single enough event
        // comes back.
        pay("balanceUpdate", 640, null)
        assertEquals("topped up: the countdown stops", enough, seen)
        tracker.clear()

        seen.clear()
        // A FREE_CARD call whose first billing time is 60 000 ms.
        val free = CallBalanceTracker("r2", CallContent("r2", "me", cost = 60, callScene = "FREE_CARD", userCalculateBillingFirstTime = 60_000), listener)
        // 50 s to the pay time is within the free minute, so the events carry the discount flag
        // with 46 to 50 seconds left.
        pay("nextPayTime", 0, 50)
        assertTrue("the free card's minute counts down", seen.isNotEmpty() && seen.all { it.isInMatchDiscount && it.leftSecond in 46..50 })
        seen.clear()
        // 120 s is past the 60 s free time.
        pay("nextPayTime", 0, 120)
        assertEquals("past the free minute the card is used", BalanceUpdateEvent(true, true, false, 0), seen.first())
        free.clear()
    }
}
