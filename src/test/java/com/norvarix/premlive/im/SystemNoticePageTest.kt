/*
 * Has the test backend send a notice from the Guild system account to the current login, then
 * waits for the app to post a SystemMessageUnreadCountEvent on its bus. It then navigates to the
 * system-notice route with Guild as the user id extra and picks up the opened ChatSystemActivity.
 * The text contents of its message list are polled until they are exactly the notice.
 */
package com.norvarix.premlive.im

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.norvarix.premlive.ImSession
import com.norvarix.premlive.ImSession.waitFor
import com.norvarix.premlive.LoggedInApp
import com.norvarix.premlive.base.eventbus.SystemMessageUnreadCountEvent
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.im.chat.activity.ChatSystemActivity
import com.norvarix.premlive.im.chat.adapter.MessageMultiAdapter
import com.norvarix.premlive.user.Screens
import io.rong.message.TextMessage
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import rxbus.EventBus

/** A notice the guild system account sends shows in its history on ChatSystemActivity, opened through
 * the ARouter route the system-notice deep link takes. */
@RunWith(RobolectricTestRunner::class)
class SystemNoticePageTest {

    @Test
    fun guildNoticeShowsOnTheSystemPage() {
        LoggedInApp.start()
        waitFor { RCSDKHelper.isConnected() }
        // Set by the bus subscriber and read by the polling wait that follows.
        var arrived = false
        EventBus.getInstance().subscribe(SystemMessageUnreadCountEvent::class.java) { arrived = true }
        ImSession.call("POST", "test/im/systemNotice",
            JSONObject().put("from", "Guild").put("to", UserController.getLogin()).put("text", "Welcome to the guild"), null)
        waitFor { arrived }
        // As NavigateHelper opens it for the deep link (LinkJumpTest shows the link reaching this route).
        ARouter.getInstance().build("/im/activity/system/info").withString("/key/im/info/userid", "Guild").navigation()
        waitFor { true }
        val page = Screens.open(ChatSystemActivity::class.java)
        // Keeps only text messages; the list is the first RecyclerView in the window's view tree,
        // and the result is null until it exists.
        val texts = { (list(page.window.decorView)?.adapter as? MessageMultiAdapter)?.data?.mapNotNull { (it.rcMessage.content as? TextMessage)?.content } }
        waitFor { texts() == listOf("Welcome to the guild") }
        assertEquals(listOf("Welcome to the guild"), texts())
    }

    /**
     * Depth-first over children: returns the view itself when it is a RecyclerView, and null for a
     * leaf that is not.
     */
    private fun list(view: View): RecyclerView? = view as? RecyclerView ?: (view as? ViewGroup)?.children?.firstNotNullOfOrNull { list(it) }
}
