/*
 * Full-size retry panel that inflates its own layout, colors it for the H5StatusBgMode given to
 * show, and forwards refresh-button taps to a single OnRetryListener. Taps less than 600 ms after
 * the last accepted tap are dropped. onHide, also run on detach, clears the listener and sets the
 * view GONE, so a listener has to be set again after each hide.
 */
package com.norvarix.lib.library.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.norvarix.lib.library.R
import com.norvarix.lib.library.view.wheelLib.H5StatusBgMode

import statusview.Hideable

/**
 * h5重试视图
 */
@SuppressLint("ViewConstructor")
class H5RetryView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) :
    FrameLayout(context, attributeSet, defStyleAttr), Hideable {

    /**
     * Time in milliseconds of the last tap passed to the listener; starting at 0 lets the first
     * tap always pass the 600 ms check.
     */
    private var lastClickTime: Long = 0

    fun interface OnRetryListener {
        fun onRetry()
    }

    private var retryListener: OnRetryListener? = null
    /**
     * These lookups run on first use, which happens in init after addView, so they find the views
     * in the inflated layout.
     */
    private val btRefresh by lazy { findViewById<FrameLayout>(R.id.btRefresh) }
    private val flNotOpen by lazy { findViewById<FrameLayout>(R.id.flNotOpen) }
    private val itvNotOpen by lazy { findViewById<TextView>(R.id.itvNotOpen) }
    private val tvNotOpen by lazy { findViewById<TextView>(R.id.tvNotOpen) }
    private val tvNotClickTip by lazy { findViewById<TextView>(R.id.tvNotClickTip) }
    private val tvRefresh by lazy { findViewById<TextView>(R.id.tvRefresh) }


    init {
        // Inflated without attaching and then added explicitly, so the layout root becomes a child
        // of this FrameLayout.
        val rootView =
            LayoutInflater.from(context).inflate(R.layout.view_h5_retry_refresh, this, false)
        addView(rootView)
        btRefresh.setOnClickListener {
            handleRetryClick()
        }
    }


    /**
     * LIGHT_MODE gives a white background with dark texts and a dark button. DIALOG_MODE differs
     * from DARK_MODE only in the root background. Any other mode value gets exactly the DARK_MODE
     * colors.
     */
    private fun setLightMode(h5StatusBgMode: H5StatusBgMode) {
        if (h5StatusBgMode == H5StatusBgMode.LIGHT_MODE) {
            setBackgroundColor(ContextCompat.getColor(context, R.color.white))
            flNotOpen.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.color_000000_03
                )
            )
            itvNotOpen.setTextColor(ContextCompat.getColor(context, R.color.color_000000_90))
            tvNotOpen.setTextColor(ContextCompat.getColor(context, R.color.color_000000_90))
            tvNotClickTip.setTextColor(ContextCompat.getColor(context, R.color.color_000000_60))

            btRefresh.setBackgroundColor(ContextCompat.getColor(context, R.color.color_000000_90))
            tvRefresh.setTextColor(ContextCompat.getColor(context, R.color.color_FFFFFF_90))
        } else if (h5StatusBgMode == H5StatusBgMode.DARK_MODE) {
            setBackgroundColor(ContextCompat.getColor(context, R.color.color_1a1a1a))
            flNotOpen.setBackgroundColor(ContextCompat.getColor(context, R.color.color_FFFFFF_10))
            itvNotOpen.setTextColor(ContextCompat.getColor(context, R.color.color_FFFFFF_90))
            tvNotOpen.setTextColor(ContextCompat.getColor(context, R.color.color_FFFFFF_90))
            tvNotClickTip.setTextColor(ContextCompat.getColor(context, R.color.color_FFFFFF_60))

            btRefresh.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
            tvRefresh.setTextColor(ContextCompat.getColor(context, R.color.color_000000_90))
        } else if (h5StatusBgMode == H5StatusBgMode.DIALOG_MODE) {
            setBackgroundColor(ContextCompat.getColor(context, R.color.color_000000_60))
            flNotOpen.setBackgroundColor(ContextCompat.getColor(context, R.color.color_FFFFFF_10))
            itvNotOpen.setTextColor(ContextCompat.getColor(context, R.color.color_FFFFFF_90))
            tvNotOpen.setTextColor(ContextCompat.getColor(context, R.color.color_FFFFFF_90))
            tvNotClickTip.setTextColor(ContextCompat.getColor(context, R.color.color_FFFFFF_60))

            btRefresh.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
            tvRefresh.setTextColor(ContextCompat.getColor(context, R.color.color_000000_90))
        } else {
            setBackgroundColor(ContextCompat.getColor(context, R.color.color_1a1a1a))
            flNotOpen.setBackgroundColor(ContextCompat.getColor(context, R.color.color_FFFFFF_10))
            itvNotOpen.setTextColor(ContextCompat.getColor(context, R.color.color_FFFFFF_90))
            tvNotOpen.setTextColor(ContextCompat.getColor(context, R.color.color_FFFFFF_90))
            tvNotClickTip.setTextColor(ContextCompat.getColor(context, R.color.color_FFFFFF_60))

            btRefresh.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
            tvRefresh.setTextColor(ContextCompat.getColor(context, R.color.color_000000_90))

        }
    }



    /**
     * Does nothing after onHide, because onHide has set the listener to null.
     */
    private fun handleRetryClick() {
        if (isRapidClick()) {
            return
        }
        retryListener?.onRetry()

    }

    /**
     * Rejected taps leave lastClickTime unchanged. For taps at 1000, 1400 and 1700 ms, the 1400
     * tap is dropped (400 < 600) and the 1700 tap passes (700 since 1000), becoming the new
     * reference.
     */
    private fun isRapidClick(): Boolean {
        val curClickTime =
            System.currentTimeMillis()   //记录系统此时的时间，调用系统时间的函数
        if ((curClickTime - lastClickTime) < 600) {
            return true
        }
        // 否则记录此次点击时间，以便后面的判断，如果在上面的地方已经return就不用记录了
        lastClickTime = curClickTime
        return false
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        onHide()
    }

    /**
     * The listener is cleared even when the view is already hidden, and the visibility check makes
     * repeated calls change nothing more.
     */
    override fun onHide() {
        this.retryListener = null
        if (visibility == VISIBLE) {
            visibility = GONE
        }
    }

    /**
     * 设置重试监听
     * @param onRetryListener OnRetryListener
     */
    fun setOnRetryListener(onRetryListener: OnRetryListener) {
        this.retryListener = onRetryListener

    }

    /**
     * Only VISIBLE counts as showing; INVISIBLE and GONE both return false.
     */
    fun isShowing(): Boolean {
        return visibility == VISIBLE
    }

    /**
     * Colors are reapplied on every call, even when already visible. Only GONE is switched to
     * VISIBLE, so an INVISIBLE view stays INVISIBLE.
     */
    override fun show(mode: H5StatusBgMode) {
        setLightMode(mode)
        if (visibility == GONE) {
            visibility = VISIBLE
        }
    }
}
