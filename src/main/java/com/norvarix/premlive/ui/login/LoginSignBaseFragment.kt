/*
 * Hosts the login flow in a ViewPager2 whose only page is a lazily created
 * LoginSignUpCodeFragment. Swiping and overscroll are turned off. The binding is inflated in
 * onCreateView and cleared in onDestroy. onViewCreated shifts the root up by the status bar height
 * before setting up the pager. back and cancel both pop the parent fragment manager's back stack.
 */
package com.norvarix.premlive.ui.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.binding2.LoginSignBaseBinding
import com.norvarix.premlive.R
import com.norvarix.premlive.base.ui.fragment.BaseFragment
import com.norvarix.premlive.base.utils.KeyboardChangeObserver
import com.norvarix.premlive.base.utils.ScreenUtils
import adapter.LoginPagerAdapter
import com.norvarix.premlive.base.utils.setTopMargin as setTopOffset

/**
 * 登录
 */
class LoginSignBaseFragment : BaseFragment() {
    companion object {
        fun newInstance(): LoginSignBaseFragment {
            return LoginSignBaseFragment()
        }
    }

    private var _binding: LoginSignBaseBinding? = null
    /**
     * Throws if it is used before onCreateView or after onDestroy clears _binding.
     */
    private val binding get() = _binding!!

    private var keyboardHandler: KeyboardChangeObserver? = null

    /**
     * Created once on first access, so the pager always reuses the same instance.
     */
    private val codeFragment by lazy { LoginSignUpCodeFragment() }

    private val fragments by lazy {
        arrayListOf<Fragment>(codeFragment)
    }

    private fun initView() {
        binding.viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER)


        // With user input off, pages can change only in code.
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.adapter = LoginPagerAdapter(this, fragments)
        // The callback body is empty, so page selection triggers no action.
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
            }
        })
    }

    fun back() {
        parentFragmentManager.popBackStack()
    }

    fun cancel() {
        parentFragmentManager.popBackStack()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent, so the view is not attached to the container here; the
        // fragment manager attaches the returned root.
        _binding = DataBindingUtil.inflate(layoutInflater, R.layout.app_fragment_login_sign_base, null, false)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the keyboard listener, if one exists, before dropping the reference.
        keyboardHandler?.unregisterLayoutListener()
        keyboardHandler = null
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A negative top margin equal to the status bar height pulls the content up under the
        // status bar.
        binding.root.setTopOffset(-ScreenUtils.getStatusBarHeight(activity))
        initView()
    }
}
