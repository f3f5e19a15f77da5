/*
 * Shows a bottom sheet of actions for one conversation: pin or unpin, delete, and close. During
 * construction the lazy binding inflates the layout, the conversation's top flag is copied into
 * pin, the top button is labelled to match, and each button gets a throttled click listener. Pin
 * and delete clicks pass the wrapped data to the ConversationMoreListener and then dismiss the
 * dialog. Close only dismisses. The pin button and its divider are visible only when needPin is
 * true.
 */
package com.norvarix.premlive.im.conversation.dialog

import android.app.Activity
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.norvarix.premlive.base.ui.dialog.BottomDialog
import com.norvarix.premlive.base.utils.StringUtils
import com.norvarix.premlive.im.R
import com.norvarix.premlive.im.conversation.bean.UiConversationDataWrap
import app.binding4.ImDialogConversationMoreBinding
import logging.LogUtils
import click.ClickThrottle

class ConversationListItemDialog(
    act: Activity,
    val data: UiConversationDataWrap,
    private val needPin: Boolean,
    val conversationMoreListener: ConversationMoreListener
) : BottomDialog(act) {

    /**
     * Although lazy, this is first read in init, so the layout is inflated and set as content
     * while the dialog is still being constructed.
     */
    private val binding: ImDialogConversationMoreBinding by lazy {
        setContentBinding(R.layout.im_dialog_conversation_more) as ImDialogConversationMoreBinding
    }
    private val act = act
    /**
     * Pinned state is read once at construction, and a null conversation counts as unpinned. The
     * pin click sends the negation, so a pinned conversation (pin = true) produces
     * onPinToggled(false, data).
     */
    private var pin = false

    init {
        dimAmount = 0.6f
        binding.init()
    }

    private fun ImDialogConversationMoreBinding.init() {

        val conversation = data.uiConversationData.conversation
        if (conversation != null && conversation.isTop) {
            pin = true
            topButton.text = StringUtils.getString(R.string.im_cancle_top)
        } else {
            pin = false
            topButton.text = StringUtils.getString(R.string.im_pin_top)
        }

        // All three buttons use the same 800 ms window, and each keeps its last click time keyed
        // on its own view in ClickThrottle.
        topButton.setOnClickListener(PinClickListener(topButton, 800, this@ConversationListItemDialog))
        bottomButton.setOnClickListener(CloseClickListener(bottomButton, 800, this@ConversationListItemDialog))
        middleButton.setOnClickListener(DeleteClickListener(middleButton, 800, this@ConversationListItemDialog))

        // This branch changes only visibility. When the button is hidden, pin is still computed
        // and its listener is still attached.
        if (needPin) {
            divider.visibility = View.VISIBLE
            topButton.visibility = View.VISIBLE
        } else {
            divider.visibility = View.GONE
            topButton.visibility = View.GONE
        }
    }

    override fun dismiss() {
        super.dismiss()
    }

    class PinClickListener(
        private val targetView: View,
        private val throttleMillis: Long,
        private val dialog: ConversationListItemDialog
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            // With an 800 ms window, a last click at 1000 and a new click at 1500 differ by 500
            // and are ignored. A new click at 1900 differs by 900 and is accepted. Checkable views
            // bypass the window.
            val currentTime = System.currentTimeMillis()
            // Ignore clicks arriving within throttleMillis of the previous one
            if (currentTime - ClickThrottle.getLastClickTime(this.targetView) > throttleMillis
                || targetView is Checkable
            ) {
                // The time is stored before the callback runs, so a click whose callback throws
                // still starts a new window.
                ClickThrottle.setLastClickTime(this.targetView, currentTime)
                try {
                    val textView = targetView as TextView
                    dialog.conversationMoreListener.onPinToggled(!dialog.pin, dialog.data)
                    // Dismiss follows the callback inside the try. If onPinToggled throws, the
                    // exception is logged and the dialog stays open.
                    dialog.dismiss()
                } catch (e: Throwable) {
                    LogUtils.logThrowable("singleClick", e, false)
                }
            }
        }
    }

    class DeleteClickListener(
        private val targetView: View,
        private val throttleMillis: Long,
        private val dialog: ConversationListItemDialog
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val currentTime = System.currentTimeMillis()
            // Ignore clicks arriving within throttleMillis of the previous one
            if (currentTime - ClickThrottle.getLastClickTime(this.targetView) > throttleMillis
                || targetView is Checkable
            ) {
                ClickThrottle.setLastClickTime(this.targetView, currentTime)
                try {
                    val textView = targetView as TextView
                    // As in the pin path, the callback runs first, and the dialog closes only if
                    // it returns normally.
                    dialog.conversationMoreListener.onDelete(dialog.data)
                    dialog.dismiss()
                } catch (e: Throwable) {
                    LogUtils.logThrowable("singleClick", e, false)
                }
            }
        }
    }

    class CloseClickListener(
        private val targetView: View,
        private val throttleMillis: Long,
        private val dialog: ConversationListItemDialog
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val currentTime = System.currentTimeMillis()
            // Ignore clicks arriving within throttleMillis of the previous one
            if (currentTime - ClickThrottle.getLastClickTime(this.targetView) > throttleMillis
                || targetView is Checkable
            ) {
                ClickThrottle.setLastClickTime(this.targetView, currentTime)
                try {
                    val textView = targetView as TextView
                    // Closing notifies no listener; it only dismisses the dialog.
                    dialog.dismiss()
                } catch (e: Throwable) {
                    LogUtils.logThrowable("singleClick", e, false)
                }
            }
        }
    }
}
