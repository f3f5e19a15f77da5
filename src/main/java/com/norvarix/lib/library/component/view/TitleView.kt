/*
 * Builds a title bar from a data-binding layout, fills its title text, icon texts and colors from
 * XML attributes, and makes the back icon finish the host Activity. The public setters change the
 * title or recolor the texts afterward, working through the binding created during construction.
 */
package com.norvarix.lib.library.component.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.norvarix.lib.library.R
import databinding.ViewTitleBinding

class TitleView : ConstraintLayout {

    /**
     * Set once in initView; the setters use safe calls, so they do nothing if inflation returned
     * null.
     */
    private var binding: ViewTitleBinding? = null

    /**
     * Every constructor funnels into the three-argument one, so initView runs once per instance.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(attrs)
    }

    private fun initView(attrs: AttributeSet?) {
        // attachToRoot true adds the inflated layout as a child of this view.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_title, this, true)
        // The root's height becomes the status bar height, or 0 when that lookup fails.
        binding?.titleRoot?.layoutParams?.height = getStatusBarHeight()
        // Without attributes, as from the one-argument constructor, text and colors keep the
        // layout's values while the height and back listener are still set.
        if (binding != null && attrs != null && context != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleView)
            // getText yields null for an absent attribute, which leaves the text empty.
            binding!!.titleText.text = typedArray.getText(R.styleable.TitleView_titleText)
            binding!!.titleText.setTextColor(
                typedArray.getColor(
                    R.styleable.TitleView_titleTextColor,
                    resources.getColor(R.color.primary_text_color_90)
                )
            )
            binding!!.backIcon.setTextColor(
                typedArray.getColor(
                    R.styleable.TitleView_backIcon2TextColor,
                    resources.getColor(R.color.primary_text_color_90)
                )
            )
            binding!!.functionalIcon1.text = typedArray.getText(R.styleable.TitleView_functionalIcon1Text)
            binding!!.functionalIcon1.setTextColor(
                typedArray.getColor(
                    R.styleable.TitleView_functionalIcon1TextColor,
                    resources.getColor(R.color.primary_text_color_90)
                )
            )
            binding!!.functionalIcon2.setTextColor(
                typedArray.getColor(
                    R.styleable.TitleView_functionalIcon2TextColor,
                    resources.getColor(R.color.primary_text_color_90)
                )
            )
            binding!!.functionalIcon2.text = typedArray.getText(R.styleable.TitleView_functionalIcon2Text)
            typedArray.recycle()
        }

        binding?.backIcon?.setOnClickListener { onBackClick(this, it) }
    }

    companion object {

        /**
         * The safe cast makes this do nothing when the context is not itself an Activity, such as
         * a wrapped context.
         */
        private fun onBackClick(titleView: TitleView, view: View) {
            ((titleView.context) as? Activity)?.finish()
        }
    }


    /**
     * 含义：得到系统的标题状态栏的高度
     * @return 得到系统的标题状态栏的高度
     */
    fun getStatusBarHeight(): Int {
        var statusBarHeight = 0
        try {
            // getIdentifier returns 0 when the platform dimen is missing, and the size lookup then
            // throws, so the catch yields 0.
            val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            statusBarHeight = context.resources.getDimensionPixelSize(resourceId)
        } catch (e: Exception) {
            statusBarHeight = 0
        }

        return statusBarHeight
    }

    fun setTitle(title: String?) {
        // A null title clears the text.
        binding?.titleText?.text = title
    }

    /**
     * 改变图标文字颜色

     * @param color
     */
    fun setTitleTextColor(color: Int) {
        // One color goes to the back icon, both functional icons and the title alike.
        binding?.backIcon?.setTextColor(color)
        binding?.functionalIcon1?.setTextColor(color)
        binding?.functionalIcon2?.setTextColor(color)
        binding?.titleText?.setTextColor(color)
    }
}
