/*
 * Plays the remote side of a call in tests. It logs in as a visitor over HttpURLConnection to the
 * backend given by the backend.url property, sends and polls IM messages with its own IM token,
 * and runs its own ZegoExpressEngine to join the video room. The access token is fetched when the
 * object is built, while the IM token and connection are made on first use. The companion object
 * drives the app side: it starts a call or a random match, builds the started call screen with
 * Robolectric, and finds call history views and rows, polling through ImSession.waitFor.
 */
package com.norvarix.premlive.video

import android.Manifest
import android.content.Intent
import android.os.Looper
import call.signal.CallStateObject
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.helper.RandomMatchHelper
import com.norvarix.premlive.ui.home.HomeFragment
import com.norvarix.premlive.ui.main.MainActivity
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration
import app.db.entity.CallHistoryEntity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding4.MainBaseBinding
import com.norvarix.premlive.im.call.fragment.CallHistoryCategoryFragment
import com.norvarix.premlive.im.main.ImMainFragment
import com.norvarix.premlive.base.data.roomdb.AppDatabase
import com.norvarix.premlive.ImSession
import com.norvarix.premlive.ImSession.waitFor
import com.norvarix.premlive.StartApp
import com.norvarix.premlive.base.utils.DeviceUtils
import com.norvarix.premlive.video.call.CallHelper
import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.callback.IZegoEventHandler
import im.zego.zegoexpress.entity.ZegoEngineProfile
import im.zego.zegoexpress.entity.ZegoRoomConfig
import im.zego.zegoexpress.entity.ZegoUser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

/** The other side of a call, acting over the backend stand-in: REST calls, call commands over the IM relay, and a video engine in this process. */
class CallPeer(deviceId: String, val login: String) {

    /**
     * Each request path is appended directly to this base, so it has to end with a slash.
     */
    private val server = System.getProperty("backend.url", "http://127.0.0.1:8085/")
    /**
     * Logging in happens during construction, so creating a CallPeer makes a network call and
     * fails at once on a non-200 status.
     */
    private val token = call("POST", "auth/login", JSONObject().put("authType", "VISITOR").put("account", deviceId), null)
        .getJSONObject("data").getString("access_token")
    /**
     * The first use fetches a token and then connects with it; later uses reuse that token without
     * connecting again.
     */
    private val imToken by lazy {
        call("POST", "im/api/token", JSONObject().put("login", login).put("nickname", login).put("imageUrl", ""), auth())
            .getString("data").also { call("POST", "im/api/connect", JSONObject(), "im-token" to it) }
    }
    /**
     * Created on the first enterVideo and kept for any later room.
     */
    private var engine: ZegoExpressEngine? = null

    private fun auth() = "Authorization" to "bearer $token"

    /**
     * Answers the data field, or null when the answer has none.
     */
    fun post(path: String, body: JSONObject): Any? = call("POST", path, body, auth()).opt("data")

    fun get(path: String): Any? = call("GET", path, null, auth()).opt("data")

    /** Coins bought by card: the billing stand-in reports the order paid. */
    fun buy(productId: String) {
        // The order is created as this peer with card payment; the mark-paid request carries no
        // auth header.
        val order = post("services/wallet/api/pay/createOrder", JSONObject().put("productId", productId).put("payChannel", "CARD")) as JSONObject
        call("POST", "test/pay/markPaid", JSONObject().put("orderNo", order.getString("orderNo")), null)
    }

    /**
     * The cast fails if the GOLD balance in data is not a number.
     */
    fun coins(): Long = (get("services/wallet/api/currency/get?currencyType=GOLD") as Number).toLong()

    /** Waits (idling the app) for a call command of this type sent to the peer; answers its content. */
    fun awaitCommand(eventType: String): JSONObject = JSONObject(awaitMessage(eventType) {
        // A match needs both the call-event objectName and, inside the JSON-string content, the
        // given eventType.
        it.getString("objectName") == "one:callevent" && JSONObject(it.getString("content")).optString("eventType") == eventType
    }.getString("content"))

    /** Waits (idling the app) for an IM message to the peer that [match] accepts, dropping others; answers it. */
    fun awaitMessage(what: String, match: (JSONObject) -> Boolean): JSONObject {
        var found: JSONObject? = null
        // Each poll looks at one received batch; the last match of that batch wins, and earlier
        // matches in the same batch are not kept.
        waitFor { found = receive().lastOrNull(match); found != null }
        // On failure, the message names the peer's login and what it waited for.
        assertNotNull("$login got no $what", found)
        return found!!
    }

    /**
     * Keeps the order of the data array; the first call here triggers the lazy IM token and
     * connect.
     */
    private fun receive(): List<JSONObject> =
        call("GET", "im/api/message/receive?wait=50", null, "im-token" to imToken).getJSONArray("data").let { a -> List(a.length()) { a.getJSONObject(it) } }

    fun command(to: String, eventType: String, roomId: String) =
        message(to, "one:callevent", JSONObject().put("eventType", eventType).put("roomId", roomId))

    /** A plain text to another user over the relay. */
    fun text(to: String, text: String) = message(to, "RC:TxtMsg", JSONObject().put("content", text))

    /** A message of the IM type [objectName] to another user over the relay, [content] its JSON. */
    fun message(to: String, objectName: String, content: JSONObject) {
        // The content goes as a JSON string inside the JSON body, which is why readers parse
        // content a second time.
        call("POST", "im/api/message/send", JSONObject().put("targetId", to).put("conversationType", "PRIVATE")
            .put("objectName", objectName).put("content", content.toString()), "im-token" to imToken)
    }

    /** Stores a file on the backend as the app's uploads do (an upload grant, then PUT files/<key>); answers its URL. */
    fun upload(key: String, bytes: ByteArray): String {
        // The grant's url is both the PUT target and the address returned, and its security token
        // goes in a request header.
        val grant = get("configure/getSTS?objectName=$key") as JSONObject
        val put = URL(grant.getString("url")).openConnection() as HttpURLConnection
        put.requestMethod = "PUT"
        put.doOutput = true
        put.setRequestProperty("x-security-token", grant.getString("securityToken"))
        put.outputStream.use { it.write(bytes) }
        // The url is the assertion message, so a failed upload names its target.
        assertEquals(grant.getString("url"), 200, put.responseCode)
        return grant.getString("url")
    }

    /** Joins the call room on the backend, enters it on the video engine and tells the caller. */
    fun accept(caller: String, roomId: String) {
        // The order is backend join, then video room, then the accept command, so the caller hears
        // accept only after the peer is in the room.
        post("services/imrtc/api/room/call/join", JSONObject().put("roomId", roomId))
        enterVideo(roomId)
        command(caller, "accept", roomId)
    }

    fun enterVideo(roomId: String) {
        // One engine per peer is reused across rooms; the empty handler ignores every engine
        // callback.
        if (engine == null) engine = ZegoExpressEngine.createEngine(ZegoEngineProfile(), object : IZegoEventHandler() {})
        // The peer's login serves as user id, user name and stream id, with user status
        // notifications on.
        engine!!.loginRoom(roomId, ZegoUser(login, login), ZegoRoomConfig().apply { isUserStatusNotify = true })
        engine!!.startPublishingStream(login)
    }

    /**
     * Does nothing when the peer never entered video.
     */
    fun leaveVideo() = engine?.logoutRoom()

    /**
     * Every request is sent with a JSON content type, and the whole body is read as JSON. The
     * status field has to be 200, so callers only ever see successful answers. An HTTP error code
     * makes inputStream throw before this check.
     */
    private fun call(method: String, path: String, body: JSONObject?, header: Pair<String, String>?): JSONObject {
        val c = URL(server + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        c.setRequestProperty("Content-Type", "application/json")
        header?.let { c.setRequestProperty(it.first, it.second) }
        if (body != null) {
            c.doOutput = true
            c.outputStream.use { it.write(body.toString().toByteArray()) }
        }
        val answer = JSONObject(c.inputStream.bufferedReader().readText())
        assertEquals("$path: $answer", 200, answer.getInt("status"))
        return answer
    }

    companion object {
        /** The seeded chat mates the random match pairs with (online once their peers log in). */
        fun mates() = arrayOf(CallPeer("seed-device-anna", "100001"), CallPeer("seed-device-maria", "100002"), CallPeer("seed-device-lena", "100003"))

        /** Every seeded chat mate turns do-not-disturb on or off: on, the random match finds no free mate. */
        fun matesBusy(on: Boolean) = mates().forEach { it.post("services/uaa/api/user-setting/update", JSONObject().put("doNotDisturbCall", "$on")) }

        /** Waits moving the clock 100 ms a turn, so frames, timers and the match's retries run (see matchOnHome). */
        fun frames(done: () -> Boolean) = waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); done() }

        /** Taps random match on the home tab; the mate invited answers and the call connects. Answers the call screen, mate and room. */
        fun matchOnHome(main: MainActivity, mates: Array<CallPeer>): Triple<CallKitActivity, CallPeer, String> {
            // The match config has to be loaded before the tap.
            waitFor { RandomMatchHelper.getConfig() != null }
            // The match float view's avatar animation restarts itself while matching, and Robolectric moves its clock on with
            // every frame, so one idle would run out the 10 s invite timeout. Paused, frames come only as frames() moves the clock.
            ShadowChoreographer.setPaused(true)
            main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().first().binding.userBottomLayout.performClick()
            // The call screen is built only after the app reports it is inviting.
            frames { GlobalCallManager.isInviting() }
            val screen = openCallScreen()
            // Any of the given mates may be the one invited; that mate accepts with the room id
            // its invite named.
            val (mate, room) = awaitInvite(*mates)
            mate.accept(UserController.getLogin(), room)
            frames { connected() }
            return Triple(screen, mate, room)
        }

        /** needRefresh: the app confirmed the room, so hanging up exits it on the backend. */
        fun connected() = GlobalCallManager.getCallStateLiveData().value == CallStateObject && GlobalCallManager.needRefresh

        /** A guest with the coins of [pack] (550 unless named) calls chat mate Anna from the main screen. Answers the call screen, the guest's login and Anna. */
        fun callAnna(pack: String = "coins_550"): Triple<CallKitActivity, String, CallPeer> {
            // Camera and microphone are granted up front so the app's permission checks pass.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
            val me = ImSession.loginGuest().basicInfo.login!!
            val main = StartApp.launch().first { it is MainActivity }
            // This peer uses the app's device id as its visitor account with the guest's login,
            // and buys the pack for that account.
            CallPeer(DeviceUtils.getDeviceId(), me).buy(pack)
            val anna = CallPeer("seed-device-anna", "100001")
            CallHelper.startCall(main, anna.login, 0)
            return Triple(openCallScreen(), me, anna)
        }

        /** Opens the call screen the app started (Robolectric builds started activities only when asked). */
        fun openCallScreen(): CallKitActivity {
            var next: Intent? = null
            waitFor {
                // Each poll drains the queue of started activities until one targets
                // CallKitActivity; intents skipped on the way are gone.
                next = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
                    .firstOrNull { it.component?.className == CallKitActivity::class.java.name }
                next != null
            }
            assertNotNull("the call screen was started", next)
            // setup takes the activity through create, start and resume with the captured intent.
            return Robolectric.buildActivity(CallKitActivity::class.java, next).setup().get()
        }

        /** Waits (idling the app) for the app to invite one of [peers]; answers that peer and the room id. */
        fun awaitInvite(vararg peers: CallPeer): Pair<CallPeer, String> {
            var hit: Pair<CallPeer, String>? = null
            waitFor {
                // Peers are polled in the given order each round, and the first with an invite
                // wins. Within a peer's batch the latest invite is used, and messages of the
                // polled batches are consumed.
                hit = peers.firstNotNullOfOrNull { p -> p.receive().filter { it.getString("objectName") == "one:callevent" }.map { JSONObject(it.getString("content")) }
                    .lastOrNull { it.optString("eventType") == "invite" }?.let { p to it.getString("roomId") } }
                hit != null
            }
            assertNotNull("no invite", hit)
            return hit!!
        }

        /** Shows the messages tab; answers its binding (tabOne opens Call history) once the tab is there. */
        fun messagesTab(main: MainActivity): MainBaseBinding {
            main.switchToTab(2)
            var im: MainBaseBinding? = null
            // Takes the binding only once the ImMainFragment has a view, so a tab still being
            // created keeps the wait going.
            waitFor { im = ImSession.fragments(main.supportFragmentManager).firstOrNull { it is ImMainFragment && it.view != null }?.let { DataBindingUtil.findBinding(it.requireView()) }; im != null }
            return im!!
        }

        /** The list of a Call history category (all, missed, matches), once its page is there. */
        fun historyList(main: MainActivity, category: String): RecyclerView? =
            ImSession.fragments(main.supportFragmentManager).filterIsInstance<CallHistoryCategoryFragment>().firstOrNull { it.view != null && it.category == category }
                ?.requireView()?.findViewById(R.id.callHistoryList)

        /** The owner's Room call_history rows, newest first. */
        fun history(owner: String): List<CallHistoryEntity> =
            runBlocking(Dispatchers.IO) { AppDatabase.createDatabase().callHistoryDao().loadAllCallHistoryAsyc(owner) }
    }
}
