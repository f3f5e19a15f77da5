/*
 * Shows centred tip rows with no timestamp, and makes two tip kinds tappable: "call_now" and
 * "chat_pay_detail". `convert` takes the tip text from `item.tips` or from a
 * `UserLocalTipsMessageContent` payload. It stores the detected kind in `item.tipType`, and
 * `onChildClick` later reads that field to decide what a tap does. `callTips` and `chatPayTips`
 * colour the action phrase blue, from where it starts to the end of the text. Each looks for an
 * English phrase first and then an alternative one.
 */
package com.norvarix.premlive.im.chat.adapter

import android.app.Activity
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.norvarix.premlive.base.BaseApplication
import com.norvarix.premlive.base.utils.DisplayUtils
import com.norvarix.premlive.base.utils.statistical.RechargeStatisticalUtils
import com.norvarix.premlive.im.R
import com.norvarix.premlive.im.chat.bean.RCUiMessage
import com.norvarix.premlive.im.chat.content.UserLocalTipsMessageContent
import com.norvarix.premlive.im.chat.dialog.PayChatRoleDialog

class TipsItemProvider(direction: RCUiMessage.MessageDirection) : MessageItemBaseProvider(direction) {

    override val layoutId: Int get() {
        return R.layout.im_message_item_tips
    }

    override fun getReceiveLayoutId(): Int {
        return R.layout.im_message_item_tips
    }

    override fun getViewType(): Int {
        return 1003
    }

    override fun notShowTime(): Boolean {
        return true
    }

    override fun useTipsUI(): Boolean {
        return true
    }

    override fun convert(helper: BaseViewHolder, item: RCUiMessage) {
        super.convert(helper, item)
        val textView = helper.getView<TextView>(R.id.tv_text)
        // When `tipType` is already set, `item.tips` takes priority. The tips inside the content
        // are read only when `item.tips` is empty.
        if (item.tipType == "call_now") {
            var tips = item.tips
            if (tips.isEmpty()) {
                val content = item.rcMessage.content
                tips = (if (content is UserLocalTipsMessageContent) content.tips else null)?.text.orEmpty()
            }
            callTips(textView, tips)
        } else if (item.tipType == "chat_pay_detail") {
            var tips = item.tips
            if (tips.isEmpty()) {
                val content = item.rcMessage.content
                tips = (if (content is UserLocalTipsMessageContent) content.tips else null)?.text.orEmpty()
            }
            chatPayTips(textView, tips)
        } else {
            // With no known `tipType`, the kind is read from the content itself. It is written
            // back to `item.tipType`, so later binds take the first two branches and clicks know
            // the kind.
            val content = item.rcMessage.content
            if (content is UserLocalTipsMessageContent) {
                if (content.tips?.type == "call_now") {
                    item.tipType = "call_now"
                    callTips(textView, content.tips?.text.orEmpty())
                } else if (content.tips?.type == "chat_pay_detail") {
                    item.tipType = "chat_pay_detail"
                    chatPayTips(textView, content.tips?.text.orEmpty())
                } else {
                    textView.text = content.tips?.text.orEmpty()
                }
            } else {
                // Content that is not a local tips message shows `item.tips` unformatted.
                textView.text = item.tips
            }
        }
    }

    /**
     * The action depends on the `tipType` recorded during `convert`. "call_now" passes the
     * IM-history call recharge source to the callback. "chat_pay_detail" opens the pay dialog over
     * the application's top activity. Any other tip does nothing beyond the base handling.
     */
    override fun onChildClick(helper: BaseViewHolder, view: View, data: RCUiMessage, position: Int) {
        super.onChildClick(helper, view, data, position)
        if (data.tipType == "call_now") {
            getCallBack()?.onCallItemClick(RechargeStatisticalUtils.RechargeSource.SOURCE_IM_HISTORY_CALL.source)
        } else if (data.tipType == "chat_pay_detail") {
            val activity: Activity = BaseApplication.getInstance().topActivity
            PayChatRoleDialog(activity).show()
        }
    }

    private fun callTips(textView: TextView, text: String) {
        // If building the span throws, the catch falls back to showing the unformatted text.
        try {
            // The span runs from the phrase to the end of the string. For "Recharge first. Call
            // now", only "Call now" turns blue. If neither phrase is found, the text is shown
            // without colour.
            var index = text.indexOf("Call now")
            if (index < 0) {
                index = text.indexOf("अभी कॉल करें")
            }
            if (index >= 0) {
                val ssb = SpannableStringBuilder(text)
                val blueSpan = ForegroundColorSpan(DisplayUtils.getColor(R.color.blue600))
                ssb.setSpan(blueSpan, index, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                textView.text = ssb
            } else {
                textView.text = text
            }
        } catch (e: Exception) {
            textView.text = text
        }
    }

    private fun chatPayTips(textView: TextView, text: String) {
        try {
            // This mirrors `callTips`, but sets the span without first checking the index.
            var index = text.indexOf("Click to view details.")
            if (index < 0) {
                index = text.indexOf("विवरण देखने के लिए क्लिक करें")
            }
            val ssb = SpannableStringBuilder(text)
            val blueSpan = ForegroundColorSpan(DisplayUtils.getColor(R.color.blue600))
            ssb.setSpan(blueSpan, index, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            textView.text = ssb
        } catch (e: Exception) {
            textView.text = text
        }
    }
}
