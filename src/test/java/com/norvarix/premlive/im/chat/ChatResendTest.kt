/*
 * Makes a text fail by pointing the IM client at a local socket that drops every connection. It
 * then restores the backend address and resends the failed row through its error icon and the
 * confirm dialog. row tracks the newest RC:TxtMsg in the adapter. error lays the list out at 1080
 * by 1920 so that row's view holder exists before its error icon is read. The server URL is
 * restored in finally, so a failed wait never leaves the client pointed at the dead socket.
 */
package com.norvarix.premlive.im.chat

import android.view.View
import android.widget.TextView
import com.norvarix.premlive.ImSession
import com.norvarix.premlive.ImSession.waitFor
import com.norvarix.premlive.base.R
import com.norvarix.premlive.base.ui.dialog.ConfirmDialog
import com.norvarix.premlive.im.RCSDKHelper
import io.rong.imlib.RongCoreClient
import io.rong.imlib.model.Message
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.net.ServerSocket
import kotlin.concurrent.thread

/** Resend: a text sent while the relay is unreachable shows as failed; once it is back, the row's resend action sends it and Anna gets it. */
@RunWith(RobolectricTestRunner::class)
class ChatResendTest {

    @Test
    fun failedTextIsResent() {
        val main = ChatPage.startWithCoins()
        val page = ChatPage.open(main, "100001")
        val row = { page.chatMessageAdapter.data.indexOfLast { it.rcMessage.objectName == "RC:TxtMsg" } }
        val lost = ServerSocket(0) // the IM client's network fails: each connection is dropped a second after it opens
        // The accept loop runs on a daemon thread and ends when close makes accept throw, which
        // runCatching absorbs. Each accepted socket is closed on its own thread after a second.
        thread(isDaemon = true) { runCatching { while (true) lost.accept().let { thread { Thread.sleep(1000); it.close() } } } }
        try {
            RongCoreClient.setServerUrl("http://127.0.0.1:${lost.localPort}/")
            ChatPage.send(page, "Did this arrive?")
            waitFor { row() >= 0 && page.chatMessageAdapter.data[row()].rcMessage.sentStatus == Message.SentStatus.FAILED }
        } finally {
            // The backend.url system property, when set, takes the place of the default local
            // address.
            RongCoreClient.setServerUrl(System.getProperty("backend.url", "http://127.0.0.1:8085/"))
            lost.close()
        }
        val size = { px: Int -> View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY) }
        val list = page.binding.rvMessage // laid out as on a phone's screen
        // Scrolling, then a forced measure and layout, make the row's view holder exist although
        // the list is never drawn. The lambda returns null while the holder is missing.
        val error = { list.scrollToPosition(row()); list.measure(size(1080), size(1920)); list.layout(0, 0, 1080, 1920); list.findViewHolderForAdapterPosition(row())?.itemView?.findViewById<View>(R.id.tv_error) }
        waitFor { error()?.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, error()?.visibility)

        waitFor { RCSDKHelper.isConnected() }
        waitFor { error()!!.performClick(); ShadowDialog.getLatestDialog() is ConfirmDialog } // taps within 500 ms are ignored
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.confirmButton).performClick()
        val got = ImSession.receiveAsAnna()
        assertTrue("$got", got.any { it.getString("content").contains("Did this arrive?") })
        // The newest text row must reach SENT once the resend completes.
        waitFor { page.chatMessageAdapter.data[row()].rcMessage.sentStatus == Message.SentStatus.SENT }
        assertEquals(Message.SentStatus.SENT, page.chatMessageAdapter.data[row()].rcMessage.sentStatus)
    }
}
