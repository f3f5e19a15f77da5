// Stand-in for the SuperTitleBar view (com.garrilix.titlebar), the one class of that title bar
// library missing beside its copied files: a bar 48dp high with a left button, a centred title and
// a right icon button. The left button shows a placeholder back image; the right one shows only
// while it has an icon.
package com.garrilix.titlebar

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

open class SuperTitleBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val leftView = ImageView(context)
    private val titleView = TextView(context)
    private val rightView = ImageView(context)

    init {
        val size = context.dip2px(48f).toInt()
        minimumHeight = size
        leftView.scaleType = ImageView.ScaleType.CENTER_INSIDE
        leftView.setImageResource(R.drawable.titlebar_back_placeholder)
        addView(leftView, LayoutParams(size, size, Gravity.START or Gravity.CENTER_VERTICAL))
        titleView.maxLines = 2
        addView(titleView, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        rightView.visibility = GONE
        addView(rightView, LayoutParams(size, size, Gravity.END or Gravity.CENTER_VERTICAL))
    }

    fun setOnLeftTitleClickListener(listener: OnLeftClickListener?) {
        leftView.setOnClickListener(listener?.let { l -> OnClickListener { l.onLeftClick(it) } })
    }

    fun setOnRightTitleClickListener(listener: OnRightClickListener?) {
        rightView.setOnClickListener(listener?.let { l -> OnClickListener { l.onRightClick(it) } })
    }

    fun setRightIcon(icon: Drawable?) {
        rightView.setImageDrawable(icon)
        rightView.visibility = if (icon == null) GONE else VISIBLE
    }
}
