/*
 * Shows a drop-down list of three filter options under an anchor view and reports the picked mode
 * through a callback. show() inflates the binding, opens the PopupWindow, then wires the clicks
 * and highlights the current mode. The mode lives in the companion object, so it carries over from
 * one popup to the next. A click calls the callback only when the mode changes, then dismisses the
 * popup.
 */
package com.norvarix.premlive.ui.explore

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import click.singleClick
import com.norvarix.premlive.R
import com.norvarix.premlive.base.utils.ktx.intDpToPx as dpToPxInt
import app.binding2.ExploreDialogBinding

class FilterPopup(
    private val anchorView: View,
    val callback: (selectedMode: Int) -> Unit
) {
    companion object {

        // Shared by all popup instances; 0 is the default option.
        private var selectedMode: Int = 0

        /**
         * Mode 1 or 2 is returned as is, and mode 0 gives null. For example, mode 2 returns 2.
         */
        fun getSelectedModeIfSet(): Int? = when (selectedMode) {
            1, 2 -> selectedMode
            else -> null
        }
    }

    private lateinit var binding: ExploreDialogBinding

    private var popupWindow: PopupWindow? = null

    /**
     * Greys all three options, then makes only the selected one white. Mode 1 highlights tvThird
     * and mode 2 highlights tvSecond.
     */
    private fun updateTextColors() {
        binding.tvFirst.setTextColor(
            ContextCompat.getColor(
                binding.tvFirst.context,
                R.color.color_FFFFFF_40
            )
        )
        binding.tvSecond.setTextColor(
            ContextCompat.getColor(
                binding.tvSecond.context,
                R.color.color_FFFFFF_40
            )
        )
        binding.tvThird.setTextColor(
            ContextCompat.getColor(
                binding.tvThird.context,
                R.color.color_FFFFFF_40
            )
        )
        when (selectedMode) {
            1 -> binding.tvThird.setTextColor(
                ContextCompat.getColor(
                    binding.tvThird.context,
                    R.color.white
                )
            )

            2 -> binding.tvSecond.setTextColor(
                ContextCompat.getColor(
                    binding.tvSecond.context,
                    R.color.white
                )
            )

            else -> binding.tvFirst.setTextColor(
                ContextCompat.getColor(
                    binding.tvFirst.context,
                    R.color.white
                )
            )
        }
    }

    private fun bindClickListeners() {
        // Views map to modes as tvFirst to 0, tvThird to 1 and tvSecond to 2. This mapping must
        // match updateTextColors.
        binding.tvFirst.singleClick {
            if (selectedMode != 0) {
                selectedMode = 0
                callback(selectedMode)
            }
            dismiss()
        }
        binding.tvThird.singleClick {
            if (selectedMode != 1) {
                selectedMode = 1
                callback(selectedMode)
            }
            dismiss()
        }
        binding.tvSecond.singleClick {
            if (selectedMode != 2) {
                selectedMode = 2
                callback(selectedMode)
            }
            dismiss()
        }

        // Colors are set once per show(). No later refresh is needed because every click dismisses
        // the popup.
        updateTextColors()
    }

    /**
     * Does nothing before show(), because popupWindow is still null then.
     */
    fun dismiss() {
        popupWindow?.dismiss()
    }

    fun show() {
        // binding is lateinit, so bindClickListeners and updateTextColors may only run after this
        // line.
        binding = ExploreDialogBinding.inflate(LayoutInflater.from(anchorView.context))
        val popupView: View = binding.root
        val width = LinearLayout.LayoutParams.WRAP_CONTENT
        val height = LinearLayout.LayoutParams.WRAP_CONTENT
        val popupWindow = PopupWindow(popupView, width, height)
        popupWindow.isOutsideTouchable = false
        popupWindow.isFocusable = true
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Places the popup just below the anchor, moved 81dp left of its left edge.
        popupWindow.showAsDropDown(
            anchorView,
            -81.dpToPxInt(),
            0
        )
        // Saved to the field so dismiss() can reach it, since the local value shadows the field.
        this.popupWindow = popupWindow

        bindClickListeners()
    }
}
