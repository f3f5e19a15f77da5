/*
 * Dialog base that binds the layout inflated by BaseDialogFragment to a data binding of type B,
 * which subclasses reach as binding, and unbinds it when the view is destroyed. On start it
 * applies a configurable dim amount, 0.6 by default, and gives the window a transparent background
 * so that only the layout's own shape shows.
 */
package com.norvarix.premlive.base.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.norvarix.premlive.base.R

/**
 * Base dialog implementation to wrap the Android [DialogFragment].
 */
abstract class BaseBindingDialog<B : ViewDataBinding> : BaseDialogFragment() {
    protected lateinit var binding: B

    override fun getTheme(): Int = R.style.BottomDialog

    private var dimAmount = 0.6f

    open fun getDimAmount() = dimAmount

    open fun setDimAmount(amount: Float) {
        dimAmount = amount
    }

    @CallSuper
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Both !! throw unless the inflated layout is a data binding layout.
        binding = DataBindingUtil.bind<B>(super.onCreateView(inflater, container, savedInstanceState)!!)!!
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        try {
            binding.unbind()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setDimAmount(getDimAmount())
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }
}
