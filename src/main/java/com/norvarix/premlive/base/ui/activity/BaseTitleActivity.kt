/*
 * Wraps each subclass screen in a shared title bar: after super.onCreate, base_activity is bound
 * as the content view, initTitle supplies the title and the view from initContentView is added to
 * contentFrame. The other methods change the bar through the stored binding, so they work only
 * after onCreate.
 */
package com.norvarix.premlive.base.ui.activity

import android.os.Bundle
import android.view.View
import androidx.annotation.ColorInt
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.norvarix.premlive.base.R
import com.norvarix.premlive.base.utils.ScreenUtils
import app.binding3.BaseActivityBinding

abstract class BaseTitleActivity : BaseActivity() {

    /** 通用标题栏 */
    private lateinit var baseBinding: BaseActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast holds only while getRootLayoutId returns base_activity.
        baseBinding = createRootLayout() as BaseActivityBinding
        baseBinding.setTitle(initTitle())
        baseBinding.contentFrame.addView(initContentView())
    }

    /**
     * Takes a color int and paints both secondPanel and footerLayout; setBackgroundColor paints
     * secondPanel alone.
     */
    fun setBackgroundResource(@ColorInt color: Int) {
        baseBinding.secondPanel.setBackgroundColor(color)
        baseBinding.footerLayout.setBackgroundColor(color)
    }

    fun setBackgroundColor(color: Int) {
        baseBinding.secondPanel.setBackgroundColor(color)
    }

    /**
     * The height is in dp and goes through ScreenUtils.dp2px before firstPanel is resized.
     */
    fun setLineHeight(height: Int) {
        baseBinding.setSelected(true)
        val layoutParams = baseBinding.firstPanel.layoutParams
        layoutParams.height = ScreenUtils.dp2px(height)
        baseBinding.firstPanel.layoutParams = layoutParams
    }

    override fun setTitleColor(@ColorInt color: Int) {
        baseBinding.footerText.setTextColor(color)
    }

    /**
     * Each call appends another view to thirdPanel.
     */
    fun addRightTitleView(rightView: ViewDataBinding) {
        baseBinding.thirdPanel.visibility = View.VISIBLE
        baseBinding.thirdPanel.addView(rightView.root)
    }

    fun addRightTitleView(rightView: View?) {
        baseBinding.thirdPanel.visibility = View.VISIBLE
        baseBinding.thirdPanel.addView(rightView)
    }

    fun getRootLayoutId(): Int {
        return R.layout.base_activity
    }

    fun createRootLayout(): ViewDataBinding {
        return DataBindingUtil.setContentView<ViewDataBinding>(this, getRootLayoutId())
    }

    /**
     * 初始化标题
     */
    abstract fun initTitle(): String?
    /**
     * 初始化内容
     */
    abstract fun initContentView(): View?
}
