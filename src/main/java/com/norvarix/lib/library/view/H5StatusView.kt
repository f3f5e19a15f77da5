/*
 * Container that shows one full-size status child, either a loading view or a retry view, and
 * relays its callbacks to one OnStatusListener. Each show call removes the current children,
 * builds a fresh child and makes the container visible. hide tells the child to hide, removes it
 * and sets the container GONE.
 */
package com.norvarix.lib.library.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import com.norvarix.lib.library.view.wheelLib.H5StatusBgMode

import statusview.Hideable

/**
 * h5状态显示的容器
 */
@SuppressLint("ViewConstructor")
class H5StatusView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) :
    FrameLayout(context, attributeSet, defStyleAttr) {

    /**
     * onTimeOut has an empty default body, so a lambda that supplies only onRetry is enough.
     */
    fun interface OnStatusListener {
        fun onRetry()

        // 超时
        fun onTimeOut() {

        }
    }

    private var statusListener: OnStatusListener? = null

    private var currentView: Hideable? = null
    /**
     * After this the children are removed and the listener is null, so relayed callbacks reach
     * nobody.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        hide()
        this.statusListener = null

    }

    /**
     * 设置状态监听
     * @param listener OnStatusListener
     */
    fun setOnStatusListener(listener: OnStatusListener) {
        this.statusListener = listener

    }

    /**
     * An already GONE container returns at once and keeps its children and currentView.
     */
    fun hide() {

        if (visibility == GONE) return
        currentView?.onHide()
        if (childCount > 0) {
            removeAllViews()
        }
        if (visibility == VISIBLE) {
            visibility = GONE
        }
        currentView = null
    }

    @JvmOverloads
    fun showLoading(mode: H5StatusBgMode = H5StatusBgMode.LIGHT_MODE) {
        // The old child gets onHide before removal; for a retry view this clears its listener.
        currentView?.onHide()
        if (childCount > 0) {
            removeAllViews()
        }
        currentView = H5LoadingView(context)
        (currentView as H5LoadingView).setOnTimeOutListener(object :
            H5LoadingView.OnTimeOutListener {
            override fun onTimeOut() {
                statusListener?.onTimeOut()
            }
        })
        addView(currentView as H5LoadingView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        (currentView as H5LoadingView).show(mode)
        if (visibility == GONE) {
            visibility = VISIBLE
        }
    }

    fun isShowing(): Boolean {
        return visibility == VISIBLE
    }

    fun showRetry(mode: H5StatusBgMode) {
        // A retry view that is already visible is kept, along with its tap throttling, so repeated
        // calls do nothing.
        if ((currentView is H5RetryView) && (currentView as H5RetryView).isShowing()) {
            return
        }
        if (childCount > 0) {
            removeAllViews()
        }
        currentView = H5RetryView(context)
        (currentView as H5RetryView).setOnRetryListener(object : H5RetryView.OnRetryListener {
            override fun onRetry() {
                statusListener?.onRetry()
            }
        })
        addView(currentView as H5RetryView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        currentView?.show(mode)
        if (visibility == GONE) {
            visibility = VISIBLE
        }
    }
}
