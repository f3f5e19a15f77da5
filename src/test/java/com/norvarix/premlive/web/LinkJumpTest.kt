/*
 * Two Robolectric tests send deep links into a running app and pass when the shadow application's
 * queue of started activities holds the expected screen. The first builds LinkActivity with a view
 * intent for each jump path, while the logged-in app runs with a faked running task rooted at
 * MainActivity. The second hands a new intent with a UriExt extra to an already-built
 * MainActivity. Both poll with ImSession.waitFor and drain the started-activity queue on each
 * poll.
 */
package com.norvarix.premlive.web

import android.Manifest
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.norvarix.premlive.ImSession
import com.norvarix.premlive.LoggedInApp
import com.norvarix.premlive.StartApp
import com.norvarix.premlive.data.model.UriExt
import com.norvarix.premlive.im.chat.activity.ChatActivity
import com.norvarix.premlive.im.chat.activity.ChatSystemActivity
import com.norvarix.premlive.ui.LinkActivity
import com.norvarix.premlive.ui.login.LoginPhoneActivity
import com.norvarix.premlive.ui.main.MainActivity
import com.norvarix.premlive.user.ui.authentication.AuthenticationActivity
import com.norvarix.premlive.user.ui.setting.terms.edit.EditMyInfoActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Each premlive://app/jump link NavigateHelper knows, opened while the logged-in app runs, reaches its screen through LinkActivity. */
@RunWith(RobolectricTestRunner::class)
class LinkJumpTest {

    @Test
    fun eachJumpLinkReachesItsScreen() {
        LoggedInApp.start()
        val app = RuntimeEnvironment.getApplication()
        // With CAMERA and RECORD_AUDIO granted up front, a jump target that checks these
        // permissions finds them held.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        // Android lists the app's running task, rooted at the main screen.
        val task = ActivityManager.RunningTaskInfo().apply { baseActivity = ComponentName(app, MainActivity::class.java) }
        shadowOf(app.getSystemService(ActivityManager::class.java)).setTasks(listOf(task))
        for ((jump, screen) in listOf("chatting?login=100002" to ChatActivity::class.java,
                "edit/userinfo" to EditMyInfoActivity::class.java, "anchor/authentication" to AuthenticationActivity::class.java,
                "phone/bind" to LoginPhoneActivity::class.java, "phone/verify?type=GUILD_PAY" to LoginPhoneActivity::class.java,
                "system/notice?type=TRADE_UNION_SYSTEM" to ChatSystemActivity::class.java)) {
            // setup() takes LinkActivity through create, start and resume, so whatever it does
            // with the intent data has run before polling begins.
            Robolectric.buildActivity(LinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("premlive://app/jump/$jump"))).setup()
            var reached = false
            // generateSequence ends at the first null, so each poll drains the queue; activities
            // drained in a poll with no match are gone.
            ImSession.waitFor { reached = generateSequence { shadowOf(app).nextStartedActivity }.any { it.component?.className == screen.name }; reached }
            // The jump path is the failure message, naming the link that fell short.
            assertTrue(jump, reached)
        }
    }

    /** A link handed to the main screen while it runs (singleTask) is the one opened, not the intent it started with. */
    @Test
    fun linkDeliveredToRunningMainOpensItsPage() {
        ImSession.loginGuest()
        val main = StartApp.launch().first { it is MainActivity }
        val app = RuntimeEnvironment.getApplication()
        // newIntent delivers the intent to the same running instance, as a singleTask launch
        // would, instead of building a second MainActivity.
        StartApp.controllers.first { it.get() === main }.newIntent(Intent(app, MainActivity::class.java)
            .putExtra("extra_key_data", UriExt(Uri.parse("premlive://app/jump/chatting?login=100002"), "")))
        var reached = false
        ImSession.waitFor {
            // Advancing the paused main looper by 100 ms per poll lets delayed posted work run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // The reached || keeps a match from an earlier poll, since the drained queue would not
            // return that activity again.
            reached = reached || generateSequence { shadowOf(app).nextStartedActivity }.any { it.component?.className == ChatActivity::class.java.name }
            reached
        }
        assertTrue("the chat the new link names opens", reached)
    }
}
