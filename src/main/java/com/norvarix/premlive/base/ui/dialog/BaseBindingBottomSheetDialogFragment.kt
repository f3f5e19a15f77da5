/*
 * Lets bottom sheet subclasses work with a typed data binding instead of raw views. onCreateView
 * binds the view that the superclass's onCreateView returns, keeps the binding and hands back its
 * root. onViewCreated then calls initView and onInitialize in that order. A subclass sets a fixed
 * expanded height by overriding getDialogHeight, whose value answers the superclass's
 * getFixedHeight.
 */
package com.norvarix.premlive.base.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Bottom sheet whose layout (getLayoutResId()) is a data binding layout: the binding is made when
 * the view is created, and subclasses set up their views in [initView].
 */
abstract class BaseBindingBottomSheetDialogFragment<B : ViewDataBinding> : SuperBottomSheetDialogFragment() {
    /**
     * Set in onCreateView; reading it before then throws UninitializedPropertyAccessException.
     */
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
        onInitialize()
    }

    /** Runs once the binding and its views exist. */
    open fun initView() {}

    /** Runs after [initView], for subclasses that set up their views here. */
    open fun onInitialize() {}

    /** The sheet's behavior, or null before the dialog holds its sheet. */
    protected val bottomSheetBehavior: BottomSheetBehavior<View>?
        @JvmName("sheetBehavior") get() = getBottomSheetBehavior()

    /** Expanded height in pixels, or -1 to keep the layout's own height. */
    protected open fun getDialogHeight(): Int = -1

    /**
     * With no override this returns -1, so the layout's own height is kept.
     */
    override fun getFixedHeight(): Int = getDialogHeight()
}
