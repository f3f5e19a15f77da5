/*
 * Runs two users on one app instance by switching accounts. The guest sends Maria a text from the
 * chat page and logs out, then Maria logs in with the code the backend sent to her number and her
 * row for the guest is awaited with one unread. Opening that chat must bring the count to 0 before
 * she replies. After another logout, a guest login must come back as the same guest, whose row for
 * Maria then shows the reply unread; the same MainActivity is reused throughout.
 */
package com.norvarix.premlive.im

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.norvarix.premlive.ImSession.waitFor
import com.norvarix.premlive.base.support.AppController
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.im.chat.ChatPage
import com.norvarix.premlive.im.conversation.fragment.ConversationListFragment
import com.norvarix.premlive.modelFactory.LoginViewModel
import com.norvarix.premlive.ui.login.LoginActivity
import com.norvarix.premlive.ui.login.LoginPhoneActivity
import com.norvarix.premlive.ui.login.PhoneSteps
import com.norvarix.premlive.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** On one device the guest texts Maria, logs out, Maria logs in by phone code and sees it unread, reads
 * and replies; back as the guest, the reply shows unread. All through the app's chat page and IM client. */
@RunWith(RobolectricTestRunner::class)
class TwoUserExchangeTest {

    @Test
    fun guestAndMariaExchangeText() {
        val main = ChatPage.startWithCoins()
        val guest = UserController.getLogin()
        ChatPage.send(ChatPage.open(main, "100002"), "Hi Maria")

        AppController.logout()
        val login = PhoneSteps.open(LoginActivity::class.java)
        PhoneSteps.tap(login.binding.labelAddress)
        val phone = PhoneSteps.open(LoginPhoneActivity::class.java)
        // Fills in the phone number, then types into the code field the code the backend reports
        // sending to that number; nothing else is tapped before the row is awaited.
        PhoneSteps.enterPhone(phone, "3001000002").codeInput.setText(PhoneSteps.sentCode("91", "3001000002"))
        awaitRow(main, guest, 1 to "Hi Maria")
        assertEquals("100002", UserController.getLogin())
        val chat = ChatPage.open(main, guest)
        waitFor { row(main, guest)?.first == 0 }
        assertEquals(0, row(main, guest)?.first)
        ChatPage.send(chat, "Hola!")

        AppController.logout()
        ViewModelProvider(PhoneSteps.open(LoginActivity::class.java))[LoginViewModel::class.java].loginGuest()
        awaitRow(main, "100002", 1 to "Hola!")
        assertEquals(guest, UserController.getLogin())
    }

    /**
     * Waits for the row while time passes, as it does for a person looking at the list: a message that arrives while
     * the list is loading after login is shown by the list's reload a second after login.
     */
    private fun awaitRow(main: MainActivity, login: String, expected: Pair<Int, String?>) {
        // Each poll advances the paused main looper by 100 ms, so delayed work such as the list's
        // reload runs within the wait.
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); row(main, login) == expected }
        assertEquals(expected, row(main, login))
    }

    /** Unread count and text of the row for login in the Messages tab's conversation list. */
    private fun row(main: MainActivity, login: String): Pair<Int, String?>? {
        // Switches to the Messages tab on every read; the result is null when no conversation list
        // fragment exists yet or the login has no row.
        main.switchToTab(2)
        val list = all(main.supportFragmentManager).filterIsInstance<ConversationListFragment>().firstOrNull() ?: return null
        return list.conversationAdapter.data.map { it.uiConversationData }.firstOrNull { it.conversationId == login }
            ?.let { it.unreadCount to it.message }
    }

    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
}
