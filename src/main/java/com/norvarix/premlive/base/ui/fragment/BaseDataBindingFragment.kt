/*
 * Fragment base that inflates a data-binding layout and delays view setup until the first resume
 * after each view creation. onCreateView fills binding, and onResume calls dispatchVisit(true).
 * The first such call runs onInitView, then onViewListener, then applies fitsSystemWindows.
 * onDestroyView clears the flags and unbinds, so a view recreated from the back stack is set up
 * again on its next resume.
 */
package com.norvarix.premlive.base.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

abstract class BaseDataBindingFragment<B : ViewDataBinding> : BaseFragment() {

    /**
     * 绑定的布局文件
     *
     * @return 布局文件
     */
    abstract fun getLayoutResId(): Int

    protected open fun fitsSystemWindows(): Boolean {
        return true
    }

    protected lateinit var binding: B

    protected open fun onInitView() {
        //视图初始化方法
    }

    protected open fun onViewListener() {
        //对外开放的方法
    }

    /**
     * Becomes true once setup has run for the current view and guards against running it on later
     * resumes.
     */
    private var isViewFirstVisit: Boolean = false //自身页面第一次被用户可见状态

    /**
     * Set to true on resume and to false on destroy; nothing in this class sets it false on pause.
     */
    var currentVisitStatus: Boolean = false

    private fun onViewFirstVisible() {
        onInitView()
        onViewListener()
        binding.root.fitsSystemWindows = fitsSystemWindows()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    @CallSuper
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is inflated with the fragment's own layoutInflater, not the inflater parameter,
        // and without attaching it to the container, as onCreateView requires.
        val contentView: View = layoutInflater.inflate(getLayoutResId(), container, false)
        binding = DataBindingUtil.bind(contentView)!!
        return binding.root
    }

    override fun onDestroy() {
        currentVisitStatus = false
        isViewFirstVisit = false
        super.onDestroy()
    }

    override fun onDestroyView() {
        currentVisitStatus = false
        // Resetting here makes a recreated view run onViewFirstVisible again.
        isViewFirstVisit = false
        super.onDestroyView()
        try {
            // Failures while unbinding are printed and not rethrown, so view teardown still
            // finishes.
            binding.unbind()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        dispatchVisit(true)
    }

    private fun dispatchVisit(visible: Boolean) {
        this.currentVisitStatus = visible
        if (currentVisitStatus && !isViewFirstVisit) {
            isViewFirstVisit = true
            onViewFirstVisible()
        }
    }
}
