/*
 * Inflates the live screen's data-binding layout as its content view; it registers no observers.
 */
package com.norvarix.premlive.ui.live

import android.view.View
import androidx.databinding.DataBindingUtil
import com.norvarix.premlive.R
import com.norvarix.premlive.base.ui.fragment.BaseMainFragment
import databinding.AppFragmentLiveBinding

class LiveFragment : BaseMainFragment() {
    private lateinit var binding: AppFragmentLiveBinding

    override fun initContentView(): View {
        // Inflated with a null parent and no attach, so the returned root takes no layout params
        // from a container.
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.app_fragment_live, null, false)
        return binding.root

    }

    override fun initObserver() {

    }
}
