/*
 * Builds a settings row by inflating a fixed layout into this FrameLayout, then setting it up once
 * from the setting_item attributes. Those attributes give the title text and color, and decide
 * which of the right-side text, arrow and switch are shown. After construction, callers reach the
 * right text view and the switch through the read-only properties, and change the red marker and
 * switch state through the setters. The child views are looked up lazily, so the first lookup,
 * which happens in init, triggers the inflation.
 */
package com.norvarix.premlive.base.view.setting

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.norvarix.premlive.base.R
import com.norvarix.premlive.base.utils.ktx.getColor
import com.norvarix.premlive.base.view.wedgit.SwitchButton

@SuppressLint("CustomViewStyleable")
class SettingItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with this view as root attaches the layout's children here and returns this view,
     * so the later lookups search this item's own children.
     */
    private val layout by lazy {
        LayoutInflater.from(context).inflate(R.layout.base_layout_setting_item, this)
    }

    private val ivSwitch by lazy {
        layout.findViewById<SwitchButton>(R.id.ivSwitch)
    }

    private val ivRed by lazy {
        layout.findViewById<ImageView>(R.id.ivRed)
    }

    private val tvRightText by lazy {
        layout.findViewById<TextView>(R.id.tvRightText)
    }

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.setting_item)
        val tvTitle = layout.findViewById<TextView>(R.id.tvTitle)
        val tvRightTextView = layout.findViewById<TextView>(R.id.tvRightText)
        val ivRightArrow = layout.findViewById<TextView>(R.id.itvRightArrow)

        tvTitle.text = ta.getString(R.styleable.setting_item_title)
        tvTitle.setTextColor(
            ta.getColor(
                R.styleable.setting_item_titleColor,
                context.getColor(R.color.primary_text_color_90)
            )
        )

        // Hiding the right side takes priority over isShowSwitch. If the right side is shown but
        // the switch flag is false, only the right text is set and visibilities stay as the layout
        // defines them.
        if (!ta.getBoolean(R.styleable.setting_item_isShowRightView, true)) {
            tvRightTextView.visibility = View.GONE
            ivRightArrow.visibility = View.GONE
            ivSwitch.visibility = View.GONE
        } else {
            tvRightTextView.text = ta.getString(R.styleable.setting_item_rightText)
            if (ta.getBoolean(R.styleable.setting_item_isShowSwitch, false)) {
                tvRightTextView.visibility = View.GONE
                ivRightArrow.visibility = View.GONE
                ivSwitch.visibility = View.VISIBLE
                ivSwitch.setCheck(ta.getBoolean(R.styleable.setting_item_isSwitch, false))
            }
        }

        ta.recycle()
    }

    /**
     * This is the same view that init filled from rightText, since both lookups use the same id.
     */
    val rightTextView: TextView
        get() {
            return tvRightText
        }

    val switchView: SwitchButton
        get() {
            return ivSwitch
        }

    fun setShowRed(isShow: Boolean) {
        ivRed.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    fun setSwitchChecked(isSwitch: Boolean) {
        ivSwitch.setCheck(isSwitch)
    }
}
