package com.norvarix.premlive.im.chat

import com.norvarix.premlive.ImSession
import com.norvarix.premlive.ImSession.waitFor
import com.norvarix.premlive.LoggedInApp
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.im.RCSDKHelper
import io.rong.message.TextMessage
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J21: turning translation on in the chat translates Anna's message through TranslationClient (translate/v2 stand-in). */
@RunWith(RobolectricTestRunner::class)
class ChatTranslateTest {

    @Test
    fun receivedMessageIsTranslated() {
        val main = LoggedInApp.start()
        waitFor { RCSDKHelper.isConnected() }
        val page = ChatPage.open(main, "100001")
        ImSession.sendAsAnna(UserController.getLogin(), "Buenos dias")
        waitFor { "Buenos dias" in ChatPage.texts(page) }

        page.switchTranslate(true)
        val row = { page.chatMessageAdapter.data.last { (it.rcMessage.content as? TextMessage)?.content == "Buenos dias" } }
        waitFor { row().translatedText.endsWith("] Buenos dias") }
        assertTrue(row().translatedText, row().translatedText.matches(Regex("\\[[\\w-]+] Buenos dias")))
    }
}
