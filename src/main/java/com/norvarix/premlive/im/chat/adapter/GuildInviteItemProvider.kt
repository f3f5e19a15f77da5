/*
 * Renders a guild invite chat bubble by parsing the JSON payload of a BusinessCustomMessageContent
 * into a GuildInviteMessage, then filling in the icon, title and text. Tapping the content area
 * opens the invite's url. Taps are throttled to one every 800 ms, and Checkable views skip the
 * throttle. Tapping the bubble also hides the soft keyboard. Parse or binding errors are caught
 * and printed, so the row keeps whatever was set before the failure.
 */
package com.norvarix.premlive.im.chat.adapter

import android.view.View
import android.widget.Checkable
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.norvarix.premlive.base.BaseApplication
import com.norvarix.premlive.base.support.AppController
import com.norvarix.premlive.base.utils.JSONUtil as GsonUtils
import com.norvarix.premlive.base.utils.ImageUtils
import com.norvarix.premlive.base.utils.KeyboardUtils
import com.norvarix.premlive.base.utils.UiUtils
import com.norvarix.premlive.im.R
import com.norvarix.premlive.im.chat.bean.RCUiMessage
import com.norvarix.premlive.im.chat.content.BusinessCustomMessageContent
import com.norvarix.premlive.im.chat.content.GuildInviteMessage
import logging.LogUtils
import click.ClickThrottle

class GuildInviteItemProvider(direction: RCUiMessage.MessageDirection) :
    MessageItemBaseProvider(direction) {

    override fun getViewType(): Int {
        // Type 7 keeps these rows apart from the other providers' rows, such as the image rows of
        // type 2.
        return 7
    }

    override fun getReceiveLayoutId(): Int {
        return R.layout.im_message_item_guild_invite
    }

    override val layoutId: Int get() {
        return R.layout.im_message_item_guild_invite
    }

    override fun onContentViewClick(
        helper: BaseViewHolder, view: View,
        data: RCUiMessage, position: Int
    ) {
        super.onContentViewClick(helper, view, data, position)
        var activity = BaseApplication.getInstance().getTopActivity()
        if (KeyboardUtils.isSoftInputVisible(activity)) {
            UiUtils.hideKeyboard(activity)
            val focusView = activity.currentFocus
            // Only a focused EditText loses focus; any other focused view keeps it.
            if (null != focusView && focusView is EditText) {
                focusView.clearFocus()
            }
        }
    }

    override fun convert(
        helper: BaseViewHolder, item: RCUiMessage
    ) {
        super.convert(helper, item)
        try {
            val content = item.rcMessage.content
            // For any other content type, only super.convert binds the row.
            if (content is BusinessCustomMessageContent) {
                // A malformed payload throws here and lands in the catch below, so none of the
                // views are bound.
                val message = GsonUtils.fromJson(content.data, GuildInviteMessage::class.java)

                // Each view is looked up as nullable, so a layout without one of them just skips
                // that field.
                val icon = helper.getViewOrNull<ImageView>(R.id.ivCoin)
                val tvTitle = helper.getViewOrNull<TextView>(R.id.tvTitle)
                val tvContent = helper.getViewOrNull<TextView>(R.id.tvContent)
                val tvGo = helper.getViewOrNull<TextView>(R.id.tvGo)
                if (icon != null) {
                    ImageUtils.loadImage(icon, message.icon)
                }
                if (tvTitle != null) {
                    tvTitle.text = message.title
                }
                if (tvContent != null) {
                    tvContent.text = message.content
                }
                helper.getViewOrNull<View>(R.id.layoutContent)?.setOnClickListener {
                    val now = System.currentTimeMillis()
                    // Example: last click at 1000 ms and new click at 1500 ms gives 500, which is
                    // not over 800, so it is ignored; a click at 1900 ms gives 900, which passes
                    // and becomes the new last time.
                    if ((now - ClickThrottle.getLastClickTime(it) > 800) || it is Checkable) {
                        ClickThrottle.setLastClickTime(it, now)
                        try {
                            // A failure to open the url is logged and swallowed, so the throttle
                            // time has already been updated.
                            AppController.openUrl(context, message.url)
                        } catch (t: Throwable) {
                            LogUtils.logThrowable(
                                "singleClick", t, false
                            )
                        }
                    }
                }
                // The go label is hidden only on messages sent by the current user.
                if (item.messageSendByMe() && null != tvGo) {
                    tvGo.visibility = View.GONE
                }
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

}
