/*
 * Covers four chat and notice cases end to end, with CallPeer seed accounts posting to the
 * backend. A single gift from 100004 leaves this week's top-fans list one row long, so the
 * load-more footer must show its end state. Two roses sent back to back must play one after the
 * other on a paused Choreographer. Twenty-four team notices and news items, half with links and
 * pictures, are scrolled through to check recycled rows for stale content. A local call tip must
 * carry one link-coloured span that starts at its first character.
 */
package com.norvarix.premlive.im.chat

import android.os.SystemClock
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.belnofen.im.chat.content.CustomOfficialImageTextContent
import com.chad.library.R as BrvahR
import com.norvarix.premlive.FreshAppRunner
import com.norvarix.premlive.ImSession
import com.norvarix.premlive.ImSession.waitFor
import com.norvarix.premlive.LoggedInApp
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.base.utils.DisplayUtils
import com.norvarix.premlive.im.R
import com.norvarix.premlive.im.RCSDKHelper
import com.norvarix.premlive.im.chat.content.SystemCustomMessageContent
import com.norvarix.premlive.im.helper.ChatSendMessageHelper
import com.norvarix.premlive.video.CallPeer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

/** Chat and notices: top fans ends at a short page, two roses play in turn, recycled notice rows keep no other notice's link or picture, a tip starting with Call now is coloured. */
@RunWith(FreshAppRunner::class)
class ChatNoticeFaultsTest {

    @Test
    fun topFansShorterThanAPageShowItsEnd() {
        val main = LoggedInApp.start()
        // One gift from seed account 100004 to the logged-in user is the only entry for this
        // week's fans, so the list holds exactly one row.
        CallPeer("seed-device-tom", "100004").post("services/uaa/api/gift/send", JSONObject().put("targetLogin", UserController.getLogin()))
        ImSession.openTopFans(main)
        var list: RecyclerView? = null
        waitFor { list = ImSession.fansList(main, "this_week"); list?.findViewHolderForAdapterPosition(1) != null } // Tom, then the footer
        val footer = list!!.findViewHolderForAdapterPosition(1)!!.itemView
        // Position 1 is the footer because there is one row. Its end view being shown means the
        // adapter reported the end of the data instead of offering to load more.
        assertTrue("Tom's one row is the whole list: its end shows", footer.findViewById<View>(BrvahR.id.load_more_load_end_view).isShown)
    }

    @Test
    fun twoRosesInARowBothPlayWhole() {
        val main = ChatPage.startWithCoins()
        waitFor { UserController.getUserId() == 100L } // the app's coin balance
        val page = ChatPage.open(main, "100001")
        ShadowChoreographer.setPaused(true) // frames, and so the animations, move only as the test moves the clock
        val rose = page.binding.imageView
        // gifts accumulates across polls, so sent(n) counts every gift seen so far and not only
        // the latest batch.
        val gifts = mutableListOf<JSONObject>()
        // Matches only gift messages sent by this user, so other traffic in the peer's inbox is
        // not counted.
        val mine = { m: JSONObject -> m.getString("objectName") == "chat:GiveGift" && m.getString("senderUserId") == UserController.getLogin() }
        val sent = { n: Int -> waitFor { gifts.addAll(ImSession.receiveAsAnna(0).filter(mine)); gifts.size == n } } // the app plays a rose as it sends it

        ChatPage.giveRose(page)
        sent(1)
        assertTrue("the first rose flies in", rose.isShown)
        ChatPage.giveRose(page) // while the first plays
        sent(2)
        // Time is read on the paused clock from the second send until the rose view hides. Because
        // the clock moves only with frames, almost none of the first play has elapsed here. Two
        // plays of 1.3 s give about 2600 ms, and the 2600..3200 window allows for frame steps. A
        // second rose that replaced or cut short the first would end near 1300 ms and fail.
        val start = SystemClock.uptimeMillis()
        CallPeer.frames { !rose.isShown }
        val millis = SystemClock.uptimeMillis() - start
        assertTrue("the roses play one after the other, 1.3 s each: the rose showed for $millis ms", millis in 2600..3200)
    }

    @Test
    fun recycledNoticeRowsKeepNoOtherLinkOrPicture() {
        val main = LoggedInApp.start()
        waitFor { RCSDKHelper.isConnected() }
        val page = ChatPage.open(main, "100000") // the Team account's chat; its notices show as they come (the client keeps none)
        val team = CallPeer("seed-device-team", "100000")
        val me = UserController.getLogin()
        // An 8 by 8 PNG of default black pixels is made in memory and uploaded once, so every
        // linked news item points at the same picture URL.
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
        val picture = team.upload("news/picture.png", png)
        // Notices and news without a link or picture, then ones with them: the chat shows the newest at the bottom.
        for (linked in listOf(false, true)) repeat(6) {
            team.message(me, "im:SystemMsg", JSONObject().put("data", JSONObject().put("title", JSONObject().put("text", "Notice $linked $it"))
                .apply { if (linked) put("url", "https://notice.example/$it") }.toString()))
            team.message(me, "chat:ImgTextMsg", JSONObject().put("content", "News $linked $it")
                .apply { if (linked) put("img", JSONObject().put("remoteUrl", picture).put("width", 172).put("height", 172)) })
        }
        val list = page.binding.rvMessage
        // Counts only messages from 100000, so other listed rows such as local tips do not affect
        // the wait.
        waitFor { page.chatMessageAdapter.data.count { it.rcMessage.senderUserId == "100000" } == 24 }

        // The person scrolls up to the oldest rows; the rows scrolled off are reused for those coming in. Each plain row seen is tapped.
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Clears the activities started so far, so each nextStartedActivity below reflects only a
        // tap made in this loop.
        app.clearNextStartedActivities()
        val checked = mutableSetOf<String>()
        // Scrolls up 60 px at a time until the list can scroll no further, which means the oldest
        // rows have been reached.
        while (list.canScrollVertically(-1)) {
            list.scrollBy(0, -60)
            waitFor { true }
            // Rows whose bindingAdapterPosition is negative are being removed or are not yet
            // bound, so they are skipped. The message behind each remaining row is looked up by
            // that position.
            for (row in list.children.map { list.getChildViewHolder(it) }.filter { it.bindingAdapterPosition >= 0 }) {
                val content = page.chatMessageAdapter.data[row.bindingAdapterPosition].rcMessage.content
                // Only rows for items without a link or picture are checked. A reused row that
                // kept an earlier item's URL or picture would open an activity or show a drawable
                // here.
                if (content is SystemCustomMessageContent && !JSONObject(content.data!!).has("url")) {
                    row.itemView.findViewById<View>(R.id.layoutContent).performClick()
                    assertNull("a notice without a link opens nothing", app.nextStartedActivity)
                    checked += "notice"
                } else if (content is CustomOfficialImageTextContent && content.img == null) {
                    assertNull("news without a picture shows none", row.itemView.findViewById<ImageView>(R.id.image).drawable)
                    row.itemView.findViewById<View>(R.id.layout_message_content).performClick()
                    assertEquals("a tap says it has none", page.getString(R.string.im_load_image_not_found_toast), ChatPage.toastText())
                    assertNull("nor opens one", app.nextStartedActivity)
                    checked += "news"
                }
            }
        }
        // Both kinds must have been met at least once, so a scroll that never reached a plain row
        // cannot pass unnoticed.
        assertEquals(setOf("notice", "news"), checked)
    }

    @Test
    fun callNowTipIsColouredFromItsStart() {
        val main = LoggedInApp.start()
        waitFor { RCSDKHelper.isConnected() }
        val page = ChatPage.open(main, "100001")
        waitFor { page.chatMessageAdapter.data.isNotEmpty() } // the chat's first load has listed
        // As ChatPagePayTipsPlugin inserts its call tip (its own text, here one that starts with the link phrase).
        ChatSendMessageHelper.insertLocalTips("Call now and see her smile", "call_now", "100001")
        var tip: TextView? = null
        // Finds the tip among the visible rows by its text rather than by adapter position.
        waitFor { tip = page.binding.rvMessage.children.mapNotNull { it.findViewById<TextView>(R.id.tv_text) }.firstOrNull { it.text.startsWith("Call now") }; tip != null }
        val text = tip!!.text as? Spanned
        // singleOrNull gives null when there are no spans or more than one, so the colour assert
        // also fails if the text is split into several coloured pieces.
        val colour = text?.getSpans(0, text.length, ForegroundColorSpan::class.java)?.singleOrNull()
        assertEquals("the link colour", DisplayUtils.getColor(R.color.blue600), colour?.foregroundColor)
        // A start of 0 shows that the link phrase is coloured from the first character and not
        // matched at a later offset.
        assertEquals("from the tip's start", 0, text!!.getSpanStart(colour))
    }
}
