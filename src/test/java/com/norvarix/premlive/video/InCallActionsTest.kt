/*
 * Walks one connected call through the actions on its screen, checking each effect on the backend
 * as well as on the views. The public message has to reach the peer's inbox, and the backend like
 * flag has to follow the like button. The report has to be stored, and after the hang-up the
 * peer's status has to leave BUSY. Views are looked up by id through a lambda on each use.
 */
package com.norvarix.premlive.video

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import app.binding2.LoginBinding
import call.signal.CallStateObject
import com.norvarix.premlive.ImSession
import com.norvarix.premlive.ui.update.ReportFragmentDialog
import com.norvarix.premlive.video.dialog.VideoInputDialogFragment
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** In a connected call the guest swaps the two videos, sends Anna a public message, likes and reports her, then hangs up and leaves the room. */
@RunWith(RobolectricTestRunner::class)
class InCallActionsTest {

    @Test
    fun publicChatLikeReportAndHangUp() {
        val (screen, me, anna) = CallPeer.callAnna()
        anna.accept(me, anna.awaitCommand("invite").getString("roomId"))
        val view = { id: Int -> screen.findViewById<View>(id) }
        ImSession.waitFor { GlobalCallManager.getCallStateLiveData().value == CallStateObject && view(R.id.fl_like) != null }

        // A tap on the small window swaps the two videos: the guest's own goes full screen.
        val small = view(R.id.rl_render_small_window) as ViewGroup
        // Keeps the view now in the small window, to check afterwards that it moved into the
        // full-screen container.
        val own = small.getChildAt(0)
        small.performClick()
        assertSame("own video full screen", own, (view(R.id.rl_render_full_screen) as ViewGroup).getChildAt(0))

        view(R.id.fl_chat).performClick()
        var input: VideoInputDialogFragment? = null
        ImSession.waitFor { input = screen.supportFragmentManager.fragments.filterIsInstance<VideoInputDialogFragment>().firstOrNull(); input?.isResumed == true }
        input!!.requireView().findViewById<EditText>(R.id.chat_input_et).setText("hi Anna")
        input!!.requireView().findViewById<View>(R.id.btn_send_chat).performClick()
        // Public chat reaches the peer as a chatroom:rtm message whose content nests the text
        // under data.content.
        val said = anna.awaitMessage("public chat") { it.getString("objectName") == "chatroom:rtm" }
        assertEquals("hi Anna", JSONObject(said.getString("content")).getJSONObject("data").getString("content"))

        // Reads the peer as the guest sees her, fresh from the backend on every call.
        val annaSeen = { ImSession.get("services/uaa/api/user-info/otherBasicInfo?targetLogin=100001") as JSONObject }
        val liked = { annaSeen().getJSONObject("relation").getBoolean("edLikeFlag") }
        view(R.id.fl_like).performClick()
        // The selected state is set asynchronously after the tap.
        ImSession.waitFor { view(R.id.fl_like).isSelected }
        assertTrue("like shown", view(R.id.fl_like).isSelected)
        assertTrue("liked on the backend", liked())
        // A second tap takes the like back.
        view(R.id.fl_like).performClick()
        ImSession.waitFor { !view(R.id.fl_like).isSelected }
        assertFalse("unliked on the backend", liked())

        view(R.id.fl_report).performClick()
        var report: ReportFragmentDialog? = null
        ImSession.waitFor {
            report = screen.supportFragmentManager.fragments.filterIsInstance<ReportFragmentDialog>().firstOrNull()
            // The report dialog is usable only once it is resumed and its reason list has items.
            report?.isResumed == true && DataBindingUtil.findBinding<LoginBinding>(report!!.requireView())!!.listItems.adapter!!.itemCount > 0
        }
        // Types the description and taps the binding's btnLogin, which submits the report.
        DataBindingUtil.findBinding<LoginBinding>(report!!.requireView())!!.run { editInput.setText("rude in call"); btnLogin.performClick() }
        // The dialog removes itself once the report is sent.
        ImSession.waitFor { !report!!.isAdded }
        // The first stored report against 100001 has to carry the typed description.
        assertEquals("rude in call", (ImSession.get("test/reports?target=100001") as JSONArray).getJSONObject(0).getString("description"))

        ((view(R.id.rl_anchor_user_info) as ViewGroup).getChildAt(0) as ViewGroup).getChildAt(0).performClick()
        // The hang-up control nested in the anchor info view opens a confirm dialog first.
        ImSession.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        // confirmButton belongs to the base module's R, not this module's.
        ShadowDialog.getLatestDialog().findViewById<View>(com.norvarix.premlive.base.R.id.confirmButton).performClick()
        anna.awaitCommand("hangup")
        // The screen can finish before the backend updates, so the wait covers both the finished
        // screen and the peer's status leaving BUSY.
        ImSession.waitFor { screen.isFinishing && annaSeen().getJSONObject("basicInfo").getString("userStatus") != "BUSY" }
        assertTrue("Anna left the call room", annaSeen().getJSONObject("basicInfo").getString("userStatus") != "BUSY")
    }
}
