/*
 * Drives the chat header's more menu through a full follow, block and unblock cycle with login
 * 100003, and checks each relation by polling the backend's follow list and blacklist. menu opens
 * the UserInfoMoreDialog, taps one item and, when asked, confirms the ConfirmDialog that follows.
 * logins reads the login field of every entry in a backend list. Blocking is also checked from the
 * app's side: a newly opened chat refuses a send with a toast, and the text never joins the listed
 * messages.
 */
package com.norvarix.premlive.im.chat

import android.view.View
import android.widget.TextView
import com.norvarix.premlive.ImSession
import com.norvarix.premlive.ImSession.waitFor
import com.norvarix.premlive.base.R
import com.norvarix.premlive.base.ui.dialog.ConfirmDialog
import com.norvarix.premlive.base.ui.dialog.user.UserInfoMoreDialog
import com.norvarix.premlive.im.chat.fragment.ChatFragment
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Header: the chat's more menu follows Lena and blocks her; her chat, opened again, refuses a text; its menu unblocks her. */
@RunWith(RobolectricTestRunner::class)
class ChatHeaderActionsTest {

    @Test
    fun followAndBlockFromChatMenu() {
        val main = ChatPage.startWithCoins()
        val page = ChatPage.open(main, "100003")

        menu(page, R.id.follow)
        // Only the first page of 20 follows is read, so the check relies on 100003 being within
        // that page.
        waitFor { "100003" in logins("services/uaa/api/followList?pageNo=1&pageSize=20") }
        assertTrue("100003" in logins("services/uaa/api/followList?pageNo=1&pageSize=20"))

        menu(page, R.id.block, confirm = true)
        waitFor { "100003" in logins("services/uaa/api/user/blackList?pageSize=20") }
        val again = ChatPage.open(main, "100003") // the chat opened anew loads the blocked relation
        // A send to a blocked user is expected to stop in the app: the latest toast must carry the
        // block tip, and the text must not appear among the listed messages.
        ChatPage.send(again, "Still there?")
        val toast = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.text)?.text?.toString()
        assertEquals(again.getString(R.string.base_you_block_other_tips), toast)
        assertTrue(ChatPage.texts(again).toString(), "Still there?" !in ChatPage.texts(again))

        menu(again, R.id.block, confirm = true) // now reads "unblock"
        waitFor { "100003" !in logins("services/uaa/api/user/blackList?pageSize=20") }
        assertTrue("100003" !in logins("services/uaa/api/user/blackList?pageSize=20"))
    }

    /** Opens the header's more menu and taps item (then the confirm dialog's yes). */
    private fun menu(page: ChatFragment, item: Int, confirm: Boolean = false) {
        Thread.sleep(850) // the menu button ignores taps within 800 ms of the last
        page.binding.title.chatButton.performClick()
        // Waits until the latest dialog is the more menu and is showing, so the item lookup below
        // finds its view instead of one from an earlier dialog.
        waitFor { ShadowDialog.getLatestDialog() is UserInfoMoreDialog && ShadowDialog.getLatestDialog().isShowing }
        ShadowDialog.getLatestDialog().findViewById<View>(item).performClick()
        if (!confirm) return
        waitFor { ShadowDialog.getLatestDialog() is ConfirmDialog }
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.confirmButton).performClick()
    }

    /**
     * Expects ImSession.get to return a JSONObject with a list array whose entries each hold a
     * login. Any other shape throws a ClassCastException or a JSONException.
     */
    private fun logins(path: String): List<String> = (ImSession.get(path) as JSONObject).getJSONArray("list")
        .let { l -> (0 until l.length()).map { l.getJSONObject(it).getString("login") } }
}
