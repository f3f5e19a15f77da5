/*
 * Fragment base for navigation screens that inflates a data-binding layout and runs setup once per
 * view, on the first resume. The setup order is onInitView, onViewListener, onAfterInitialize,
 * onObserver, then fitsSystemWindows. isFirstLoadFragment tells whether this view belongs to a
 * fresh fragment instance. For example, onCreate sets it to true, so the first resume calls
 * onAfterInitialize(true). Navigating away calls onDestroyView, which clears it, so returning
 * without a new onCreate calls onAfterInitialize(false).
 */
package com.norvarix.premlive.base.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

abstract class BaseDataBindingNavFragment<B : ViewDataBinding> : BaseFragment() {
    lateinit var binding: B
        protected set
    private var isFirstLoadFragment = false
    private var isViewFirstVisit = false
    private var currentVisitStatus = false

    abstract fun getLayoutResId(): Int
    protected open fun fitsSystemWindows(): Boolean = true
    protected open fun onInitView() {}
    protected open fun onViewListener() {}
    protected open fun onObserver() {}
    protected open fun onAfterInitialize(isFirstLoad: Boolean) {}

    /**
     * This is public so outside code can run the subclass's post-initialise hook again with its
     * own flag.
     */
    fun afterInitialize(isFirstLoad: Boolean) {
        onAfterInitialize(isFirstLoad)
    }

    private fun onViewFirstVisible() {
        onInitView()
        onViewListener()
        afterInitialize(isFirstLoadFragment)
        // Observers are registered only after views, listeners and the after-init hook are ready.
        onObserver()
        binding.root.fitsSystemWindows = fitsSystemWindows()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is set only here, so true means the fragment object itself was just created.
        isFirstLoadFragment = true
    }

    @CallSuper
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val contentView: View = layoutInflater.inflate(getLayoutResId(), container, false)
        binding = DataBindingUtil.bind(contentView)!!
        return binding.root
    }

    override fun onDestroy() {
        currentVisitStatus = false
        isViewFirstVisit = false
        isFirstLoadFragment = false
        super.onDestroy()
    }

    override fun onDestroyView() {
        currentVisitStatus = false
        // Cleared with the view so any later view of the same instance reports a non-first load.
        isFirstLoadFragment = false
        isViewFirstVisit = false
        super.onDestroyView()
        try {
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
        currentVisitStatus = visible
        if (currentVisitStatus) {
            if (!isViewFirstVisit) {
                isViewFirstVisit = true
                onViewFirstVisible()
            }
        }
    }
}
