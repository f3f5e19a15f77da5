package com.norvarix.premlive.base.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 * Bottom sheet whose layout (getLayoutResId()) is a data binding layout: the binding is made when
 * the view is created, and subclasses set up their views in [initView].
 */
abstract class BaseBindingBottomSheetDialogFragment<B : ViewDataBinding> : SuperBottomSheetDialogFragment() {
    protected lateinit var binding: B

    @CallSuper
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Both assertions throw if the layout is missing or is not a data binding layout.
        binding = DataBindingUtil.bind<B>(super.onCreateView(inflater, container, savedInstanceState)!!)!!
        return binding.root
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /** Runs once the binding and its views exist. */
    open fun initView() {}
}
