/*
 * Reports whether the soft keyboard is shown, and its height, for a window's decor view to an
 * OnStateChangedListener. On API 30 and above the height comes from window insets on every
 * dispatch. Below that, a global layout listener compares the visible display frame with the first
 * height it measured. The older path reports only changes, tracked in lastHeight, while the insets
 * path reports on every dispatch. removeLayoutListener detaches only the older path's listener.
 */
package com.norvarix.premlive.video.helper

import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.norvarix.premlive.base.utils.ScreenUtils as ScreenUtils2
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.max

class KeyboardHeightHelper(private val decorView: View?) {
    companion object {
        val TAG: String = "KeyboardFXXKer"

        /**
         * bottomHeight starts as the ime() bottom inset. When navigationBars() are visible with a
         * positive bottom, that inset is subtracted and the result is floored at 0. For example,
         * ime 900 with bars 120 reports (true, 780), and a hidden keyboard with ime 0 gives max(0,
         * -120) = 0, reported as (false, 0). The listener must be non-null, and insets are
         * returned unconsumed.
         */
        private fun onApplyInsets(onSoftKeyboardStateChangeListener: OnStateChangedListener?, view: View?, insets: WindowInsetsCompat): WindowInsetsCompat {
            val softKeyboardType = WindowInsetsCompat.Type.navigationBars()
            val navigationBarType = WindowInsetsCompat.Type.ime()
            var bottomHeight = insets.getInsets(navigationBarType).bottom
            val simeHeight = insets.getInsets(softKeyboardType).bottom

            val isSoftKeyboardShow = insets.isVisible(softKeyboardType)
            // 两类insets底部高度相减，得到键盘高度
            if (isSoftKeyboardShow && (simeHeight > 0)) {
                bottomHeight = max(0, bottomHeight - simeHeight)
            }
            onSoftKeyboardStateChangeListener!!.onStateChanged(bottomHeight != 0, bottomHeight)
            return insets
        }

        /**
         * 底部键盘监听
         */
        private fun checkKeyboardHeight(
            decorView: View?,
            helper: KeyboardHeightHelper,
            initialScreenHeight: Ref.IntRef,
            navigationBarHeight: Int,
            onSoftKeyboardStateChangeListener: OnStateChangedListener
        ) {
            decorView!!.getWindowVisibleDisplayFrame(helper.visibleFrame)
            // The first layout pass fixes the reference height. It is kept in an IntRef so that it
            // persists across callbacks of the same registration.
            if (initialScreenHeight.element == 0) {
                initialScreenHeight.element = helper.visibleFrame.height()
            }

            // visibleFrame只能获取到显示部分，计算方式应用总的窗口高度 - 内容高度 - 导航条高度 = 键盘高度
            var keyBoardHeight = initialScreenHeight.element - helper.visibleFrame.height()
            val absHeight =  abs(keyBoardHeight)
            // A difference equal to the navigation bar height is treated as the bar appearing or
            // hiding rather than as a keyboard. The reference shifts by that amount and 0 is
            // reported. For example, reference 2000, visible 1880 and bar 120 move the reference
            // to 1880.
            if (absHeight == navigationBarHeight) {
                initialScreenHeight.element =
                    initialScreenHeight.element - keyBoardHeight
                keyBoardHeight = 0
            }
            // Negative differences, where the visible area has grown past the reference, are
            // dropped, and unchanged heights are not reported again. For example, reference 2000
            // with visible 1200 reports (true, 800).
            if (helper.lastHeight != keyBoardHeight && keyBoardHeight >= 0) {
                helper.lastHeight = keyBoardHeight
                onSoftKeyboardStateChangeListener.onStateChanged(keyBoardHeight != 0, keyBoardHeight)
            }
        }
    }

    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Starts at -1 so that the first measured height, usually 0, is still reported.
     */
    private var lastHeight = -1

    private val visibleFrame: Rect = Rect()

    fun removeLayoutListener() {
        if (decorView != null && layoutListener != null) {
            decorView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        }
    }

    fun registerListener(onSoftKeyBoardStateChangeListener: OnStateChangedListener) {
        decorView ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Replaces any insets listener set earlier on decorView.
            ViewCompat.setOnApplyWindowInsetsListener(decorView) { _: View?, insets: WindowInsetsCompat ->
                onApplyInsets(
                    onSoftKeyBoardStateChangeListener, decorView, insets
                )
            }
        } else {
            // Each registration measures its own reference height from scratch.
            val initialScreenHeight = Ref.IntRef()
            val navigationBarHeight = ScreenUtils2.getNavigationBarHeight(decorView.context)
            // Detaches the listener from an earlier call so only one is active; lastHeight is
            // kept.
            removeLayoutListener()
            layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
                checkKeyboardHeight(
                    decorView, this, initialScreenHeight,
                    navigationBarHeight, onSoftKeyBoardStateChangeListener
                )
            }
            decorView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        }
    }
}
