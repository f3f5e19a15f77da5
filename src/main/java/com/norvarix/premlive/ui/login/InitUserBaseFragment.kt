/*
 * Base for the profile-setup fragments. Each subclass supplies a layout id and gets a data binding
 * that is inflated in onCreateView and bound to the view lifecycle. Each also gets the host
 * activity's shared UserInitViewModel.
 */
package com.norvarix.premlive.ui.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.norvarix.premlive.base.ui.fragment.BaseFragment

abstract class InitUserBaseFragment<T : ViewDataBinding> : BaseFragment() {

    protected val viewModel: UserInitViewModel by lazy {
        val activity = requireActivity()
        ViewModelProvider(activity)[UserInitViewModel::class.java]
    }

    private var _binding: T? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    protected val binding: T get() = _binding!!

    abstract val layoutResId: Int

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DataBindingUtil.inflate(layoutInflater, layoutResId, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment keeps no view references once its view is destroyed.
        _binding = null
    }
}
