/*
 * Covers three call faults, each on a fresh app under FreshAppRunner, against the backend. The
 * history test writes rows straight into the local Room database and makes the list page by
 * forcing a layout. The other two tests call peer 100001 through CallPeer.callAnna, wait for
 * CallPeer.connected, and then act. Each call test ends by hanging up, waiting for the peer to
 * receive the hangup command and waiting for the call screen to finish, so the peer is free for
 * the next call.
 */
package com.norvarix.premlive.video

import adapter.CallHistoryAdapter
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.db.entity.CallHistoryEntity
import call.signal.CallStateObject
import com.norvarix.lib.call.rtc.zego.ZegoRtcHelper
import com.norvarix.premlive.ImSession
import com.norvarix.premlive.ImSession.waitFor
import com.norvarix.premlive.StartApp
import com.norvarix.premlive.base.data.roomdb.AppDatabase
import com.norvarix.premlive.ui.main.MainActivity
import com.norvarix.premlive.video.im.model.BalanceContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import com.norvarix.premlive.FreshAppRunner

/** Calls: Call history's load more adds only older calls, a balance update without a pay time keeps a short-balance call going, and switch camera in a call turns the call's camera. */
@RunWith(FreshAppRunner::class)
class CallFaultsTest {

    @Test
    fun callHistoryLoadsMoreWithoutRepeats() {
        val me = ImSession.loginGuest().basicInfo.login!!
        // A page (CallHistoryRepository.PAGE_LIMIT, 20) and five more calls, newest first.
        val now = System.currentTimeMillis()
        // Call i starts i minutes before now, so index 0 is the newest and the expected order is
        // call-0 through call-24.
        val calls = List(25) { CallHistoryEntity("call-$it", me, "100001", now - it * 60_000L, 30_000, true, me, "hangup") }
        // The rows are stored before the main screen launches, so the first page reads them from
        // the database.
        runBlocking(Dispatchers.IO) { AppDatabase.createDatabase().callHistoryDao().insertCallHistory(*calls.toTypedArray()) }
        val main = StartApp.launch().first { it is MainActivity } as MainActivity

        CallPeer.messagesTab(main).tabOne.performClick()
        var list: RecyclerView? = null
        // The list is fetched inside the wait because the category fragment and its view appear
        // asynchronously.
        waitFor { list = CallPeer.historyList(main, "all"); (list?.adapter?.itemCount ?: 0) > 20 }
        val shown = { (list!!.adapter as CallHistoryAdapter).data.map { it.sid } }
        // The person scrolls to the end of the list (laid out on a 1080 x 1920 screen), which loads the next page.
        val exactly = { px: Int -> View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY) }
        // Under Robolectric the list has no real window, so the scroll to the last item takes
        // effect only after this explicit measure and layout at a fixed size.
        list!!.apply { scrollToPosition(adapter!!.itemCount - 1); measure(exactly(1080), exactly(1920)); layout(0, 0, 1080, 1920) }
        waitFor { shown().size >= calls.size }
        // Comparing the whole sid list fails on any repeated, missing or misordered call, not only
        // on a wrong count.
        assertEquals(calls.map { it.sid }, shown())
    }

    @Test
    fun balanceUpdateWithoutPayTimeKeepsTheCall() {
        // 100 coins against Anna's 60 a minute: after the first minute's charge the balance is short.
        val (screen, me, anna) = CallPeer.callAnna("coins_100")
        anna.accept(me, anna.awaitCommand("invite").getString("roomId"))
        // Returns the countdown view only while it is shown, so null means either absent or
        // hidden.
        val banner = { screen.findViewById<TextView>(R.id.countDownTv)?.takeIf { it.isShown } }
        waitFor { CallPeer.connected() && banner() != null }

        // The server tells of the balance alone (no nextPayTime); the countdown to the next charge goes on.
        ImSession.call("POST", "test/im/signal", JSONObject().put("to", me).put("optionType", "balanceUpdate")
            .put("data", JSONObject().put("balance", 40)), null)
        // The wait ends once the server-signal live data holds a BalanceContent whose nextPayTime
        // is 0 or less, which shows that the app took in the update.
        waitFor { (GlobalCallManager.getServerSignalLive().value?.data as? BalanceContent)?.let { it.nextPayTime <= 0 } == true }
        // The update must leave the call in the connected state, not move it to idle.
        assertEquals("the call goes on", CallStateObject, GlobalCallManager.getCallStateLiveData().value)
        assertTrue("the call screen shows the countdown", !screen.isFinishing && banner() != null)

        GlobalCallManager.hangupCall()
        anna.awaitCommand("hangup")
        waitFor { screen.isFinishing }
    }

    @Test
    fun switchCameraTurnsTheCallsNewEngine() {
        val (screen, me, anna) = CallPeer.callAnna()
        // The paying caller waits with no preview and so no engine yet: the tap finds no camera to turn.
        val waitingSwitch = { screen.findViewById<View>(R.id.img_switch_camera)?.takeIf { it.isShown } }
        // This control belongs to the waiting screen and is a different view from the in-call
        // fl_switch_camera.
        waitFor { waitingSwitch() != null }
        // The tap happens before the peer accepts, so the check below sees only the engine that
        // the connected call creates.
        waitingSwitch()!!.performClick()
        anna.accept(me, anna.awaitCommand("invite").getString("roomId"))
        val callSwitch = { screen.findViewById<View>(R.id.fl_switch_camera)?.takeIf { it.isShown } }
        waitFor { CallPeer.connected() && callSwitch() != null }

        // The call's engine starts on the front camera, so one tap turns it to the back camera.
        callSwitch()!!.performClick()
        // The camera in use is read from the engine's private frontCamera field by reflection;
        // false means the back camera.
        val engine = ZegoRtcHelper.rtcEngine!!
        val front = engine.javaClass.getDeclaredField("frontCamera").apply { isAccessible = true }
        assertFalse("the back camera is in use", front.getBoolean(engine))

        GlobalCallManager.hangupCall()
        anna.awaitCommand("hangup")
        waitFor { screen.isFinishing }
    }
}
