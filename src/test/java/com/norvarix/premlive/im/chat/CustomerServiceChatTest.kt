/*
 * Walks the support path from the fourth main tab: it opens the transaction history, taps the
 * first order's question icon and confirms. It then builds the ChatActivity that was started and
 * takes its CustomerServiceChatFragment. Support seed account 100005 must receive a message
 * containing the order number read from the first page of the pay order list. Support's reply must
 * then show in the fragment's message list. Robolectric only records the activities the app
 * starts, so each one is built by hand from its intent.
 */
package com.norvarix.premlive.im.chat

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norvarix.premlive.ImSession
import com.norvarix.premlive.ImSession.waitFor
import com.norvarix.premlive.R
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.base.ui.dialog.ConfirmDialog
import com.norvarix.premlive.im.chat.activity.ChatActivity
import com.norvarix.premlive.im.chat.adapter.MessageMultiAdapter
import com.norvarix.premlive.im.chat.fragment.CustomerServiceChatFragment
import com.norvarix.premlive.ui.pay.TransactionRecordActivity
import com.norvarix.premlive.video.CallPeer
import io.rong.message.TextMessage
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** An order's support action in the transaction history opens the customer service chat, which sends the
 * order to the Support account (base-config messageAccount, accountType CUSTOMER_SERVICE); Support's reply shows there. */
@RunWith(RobolectricTestRunner::class)
class CustomerServiceChatTest {

    @Test
    fun orderReachesSupportAndReplyShows() {
        val main = ChatPage.startWithCoins()
        main.switchToTab(3)
        waitFor { main.findViewById<View>(R.id.layoutRecords)?.isShown == true }
        main.findViewById<View>(R.id.layoutRecords).performClick()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // The next started activity is taken to be the history screen opened by the records tap;
        // its component is not checked.
        val history = Robolectric.buildActivity(TransactionRecordActivity::class.java, app.nextStartedActivity).setup().get()
        val rows = history.findViewById<RecyclerView>(R.id.recyclerView)
        // Waits for the first order row, so at least one order must exist for this user.
        waitFor { rows.findViewHolderForAdapterPosition(0) != null }
        rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iconQuestion).performClick()
        waitFor { ShadowDialog.getLatestDialog() is ConfirmDialog }
        ShadowDialog.getLatestDialog().findViewById<TextView>(com.norvarix.premlive.base.R.id.confirmButton).performClick()

        var chat: ChatActivity? = null
        waitFor {
            // While waiting for the chat, intents for other activities are consumed and dropped.
            app.nextStartedActivity?.takeIf { it.component?.className == ChatActivity::class.java.name }
                ?.let { chat = Robolectric.buildActivity(ChatActivity::class.java, it).setup().get() }
            chat != null
        }
        val page = chat!!.supportFragmentManager.findFragmentByTag("content") as CustomerServiceChatFragment
        val support = CallPeer("seed-device-support", "100005")
        // The order number comes from the backend's first listed order, which is expected to match
        // the first row tapped in the history.
        val orderNo = (ImSession.get("services/wallet/api/pay/pageOrder?pageNo=1&pageSize=20") as JSONObject)
            .getJSONArray("list").getJSONObject(0).getString("orderNo")
        support.awaitMessage("the order") { it.getString("content").contains(orderNo) }

        support.text(UserController.getLogin(), "We are checking your order")
        // Finds the list in the fragment's view by id and casts its adapter to
        // MessageMultiAdapter; only plain text contents are kept.
        val texts = { (page.requireView().findViewById<RecyclerView>(com.norvarix.premlive.im.R.id.messageList).adapter as MessageMultiAdapter)
            .data.mapNotNull { (it.rcMessage.content as? TextMessage)?.content } }
        waitFor { "We are checking your order" in texts() }
        assertTrue(texts().toString(), "We are checking your order" in texts())
    }
}
