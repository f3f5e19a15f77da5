/*
 * Checks push handling in two halves over one logged-in session. First, the Firebase service,
 * built by Robolectric, receives a new token, and the test polls the backend until that token is
 * stored for the current login. Then the test sends the app to the background by hand, and a data
 * message and an IM message must each post one notification. The IM connection has to be up before
 * the service is set up, and the activities are stopped before either message arrives.
 */
package com.norvarix.premlive.service

import android.app.NotificationManager
import android.content.Context
import androidx.test.platform.app.InstrumentationRegistry
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.google.firebase.messaging.RemoteMessage
import com.norvarix.premlive.ImSession
import com.norvarix.premlive.ImSession.waitFor
import com.norvarix.premlive.LoggedInApp
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.im.RCSDKHelper
import com.norvarix.premlive.ui.LinkActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A new FCM token reaches the backend; an FCM message in the background shows a notification that opens LinkActivity. So does an IM message. */
@RunWith(RobolectricTestRunner::class)
class PushTest {

    @Test
    fun tokenIsUploadedAndPushIsShown() {
        LoggedInApp.start()
        // Waits for the IM connection so that the chat message sent at the end can be delivered.
        ImSession.waitFor { RCSDKHelper.isConnected() }
        val service = Robolectric.setupService(MyFirebaseMessagingService::class.java)
        service.onNewToken("fcm-token-1")
        // The token upload is asynchronous, so the test polls the backend's stored record instead
        // of reading it once. The assertion that follows states the expected value plainly.
        waitFor { ImSession.pushToken(UserController.getLogin())?.optString("firebase") == "fcm-token-1" }
        assertEquals("fcm-token-1", ImSession.pushToken(UserController.getLogin())?.optString("firebase"))

        // The user leaves the app: every shown screen pauses and stops.
        val monitor = ActivityLifecycleMonitorRegistry.getInstance()
        InstrumentationRegistry.getInstrumentation().run {
            // toList copies the stage's activities before the loop, because onPause moves each
            // activity out of RESUMED while the loop is running.
            monitor.getActivitiesInStage(Stage.RESUMED).toList().forEach { callActivityOnPause(it) }
            // Runs after the pause pass, so every activity paused just now is found in PAUSED and
            // stopped as well.
            monitor.getActivitiesInStage(Stage.PAUSED).toList().forEach { callActivityOnStop(it) }
        }
        val push = JSONObject().put("pushTitle", "Anna").put("pushContent", "Call me")
            .put("pushData", JSONObject().put("url", "premlive://jump/system/notice").toString())
        service.onMessageReceived(RemoteMessage.Builder("app@fcm").addData("message", push.toString()).build())

        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single() fails unless exactly one notification exists, so a duplicate post also fails
        // the test.
        val shown = shadowOf(manager).allNotifications.single()
        assertEquals("Call me", shadowOf(shown).contentText)
        // savedIntent is the Intent that Robolectric recorded inside the PendingIntent. Its
        // component shows which screen a tap opens.
        val click = shadowOf(shown.contentIntent).savedIntent
        assertEquals(LinkActivity::class.java.name, click.component?.className)
        assertEquals(push.getString("pushData"), click.getStringExtra("extern"))

        // A chat message that arrives while the app is in the background is notified too.
        ImSession.sendAsAnna(UserController.getLogin(), "Still there?")
        ImSession.waitFor { shadowOf(manager).allNotifications.size == 2 }
        // The texts are sorted so the check does not depend on the order in which the manager
        // lists the notifications. Each contentText is a CharSequence, so it is turned into a
        // String before comparing.
        assertEquals(listOf("Call me", "Still there?"), shadowOf(manager).allNotifications.map { shadowOf(it).contentText.toString() }.sorted())
    }
}
