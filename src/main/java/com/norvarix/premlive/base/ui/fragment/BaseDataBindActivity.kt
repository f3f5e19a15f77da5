/*
 * Activity base that sets a data-binding layout as the content view and lets subclasses add view
 * setup. In onCreate the layout is inflated into binding, then onInitView runs, then the
 * fits-system-windows flag is applied. The binding is unbound in onDestroy.
 */
package com.norvarix.premlive.base.ui.fragment

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.norvarix.premlive.base.ui.activity.BaseActivity

abstract class BaseDataBindActivity<B : ViewDataBinding> : BaseActivity() {

    /**
     * 绑定的布局文件
     *
     * @return -1：未绑定
     */
    @LayoutRes
    protected open fun getLayoutResId(): Int {
        // Subclasses must override this with a real layout, because onCreate passes the value
        // straight to setContentView.
        return -1
    }

    lateinit var binding: B
        protected set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(
            this,
            getLayoutResId()
        )
        // Setting the activity as lifecycle owner lets LiveData used in binding expressions update
        // the views while the activity is active.
        binding.lifecycleOwner = this
        // This runs after binding is assigned, so overrides can use it safely.
        onInitView()
        binding.root.fitsSystemWindows = fitsSystemWindows()
    }

    /**
     * 视图初始化方法
     */
    protected open fun onInitView() {

    }

    override fun onDestroy() {
        super.onDestroy()
        // The binding is unbound after super.onDestroy so it does not keep its views after the
        // activity ends.
        binding.unbind()
    }

    protected open fun fitsSystemWindows(): Boolean {
        return true
    }
}
