/*
 * Bridges a call's RTM room to the call callback: start joins the room, each incoming text is
 * decoded to a typed Signalling, and clear leaves. clear only releases something after start has
 * run.
 */
package session

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norvarix.lib.call.rtm.rongcloud.RongCloudRtmHelper
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.video.call.CallCallback
import com.norvarix.premlive.video.model.signalling.Signalling
import logging.AppContextHolder
import logging.LogUtils
import rtm.RtmSession

/**
 * Joins the RTM room of the call and hands each room message, parsed by its option type, to the
 * callback as [Signalling]. Texts of an unknown option type or not parseable are dropped.
 */
class RoomCallSession(
    private val roomId: String,
    private val token: String,
    private val callback: CallCallback
) : CallSession {
    private var rtmSession: RtmSession? = null

    fun start() {
        rtmSession = RongCloudRtmHelper.joinRoom(
            AppContextHolder.getApplication(), roomId, token, UserController.getLogin()
        ) { text -> parse(text)?.let { callback.onSignallingReceived(it) } }
    }

    private fun parse(text: String): Signalling<out Any>? {
        // The option type picks the payload class, so a type mapped to some class C yields a
        // Signalling of C. Unmapped types return null here.
        val contentClass = Signalling.getContentClass(Signalling.parseOptionType(text)) ?: return null
        return try {
            Gson().fromJson(text, TypeToken.getParameterized(Signalling::class.java, contentClass).type)
        } catch (e: Exception) {
            // Malformed JSON is logged and dropped rather than thrown into the RTM callback.
            LogUtils.logThrowable("RoomCallSession", e, false)
            null
        }
    }

    override fun clear() {
        rtmSession?.release()
        // Nulling the session makes a second clear do nothing.
        rtmSession = null
    }
}
