/*
 * Turns translation on in a chat that already shows a received text. It then waits for that row's
 * translatedText to take the form of a bracketed language tag followed by the original text, for
 * example [es] Buenos dias.
 */
package com.norvarix.premlive.im.chat

import com.norvarix.premlive.ImSession.waitFor
import com.norvarix.premlive.LoggedInApp
import io.rong.message.TextMessage
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Turning translation on in the chat translates Anna's message through TranslationClient (translate/v2 stand-in). */
@RunWith(RobolectricTestRunner::class)
class ChatTranslateTest {

    @Test
    fun receivedMessageIsTranslated() {
        val page = ChatPage.openWithTextFromAnna(LoggedInApp.start(), "Buenos dias")

        page.switchTranslate(true)
        val row = { page.chatMessageAdapter.data.last { (it.rcMessage.content as? TextMessage)?.content == "Buenos dias" } }
        waitFor { row().translatedText.endsWith("] Buenos dias") }
        // The pattern allows word characters and hyphens in the tag, so a code such as zh-CN also
        // matches.
        assertTrue(row().translatedText, row().translatedText.matches(Regex("\\[[\\w-]+] Buenos dias")))
    }
}
