/*
 * Checks at three moments of one call that Controls.blank finds nothing on the call UI and returns
 * an empty list: while calling, once connected, and with the chat input dialog open.
 * CallPeer.callAnna places the call, and the peer accepts the room named in the app's invite.
 * Native graphics mode lets the views really draw.
 */
package com.norvarix.premlive.video

import android.os.Looper
import android.view.View
import android.widget.EditText
import com.norvarix.premlive.ImSession
import com.norvarix.premlive.ui.Controls
import com.norvarix.premlive.video.dialog.VideoInputDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Each control a person taps while calling, in the call and in the call's chat input draws something there. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CallControlsTest {

    @Test
    fun callControlsShow() {
        val (screen, me, anna) = CallPeer.callAnna()
        try {
            // The cancel button being shown marks the outgoing calling screen as ready to check.
            ImSession.waitFor { screen.findViewById<View>(R.id.fl_cancel_btn)?.isShown == true }
            assertEquals("calling", emptyList<String>(), Controls.blank(screen.window.decorView))

            // The room id comes from the invite command that the app sent to the peer.
            anna.accept(me, anna.awaitCommand("invite").getString("roomId"))
            ImSession.waitFor { CallPeer.connected() && screen.findViewById<View>(R.id.fl_like)?.isShown == true }
            assertEquals("in the call", emptyList<String>(), Controls.blank(screen.window.decorView))

            screen.findViewById<View>(R.id.fl_chat).performClick()
            var input: VideoInputDialogFragment? = null
            // The dialog fragment is added asynchronously after the tap, so it is looked up again
            // on each poll; only a resumed one has its view and dialog.
            ImSession.waitFor { input = screen.supportFragmentManager.fragments.filterIsInstance<VideoInputDialogFragment>().firstOrNull(); input?.isResumed == true }
            input!!.requireView().findViewById<EditText>(R.id.chat_input_et).setText("hi")
            // Idling the main looper lets the text change lay out and draw before the input dialog
            // is checked.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("chat input", emptyList<String>(), Controls.blank(input!!.requireDialog().window!!.decorView))
        } finally {
            GlobalCallManager.hangupCall() // Anna is free again for the other tests
        }
    }
}
