/*
 * Button-like frame layout that inflates a text view and a shade view, reads radius, text, size
 * and color attributes, then starts in a disabled look. Its enabled state is switched either at
 * once by applyEnabledState or by animateEnabled. animateEnabled runs a 300 ms animator whose
 * frames call applyBackground and applyTextColor. Both paths share enabledState to skip repeat
 * calls, and a running animator is cancelled before a new one starts or when the view is detached.
 */
package com.norvarix.lib.library.component.layout

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.qmuiteam.qmui.layout.QMUIFrameLayout
import com.norvarix.lib.library.R
import kotlin.math.abs

class LoginPressButtonLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : QMUIFrameLayout(context, attrs, defStyleAttr) {

    /**
     * Resolved on first read, which happens in init after inflate; a read before inflate would
     * look up a child that does not exist yet.
     */
    private val tvTextLazy = lazy {
        findViewById<TextView>(R.id.tvText)
    }
    private val shadeViewLazy = lazy {
        findViewById<View>(R.id.vShade)
    }

    private val mTvText: TextView
        get() = tvTextLazy.value

    private val mShadeView: View
        get() = shadeViewLazy.value

    private val argbEvaluatorLazy = lazy {
        ArgbEvaluator()
    }

    private val argbEvaluator: ArgbEvaluator
        get() = argbEvaluatorLazy.value

    //---按钮的相关参数---
    private var radius: Int = 0
    private var text: String? = ""
    private var textColor: Int = 0
    private var shaderColor: Int = 0
    @ColorRes
    private var primaryColorRes = R.color.primary600
    /**
     * Null only until init sets it to false. Both switching methods compare against it and return
     * early when the requested state already holds.
     */
    private var enabledState: Boolean? = null
    private var animator: ValueAnimator? = null

    @ColorRes
    private var disabledBackgroundColorRes = R.color.darkDark10
    @ColorRes
    private var enabledTextColorRes = R.color.rankWhite1000
    @ColorRes
    private var disabledTextColorRes = R.color.darkDark20
    //---按钮的相关参数---

    init {
        LayoutInflater.from(context).inflate(R.layout.view_login_press_button_layout, this)

        val array = context.obtainStyledAttributes(attrs, R.styleable.PressButtonLayout)
        radius = array.getDimensionPixelSize(R.styleable.PressButtonLayout_radius, 0)
        text = array.getString(R.styleable.PressButtonLayout_text)
        val textSize = array.getDimension(R.styleable.PressButtonLayout_textSize, 0f)
        // Missing color attributes fall back to the disabled text and disabled background colors.
        textColor = array.getColor(R.styleable.PressButtonLayout_textColor, ContextCompat.getColor(context, disabledTextColorRes))
        shaderColor = array.getColor(R.styleable.PressButtonLayout_pressShadeColor, ContextCompat.getColor(context, disabledBackgroundColorRes))
        array.recycle()

        setRadius(radius)
        setText(text)
        setTextColor(textColor)
        // getDimension returns pixels, so the size is applied in px; a missing attribute reads as
        // 0 and keeps the size from the inflated layout.
        if (textSize > 0) {
            mTvText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        }

        // Ends in the disabled look with enabledState false, so a first call with true switches
        // while a first call with false returns early.
        clearShadeBackground()
        setBackgroundColor(ContextCompat.getColor(context, disabledBackgroundColorRes))
        setTextColor(ContextCompat.getColor(context, disabledTextColorRes))
        enabledState = false
        this.isEnabled  = false
    }

    fun setShaderBackgroundColor(@ColorInt shaderBackgroundColor: Int) {
        this.shaderColor = shaderBackgroundColor
        mShadeView.setBackgroundColor(this.shaderColor)
    }

    fun setText(text: String?) {
        // Null is stored as an empty string, and an empty string leaves the text view's current
        // text unchanged.
        this.text = text ?: ""
        if (!this.text.isNullOrEmpty()) {
            mTvText.text = this.text
        }
    }

    fun setTextColor(@ColorInt textColor: Int) {
        this.textColor = textColor
        mTvText.setTextColor(this.textColor)
    }

    /**
     * Uses the TextView default unit, sp, unlike the px size applied in init.
     */
    fun setTextSize(textSize: Float) {
        mTvText.setTextSize(textSize)
    }

    private fun clearShadeBackground() {
        mShadeView.background = null
    }

    /**
     * The background jumps straight to the pressed drawable or the disabled color on every frame;
     * only the text color is blended.
     */
    private fun applyBackground(fraction: Float, enabled: Boolean) {
        if (enabled){
            setBackgroundResource(R.drawable.bg_press_btn)
        } else {
            setBackgroundColor(ContextCompat.getColor(context, disabledBackgroundColorRes))
        }
    }

    private fun applyTextColor(fraction: Float, enabled: Boolean) {
        // Blends from the opposite state's text color to the target one. For example, enabling at
        // fraction 0.5 puts each ARGB channel halfway between the disabled and enabled colors.
        val startColor = if (enabled) ContextCompat.getColor(context, disabledTextColorRes) else ContextCompat.getColor(context, enabledTextColorRes)
        val endColor = if (enabled) ContextCompat.getColor(context, enabledTextColorRes) else ContextCompat.getColor(context, disabledTextColorRes)
        val color = argbEvaluator.evaluate(fraction, startColor, endColor) as Int
        setTextColor(color)
    }

    fun getTextView(): TextView {
        return mTvText
    }

    /**
     * Instant switch without animation; enabledState is updated here too, so a later call with the
     * same value returns early.
     */
    fun applyEnabledState(enabled: Boolean){
        if (enabledState == enabled) return
        isEnabled = enabled
        enabledState = enabled
        if (enabled){
            setTextColor(ContextCompat.getColor(context, enabledTextColorRes))
            setBackgroundResource(R.drawable.bg_press_btn)
        } else {
            setTextColor(ContextCompat.getColor(context, disabledTextColorRes))
            setBackgroundColor(ContextCompat.getColor(context, disabledBackgroundColorRes))
        }
    }

    @JvmOverloads
    fun animateEnabled(enabled: Boolean) {
        // isEnabled changes at once, so touch handling matches the new state before the animation
        // ends. enabledState is set before the animator is built, so a repeated call during the
        // run returns early.
        if (enabledState == enabled) return
        isEnabled = enabled
        // Stops any earlier run so its listener no longer writes colors for the old target.
        cancelAnimator()
        enabledState = enabled
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 300
            addUpdateListener { animation ->
                val animatedFraction = animation.animatedValue as? Float
                if (animatedFraction != null) {
                    // Frames at or past 1 are drawn as exactly 1, so the last frame lands on the
                    // target text color.
                    val fraction = abs(animatedFraction)
                    if (fraction == 0f) {
                        applyBackground(0f, enabled)
                        applyTextColor(0f, enabled)
                    } else if (fraction >= 1f) {
                        applyBackground(1f, enabled)
                        applyTextColor(1f, enabled)
                    } else {
                        applyBackground(fraction, enabled)
                        applyTextColor(fraction, enabled)
                    }
                } else {
                    // Only reached if the animated value is not a Float; the background is set to
                    // the target and the text color is left as it is.
                    if (enabled){
                        setBackgroundResource(R.drawable.bg_press_btn)
                    } else {
                        setBackgroundColor(ContextCompat.getColor(context, disabledBackgroundColorRes))
                    }
                }
            }
            interpolator = AccelerateDecelerateInterpolator()
            start()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the animator so no frames keep running for a detached view.
        cancelAnimator()
    }

    private fun cancelAnimator() {
        // Cancels the animator and drops the reference; with no animator this does nothing.
        animator?.run {
            addUpdateListener(null)
            cancel()
            animator = null
        }
    }
}
