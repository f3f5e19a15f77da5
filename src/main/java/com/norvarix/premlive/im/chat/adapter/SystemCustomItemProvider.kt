/*
 * Row for system custom messages whose data field holds JSON, parsed into a SystemMessage on each
 * bind. The optional title and content are filled, with any text parameters highlighted. When the
 * message gives a url, the content area opens it through a throttled listener. Tapping the message
 * frame hides an open soft keyboard. The row uses the full-width tips style but, unlike server
 * tips, may still show its time.
 */
package com.norvarix.premlive.im.chat.adapter

import android.view.View
import android.widget.Checkable
import android.widget.EditText
import android.widget.TextView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.norvarix.premlive.base.BaseApplication
import com.norvarix.premlive.base.support.AppController
import com.norvarix.premlive.base.utils.JSONUtil as GsonUtils
import com.norvarix.premlive.base.utils.KeyboardUtils
import com.norvarix.premlive.base.utils.StringUtils
import com.norvarix.premlive.base.utils.UiUtils
import com.norvarix.premlive.im.R
import com.norvarix.premlive.im.chat.bean.RCUiMessage
import com.norvarix.premlive.im.chat.content.SystemCustomMessageContent
import com.norvarix.premlive.im.chat.content.SystemMessage

import logging.LogUtils

import click.ClickThrottle

class SystemCustomItemProvider(direction: RCUiMessage.MessageDirection) :
    MessageItemBaseProvider(direction) {
    override val layoutId: Int
        get() = R.layout.im_message_item_system

    override fun getReceiveLayoutId(): Int {
        return R.layout.im_message_item_system
    }

    override fun onContentViewClick(
        helper: BaseViewHolder,
        view: View,
        data: RCUiMessage,
        position: Int
    ) {
        super.onContentViewClick(helper, view, data, position)
        // If the soft keyboard is up on the top activity, it is hidden and a focused EditText
        // loses focus, so a tap on the message ends typing.
        val activity = BaseApplication.getInstance().topActivity
        if (KeyboardUtils.isSoftInputVisible(activity)) {
            UiUtils.hideKeyboard(activity)
            val focusView = activity.currentFocus
            if (focusView != null && focusView is EditText) {
                focusView.clearFocus()
            }
        }
    }

    override fun convert(helper: BaseViewHolder, item: RCUiMessage) {
        super.convert(helper, item)
        try {
            val content = item.rcMessage.content as? SystemCustomMessageContent
            if (content != null) {
                // Any exception from parsing or binding is caught below and printed, so malformed
                // JSON does not abort the bind.
                val systemMessage = GsonUtils.fromJson(content.data, SystemMessage::class.java)
                // Views are looked up as nullable, so a layout lacking one of them is skipped
                // rather than failing.
                val title = helper.getViewOrNull<TextView>(R.id.tvTitle)
                val tvContent = helper.getViewOrNull<TextView>(R.id.tvContent)
                val layoutView = helper.getViewOrNull<View>(R.id.layoutContent)
                // A null title hides the view, and a present title is still hidden when its text
                // is null or empty.
                if (systemMessage.title == null) {
                    title?.visibility = View.GONE
                } else {
                    systemMessage.title?.let {
                        // With parameters, formatString first fills the text with them, and
                        // highlightKeywords then colors those same parameter strings blue600.
                        // Without parameters, the text is set as is.
                        if (!it.textParams.isNullOrEmpty()) {
                            val highlightText =
                                StringUtils.formatString(it.text, *it.textParams!!.toTypedArray())
                            title?.text = StringUtils.highlightKeywords(
                                highlightText,
                                it.textParams,
                                UiUtils.getColorCompat(R.color.blue600)
                            )
                        } else {
                            title?.text = it.text
                        }
                        title?.visibility = if (it.text.isNullOrEmpty()) View.GONE else View.VISIBLE
                    }
                }

                // Content follows the same rules as the title.
                if (systemMessage.content == null) {
                    tvContent?.visibility = View.GONE
                } else {
                    systemMessage.content?.let {
                        if (!it.textParams.isNullOrEmpty()) {
                            //透传的字段 为了下发高亮
                            val highlightText =
                                StringUtils.formatString(it.text, *it.textParams!!.toTypedArray())
                            tvContent?.text = StringUtils.highlightKeywords(
                                highlightText,
                                it.textParams,
                                UiUtils.getColorCompat(R.color.blue600)
                            )
                        } else {
                            tvContent?.text = it.text
                        }
                        tvContent?.visibility = if (it.text.isNullOrEmpty()) View.GONE else View.VISIBLE
                    }
                }

                // A listener is set only when a url exists and cleared otherwise, so a recycled view
                // does not keep the previous item's redirect.
                layoutView?.setOnClickListener(systemMessage.url?.let { redirectUrl ->
                    SingleClickListener(layoutView, 800) {
                        AppController.openUrl(context, redirectUrl)
                    }
                })
            }
        } catch (ignore: Exception) {
            ignore.printStackTrace()
        }
    }

    override fun getViewType(): Int {
        return 9
    }

    override fun useTipsUI(): Boolean {
        return true
    }

    // Ignores repeated clicks within delayMillis; checkable views always pass through
    class SingleClickListener(
        private val targetView: View,
        private val delayMillis: Long,
        private val block: () -> Unit
    ) : View.OnClickListener {

        /**
         * The last click time is stored per target view through ClickThrottle. With delayMillis
         * 800 and a last click at 1000 ms, a click at 1500 ms (gap 500) is ignored, while one at
         * 1900 ms (gap 900) runs and records 1900.
         */
        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            val lastClickTime = ClickThrottle.getLastClickTime(targetView)
            if (currentTime - lastClickTime > delayMillis || targetView is Checkable) {
                // The time is recorded before block runs, so a block that throws still starts a
                // new throttle window; its Throwable is logged and not rethrown.
                ClickThrottle.setLastClickTime(targetView, currentTime)
                try {
                    block()
                } catch (ignore: Throwable) {
                    LogUtils.logThrowable("singleClick", ignore, false)
                }
            }
        }
    }


}
