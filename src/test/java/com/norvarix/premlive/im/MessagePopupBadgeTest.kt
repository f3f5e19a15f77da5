/*
 * Starts the logged-in app, waits for the IM connection and has Anna send the current login a
 * message. It then polls until the Messages tab's red dot is visible and the latest popup window
 * shown is a MessageReceivedPopup. The popup's content is read through the data binding attached
 * to its content view.
 */
package com.norvarix.premlive.im

import android.widget.TextView
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import app.binding2.MessageReceivedBinding
import com.norvarix.premlive.ImSession
import com.norvarix.premlive.ImSession.waitFor
import com.norvarix.premlive.LoggedInApp
import com.norvarix.premlive.R
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.popup.MessageReceivedPopup
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A message from Anna while the app is open shows 1 on the Messages tab's badge and the in-app popup
 * with her name and text. */
@RunWith(RobolectricTestRunner::class)
class MessagePopupBadgeTest {

    @Test
    fun messageFromAnnaRaisesBadgeAndPopup() {
        val main = LoggedInApp.start()
        waitFor { RCSDKHelper.isConnected() }
        ImSession.sendAsAnna(UserController.getLogin(), "See you tonight")
        val badge = main.findViewById<TextView>(R.id.messageRedDot)
        // Cast with as?, so any other popup window shown last reads as none and the wait keeps
        // polling.
        val popup = { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow as? MessageReceivedPopup }
        waitFor { badge.isVisible && popup()?.isShowing == true }
        assertEquals("1", badge.text.toString())
        val shown = DataBindingUtil.getBinding<MessageReceivedBinding>(popup()!!.contentView)!!
        // Comparing both texts as one pair makes a failure report both values at once.
        assertEquals("Anna" to "See you tonight", shown.timeText.text.toString() to shown.rankText.text.toString())
    }
}
