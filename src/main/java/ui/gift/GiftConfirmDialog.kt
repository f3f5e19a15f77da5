/*
 * A centered dialog with confirm, cancel and toggle views: confirm runs the caller's runnable and
 * then dismisses, while cancel only dismisses. The toggle keeps its on/off state in the icon
 * view's text-selectable flag, repaints the icon to match and persists the new state under
 * "quick_gift_no_more_confirm". Each handler applies the same time-based throttle through
 * ClickThrottle and logs any thrown error instead of propagating it.
 */
package ui.gift

import android.content.Context
import android.widget.Checkable
import click.ClickThrottle
import com.norvarix.premlive.base.ui.dialog.CenterDialog
import com.norvarix.premlive.im.R
import app.binding4.GiftConfirmBinding
import logging.LogUtils
import logging.MmkvStore

class GiftConfirmDialog(
    context: Context,
    val confirmRunnable: Runnable
) : CenterDialog(context) {
    /**
     * Declared before the init block so the binding already exists when setContentView runs.
     */
    private var binding = GiftConfirmBinding.inflate(layoutInflater)

    init {
        setContentView(binding.root)
        bindClickListeners()
    }

    // Each listener ignores repeated clicks within 800 ms, except on checkable views
    private fun bindClickListeners() {
        val confirmView = binding.confirmText
        confirmView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // With the last recorded click at 1000 ms, a click at 1700 ms (700 apart) is ignored
            // and one at 1801 ms passes.
            if (currentTimeMillis - ClickThrottle.getLastClickTime(confirmView) > 800L || confirmView is Checkable) {
                // Recorded before the action runs, so a failing action still starts the throttle
                // window.
                ClickThrottle.setLastClickTime(confirmView, currentTimeMillis)
                try {
                    confirmRunnable.run()
                    // Skipped if the runnable throws, which leaves the dialog open after the error
                    // is logged.
                    dismiss()
                } catch (e: Throwable) {
                    LogUtils.logThrowable("singleClick", e, false)
                }
            }
        }

        val dismissView = binding.cancelText
        dismissView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ClickThrottle.getLastClickTime(dismissView) > 800L || dismissView is Checkable) {
                ClickThrottle.setLastClickTime(dismissView, currentTimeMillis)
                try {
                    dismiss()
                } catch (e: Throwable) {
                    LogUtils.logThrowable("singleClick", e, false)
                }
            }
        }

        val toggleView = binding.checkIcon
        toggleView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ClickThrottle.getLastClickTime(toggleView) > 800L || toggleView is Checkable) {
                ClickThrottle.setLastClickTime(toggleView, currentTimeMillis)
                try {
                    // Holds the state from before this click, and the flag is flipped right after,
                    // so true here means the toggle is turning off.
                    val enableConfirm = binding.checkIcon.isTextSelectable
                    binding.checkIcon.setTextIsSelectable(!enableConfirm)
                    if (enableConfirm) {
                        binding.checkIcon.text = context.getString(R.string.icon_e909)
                        binding.checkIcon.setTextColor(context.resources.getColor(R.color.primary_text_color_30))
                    } else {
                        binding.checkIcon.text = context.getString(R.string.icon_e90b)
                        binding.checkIcon.setTextColor(context.resources.getColor(R.color.primary600))
                    }
                    // Stores the new state, so true means the icon now shows the primary-colored
                    // glyph.
                    MmkvStore.putBoolean2("quick_gift_no_more_confirm", !enableConfirm)
                } catch (e: Throwable) {
                    LogUtils.logThrowable("singleClick", e, false)
                }
            }
        }
    }
}
