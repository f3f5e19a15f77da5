/*
 * Works both sides of the tests. It drives the app's own classes (LoginViewModel, DeviceUtils,
 * MainActivity's fragments) on the Robolectric main looper, and it calls the backend over HTTP
 * through call, which asserts status 200 on every answer. Calls made as the app user send
 * TokenStore's token, so a login must come first. The sendAsAnna side keeps one lazily made IM
 * token per class loader. waitFor is the shared polling loop that runs the main looper between
 * checks.
 */
package com.norvarix.premlive

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.norvarix.premlive.im.conversation.fragment.MessageListFragment
import com.norvarix.premlive.im.patron.MiraRexViewModel
import com.norvarix.premlive.ui.main.MainActivity
import com.norvarix.premlive.im.R as ImR
import app.account.TokenStore
import com.norvarix.premlive.base.data.event.PaySuccessEvent
import com.norvarix.premlive.base.data.model.user.UserInfo
import com.norvarix.premlive.base.support.AppController
import com.norvarix.premlive.base.utils.DeviceUtils
import com.norvarix.premlive.base.viewModel.ResultLiveData2
import com.norvarix.premlive.modelFactory.LoginRepository
import com.norvarix.premlive.modelFactory.LoginViewModel
import logging.MmkvStore
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment
import rxbus.EventBus
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID
import com.norvarix.premlive.video.CallPeer

/** Shared by the message tests: the app's guest login, and acting as seeded chat mate Anna on the backend stand-in. */
object ImSession {

    /**
     * Paths are appended to this value directly, so it must end with a slash; it is read once per
     * class loader.
     */
    private val server = System.getProperty("backend.url", "http://127.0.0.1:8085/")

    /** The guest login as LoginActivity runs it: LoginViewModel, then saving the user on success. */
    fun loginGuest(): UserInfo {
        var deviceId: String? = null
        // The login needs the device id, which DeviceUtils reports through a listener, so the test
        // waits for it first.
        DeviceUtils.setDeviceListener { deviceId = it }
        waitFor { deviceId != null }
        val viewModel = LoginViewModel(LoginRepository())
        // The result is posted into loginGuestLiveData; waitFor runs the main looper so that post
        // lands.
        viewModel.loginGuest()
        waitFor { viewModel.loginGuestLiveData.value != null }
        // The cast throws if the login did not succeed, which stops the test here.
        val result = viewModel.loginGuestLiveData.value as ResultLiveData2.Result2.Success<*>
        // Success wraps the network Response, whose data is the UserInfo.
        val me = (result.data as com.norvarix.lib.core.net.model.Response<*>).data as UserInfo
        // The same save LoginActivity does on success, so later helpers see a logged-in user.
        AppController.instance.saveUserInfo(me)
        return me
    }

    /** This phone is the seeded user's with [deviceId]: once the app has its own id, the stored device id is theirs; then their login. */
    fun loginOnPhoneOf(deviceId: String): UserInfo {
        // The stored id is written only after the app has its own, and DeviceUtils.init then runs
        // again so the app takes the written id.
        awaitDeviceId()
        MmkvStore.putString2("extra_key_device_id", deviceId)
        DeviceUtils.init(RuntimeEnvironment.getApplication())
        return loginGuest()
    }

    /** This phone's guest, made on the backend before the app logs in (the app's guest login then logs it in): its REST side and its login. */
    fun phoneGuest(): Pair<CallPeer, String> {
        awaitDeviceId()
        // Built with this phone's own device id, so the backend user it makes is the one the app's
        // guest login later reaches.
        val guest = CallPeer(DeviceUtils.getDeviceId(), "")
        // The second value of the pair is the guest's login, read from basicInfo of the
        // myBasicInfo answer.
        return guest to (guest.get("services/uaa/api/user-info/myBasicInfo") as JSONObject).getJSONObject("basicInfo").getString("login")
    }

    /** Waits until the app knows this phone's device id. */
    private fun awaitDeviceId() {
        var known = false
        // The listener only records that an id exists; its value is not needed here.
        DeviceUtils.setDeviceListener { known = true }
        waitFor { known }
    }

    /** Anna (100001)'s IM token, connected to the relay once: her messages go out and come in through it. */
    private val annaIm: String by lazy {
        // Logs in as a visitor on the seeded device account, then trades that access token for an
        // IM token for login 100001.
        val token = call("POST", "auth/login", JSONObject().put("authType", "VISITOR").put("account", "seed-device-anna"), null)
            .getJSONObject("data").getString("access_token")
        val imToken = call("POST", "im/api/token", JSONObject().put("login", "100001").put("nickname", "Anna").put("imageUrl", ""),
            "Authorization" to "bearer $token").getString("data")
        // Connecting registers the token with the relay; as a lazy value this runs once, at the
        // first sendAsAnna or receiveAsAnna.
        call("POST", "im/api/connect", JSONObject(), "im-token" to imToken)
        imToken
    }

    /** Anna sends a text through the relay. */
    fun sendAsAnna(to: String, text: String) {
        // The message content is a JSON string inside the JSON body: the text "hello" travels as
        // the string form of {"content":"hello"}.
        call("POST", "im/api/message/send", JSONObject().put("targetId", to).put("conversationType", "PRIVATE")
            .put("objectName", "RC:TxtMsg").put("content", JSONObject().put("content", text).toString()), "im-token" to annaIm)
    }

    /** The messages waiting for Anna (waiting up to waitMillis for one), as the relay holds them. */
    fun receiveAsAnna(waitMillis: Int = 5000): List<JSONObject> {
        // The relay may hold the request up to waitMillis (5000 ms by default); an empty array
        // maps to an empty list.
        val got = call("GET", "im/api/message/receive?wait=$waitMillis", null, "im-token" to annaIm).getJSONArray("data")
        return (0 until got.length()).map { got.getJSONObject(it) }
    }

    /** The logged-in app user buys 100 coins by card: the billing stand-in reports it paid, the app hears of it as a card payment. */
    fun buyCoins() {
        // The token is sent as the whole Authorization value; no bearer prefix is added here.
        val auth = "Authorization" to TokenStore.getToken()
        val order = call("POST", "services/wallet/api/pay/createOrder",
            JSONObject().put("productId", "coins_100").put("payChannel", "CARD"), auth).getJSONObject("data").getString("orderNo")
        // The order is marked paid directly on the backend, with no card involved.
        call("POST", "test/pay/markPaid", JSONObject().put("orderNo", order), null)
        // The app learns of the payment through its event bus, as it does after a card payment.
        EventBus.getDefault().post(PaySuccessEvent("coins_100", order))
    }

    /** The logged-in app user's coin balance on the backend. */
    fun coins(): Long = call("GET", "services/wallet/api/currency/get?currencyType=GOLD", null,
        "Authorization" to TokenStore.getToken()).getLong("data")

    /** The push tokens login uploaded, as the backend holds them (null before any). */
    fun pushToken(login: String): JSONObject? = call("GET", "test/push/token?login=$login", null, null).optJSONObject("data")

    /** [n] new guests, each followed ("followUser") or blocked ("pullBlack") by the logged-in app user; their logins in that order. */
    fun guestsMarked(n: Int, action: String): List<String> = List(n) {
        // Each guest gets a random device id, so every one is a new backend user.
        val login = (CallPeer("guest-" + UUID.randomUUID(), "").get("services/uaa/api/user-info/myBasicInfo") as JSONObject)
            .getJSONObject("basicInfo").getString("login")
        // action becomes part of the path, so it must be an endpoint name such as followUser or
        // pullBlack.
        call("POST", "services/uaa/api/user/$action", JSONObject().put("targetLogin", login).put("type", 1), "Authorization" to TokenStore.getToken())
        login
    }

    /** A GET as the logged-in app user, or (unsigned) a test-only look at the backend's state; returns its data. */
    fun get(path: String): Any = call("GET", path, null, "Authorization" to TokenStore.getToken()).get("data")

    /** The logged-in app user uses up one backpack card of this kind (backPack/useCard). */
    fun useCard(kind: String) {
        // The card category goes in the query; no body is sent.
        call("POST", "services/uaa/api/backPack/useCard?secondCategory=$kind", null, "Authorization" to TokenStore.getToken())
    }

    /**
     * Sends one request and returns the parsed answer. Besides Content-Type for a body, only one
     * header can be given. HttpURLConnection's inputStream throws on HTTP error statuses, so those
     * stop the test before the assert. The assert checks the JSON status field and puts the path
     * and the whole answer in its message.
     */
    fun call(method: String, path: String, body: JSONObject?, header: Pair<String, String>?): JSONObject {
        val c = URL(server + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        header?.let { c.setRequestProperty(it.first, it.second) }
        if (body != null) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            // doOutput must be set before writing; the body is written as UTF-8, Kotlin's default
            // for toByteArray.
            c.outputStream.use { it.write(body.toString().toByteArray()) }
        }
        // The whole body is read at once; an answer that is not a JSON object throws
        // JSONException.
        val answer = JSONObject(c.inputStream.bufferedReader().readText())
        assertEquals("$path: $answer", 200, answer.getInt("status"))
        return answer
    }

    /** Opens the Messages tab's top fans page (a gift to the user ranks its sender there); answers the tab's fragment. */
    fun openTopFans(main: MainActivity): Fragment {
        // Index 2 is the Messages tab.
        main.switchToTab(2)
        var messages: Fragment? = null
        // The fragment counts only once its view exists, since the ViewPager is looked up in it;
        // the assignment in the lambda carries the match out.
        waitFor { messages = fragments(main.supportFragmentManager).firstOrNull { it is MessageListFragment && it.view != null }; messages != null }
        // Page 1 of the fragment's ViewPager is the top fans page.
        messages!!.requireView().findViewById<ViewPager>(ImR.id.viewPager).currentItem = 1
        return messages!!
    }

    /** The top fans list of the week [tag] names (this_week, last_week) once its load has answered, else null. */
    fun fansList(main: MainActivity, tag: String): RecyclerView? = fragments(main.supportFragmentManager).firstOrNull { it.tag == tag }
        ?.takeIf { ViewModelProvider(it)[MiraRexViewModel::class.java].miraRex.value != null }?.requireView()?.findViewById(ImR.id.recyclerView)

    /** Every fragment under fm, nested ones too. */
    fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /**
     * Polls done every 20 ms for up to 15 s, running the main looper between checks so posted work
     * and LiveData updates happen. It returns quietly on timeout, so callers assert afterwards.
     * done is checked before each round, so a condition already true returns at once.
     */
    fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < deadline) {
            // idle runs only tasks already due on the main looper; the sleep gives background
            // threads such as network calls time.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
