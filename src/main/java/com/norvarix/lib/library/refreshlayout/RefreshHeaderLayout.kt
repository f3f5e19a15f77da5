/*
 * A SmartRefreshLayout header that inflates its data-bound layout into itself and shows a looping
 * Lottie loading animation inside that layout's container. When the refresh state leaves None,
 * onStateChanged builds the animation view once and afterwards only replays it. onFinish stops it.
 * The other callbacks have empty bodies, so drag distance and colours do not affect the header.
 */
package com.norvarix.lib.library.refreshlayout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.norvarix.lib.library.R
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import com.scwang.smart.refresh.layout.api.RefreshLayout as AppContextHolder
import com.scwang.smart.refresh.layout.api.RefreshHeader as CommonUtils
import com.scwang.smart.refresh.layout.api.RefreshKernel
import binding.RefreshHeaderBinding

class RefreshHeaderLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), CommonUtils {

    /**
     * Inflated with attachToParent true during construction, so the layout is already a child of
     * this header before any callback runs.
     */
    private val binding: RefreshHeaderBinding =
        DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.layout_refresh_header,
            this,
            true
        )

    /**
     * Stays null until the first state change out of None.
     */
    private var loadingAnimation: LottieAnimationView? = null

    override fun getView(): View = this

    /**
     * Translate moves the header together with the content as the user pulls.
     */
    override fun getSpinnerStyle() = SpinnerStyle.Translate

    override fun onStartAnimator(
        refreshLayout: AppContextHolder,
        height: Int,
        maxDragHeight: Int
    ) {

    }

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {

    }

    override fun onStateChanged(
        refreshLayout: AppContextHolder,
        oldState: RefreshState,
        newState: RefreshState
    ) {

        // The animation starts only on a transition out of None. For example, None to
        // PullDownToRefresh plays it, while PullDownToRefresh to ReleaseToRefresh changes nothing.
        if (oldState == RefreshState.None) {
            if (loadingAnimation == null) {
                // The view is built lazily on the first refresh and reused afterwards; the else
                // branch only calls playAnimation() again.
                loadingAnimation = LottieAnimationView(context).apply {
                    setAnimation("lottie/loading.json")
                    // Loops without end until onFinish calls cancelAnimation().
                    repeatCount = LottieDrawable.INFINITE
                    playAnimation()
                    // Fills the whole container, whose size comes from layout_refresh_header.
                    binding.container.addView(
                        this,
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT
                    )
                }
            } else {
                loadingAnimation?.playAnimation()
            }
        }
    }

    override fun onFinish(refreshLayout: AppContextHolder, success: Boolean): Int {
        loadingAnimation?.cancelAnimation()
        // Returning 0 asks the refresh layout for no extra delay before it closes the header.
        return 0
    }

    override fun setPrimaryColors(vararg colors: Int) {

    }

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {

    }

    override fun onMoving(
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        height: Int,
        maxDragHeight: Int
    ) {

    }

    override fun onReleased(
        refreshLayout: AppContextHolder,
        height: Int,
        maxDragHeight: Int
    ) {

    }

    /**
     * Horizontal drags are not supported, which matches the empty onHorizontalDrag.
     */
    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }
}
