/*
 * Provides the chat-screen steps the tests share: starting a logged-in app with coins, opening a
 * chat through ChatNavigator, sending text, giving a rose, leaving, and reading the listed texts
 * and the latest toast. Robolectric only records started activities, so open catches the
 * ChatActivity intent that ChatNavigator starts and builds the activity itself. The controller is
 * stored in screens under the fragment, so leave can take it to destroyed later. Every other step
 * works on the ChatFragment that open returns.
 */
package com.norvarix.premlive.im.chat

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import chat.ChatNavigator
import com.norvarix.premlive.ImSession
import com.norvarix.premlive.LoggedInApp
import com.norvarix.premlive.ImSession.waitFor
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.im.RCSDKHelper
import com.norvarix.premlive.im.chat.activity.ChatActivity
import com.norvarix.premlive.im.chat.content.CustomTextContent
import com.norvarix.premlive.im.chat.fragment.ChatFragment
import com.norvarix.premlive.ui.main.MainActivity
import io.rong.message.TextMessage
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The chat screen as a person uses it: opened through ChatNavigator, typed into, read. */
object ChatPage {

    /**
     * Holds each opened chat's ActivityController until leave removes it. A page that is never
     * left stays here for the rest of the run.
     */
    private val screens = mutableMapOf<ChatFragment, ActivityController<ChatActivity>>()

    /** Starts the app as a guest with coins (a user's messages to chat mates cost coins), once the IM client is connected. */
    fun startWithCoins(): MainActivity = LoggedInApp.start().also {
        ImSession.buyCoins()
        waitFor { RCSDKHelper.isConnected() }
    }

    /** Opens the chat with login from activity and returns its page once shown. */
    fun open(activity: Activity, login: String): ChatFragment {
        ChatNavigator.openChat(activity, login, 5)
        var intent: Intent? = null
        waitFor {
            // Started intents are consumed one at a time. Any intent that is not for ChatActivity
            // is dropped, and the loop keeps the last matching one it sees.
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.let {
                if (it.component?.className == ChatActivity::class.java.name) intent = it
            }
            intent != null
        }
        // setup takes the built activity through create, start and resume.
        val screen = Robolectric.buildActivity(ChatActivity::class.java, intent).setup()
        // The chat page is the fragment tagged content; any other fragment type there makes the
        // cast throw.
        val page = screen.get().supportFragmentManager.findFragmentByTag("content") as ChatFragment
        screens[page] = screen
        // Waiting for otherUser means the partner's profile has loaded, which giveRose relies on
        // when it dereferences it.
        waitFor { page.isResumed && page.otherUser != null }
        return page
    }

    /** Once the IM client is connected, opens the chat with Anna (100001) and waits for her text sent there. */
    fun openWithTextFromAnna(activity: Activity, text: String): ChatFragment {
        waitFor { RCSDKHelper.isConnected() }
        val page = open(activity, "100001")
        ImSession.sendAsAnna(UserController.getLogin(), text)
        waitFor { text in texts(page) }
        return page
    }

    /** The user goes back from the chat: its screen finishes, pauses, stops and is destroyed. */
    fun leave(page: ChatFragment) {
        page.requireActivity().finish()
        // remove returns null for a page that open did not record, so the lifecycle calls are then
        // skipped.
        screens.remove(page)?.pause()?.stop()?.destroy()
    }

    /** Types text into the input and taps send. */
    fun send(page: ChatFragment, text: String) {
        val panel = page.binding.inputPanel.mBinding
        panel.chatMessageInput.setText(text)
        panel.sendButton.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)) // the input sends 300 ms after the tap
    }

    /** Taps the rose and confirms the dialog. */
    fun giveRose(page: ChatFragment) {
        // Calls the fragment's givingRose directly with the loaded partner instead of tapping a
        // view, then confirms the dialog it shows.
        page.givingRose(page.otherUser!!)
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(com.norvarix.premlive.im.R.id.confirm).performClick()
    }

    /** The text of the app's latest toast (its own toast layout). */
    fun toastText(): String? =
        ShadowToast.getLatestToast()?.view?.findViewById<TextView>(com.norvarix.premlive.base.R.id.text)?.text?.toString()

    /** The texts of the messages the page lists, oldest first. */
    fun texts(page: ChatFragment): List<String> = page.chatMessageAdapter.data.mapNotNull {
        when (val c = it.rcMessage.content) {
            is TextMessage -> c.content
            is CustomTextContent -> c.content
            else -> null
        }
    }
}
