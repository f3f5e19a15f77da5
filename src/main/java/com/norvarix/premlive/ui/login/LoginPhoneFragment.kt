/*
 * A login screen where the user chooses a region and types a phone number, which is checked and
 * then confirmed in a dialog before this fragment is swapped for LoginSignBaseFragment. The region
 * can come from the device MCC, from a default, or from a country dialog. Every region choice goes
 * through the activity-scoped LoginViewModel's regionLiveData, whose observer stores it as
 * selectedRegion, rebinds the layout and loads its image. Text edits reach the static
 * onTextChanged through PhoneTextWatcher, and SoftInputHelper reports keyboard open and close,
 * which drives the clear icon and scrolling. Delayed Runnables are cached in fields so onDestroy
 * can remove them before the binding is dropped.
 */
package com.norvarix.premlive.ui.login

import app.stats.EventTracker
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.norvarix.premlive.R
import com.norvarix.premlive.base.helper.AssetsHelper
import com.norvarix.premlive.base.ui.activity.BaseActivity
import com.norvarix.premlive.base.ui.fragment.BaseLazyFragment
import com.norvarix.premlive.base.utils.DeviceUtils
import com.norvarix.premlive.base.utils.FragmentUtils
import com.norvarix.premlive.base.utils.ImageUtils
import com.norvarix.premlive.base.utils.KeyboardUtils
import com.norvarix.premlive.base.utils.StringUtils
import com.norvarix.premlive.base.utils.UiUtils
import com.norvarix.premlive.base.utils.ktx.intDpToPx as dpToPxInt
import com.norvarix.premlive.base.utils.ktx.getFragmentColor
import com.norvarix.premlive.base.utils.ktx.setViewCorners
import com.norvarix.premlive.base.utils.ktx.showDialogSafely
import click.singleClick
import com.norvarix.premlive.base.view.wedgit.SpannableTextBuilder
import com.norvarix.premlive.modelFactory.LoginRepository
import com.norvarix.premlive.modelFactory.LoginViewModel
import com.norvarix.premlive.modelFactory.ViewModelFactory
import app.binding2.LoginPhoneBinding
import com.norvarix.premlive.base.utils.ScreenUtils as DensityUtils
import keyboard.SoftInputHelper
import logging.LogUtils

/**
 * Implements OnConfirmClickListener so the confirm dialog shown by gotoNext can call back into
 * onConfirmClick.
 */
class LoginPhoneFragment : BaseLazyFragment(), LoginPhoneConfirmDialog.OnConfirmClickListener {
    private var _binding: LoginPhoneBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroy nulls _binding, which is why the
     * delayed Runnables check _binding first.
     */
    private val mBinding: LoginPhoneBinding get() = _binding!!
    /**
     * Set by the SoftInputHelper callback; it decides whether the close icon only hides the
     * keyboard or finishes the activity.
     */
    private var isKeyBoardPopup = false
    private var viewTreeListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Set when the user picks a region in the dialog, so setCountryByMcc's result does not replace
     * that choice.
     */
    private var isSelectRegionCode = false

    /**
     * Strips every leading zero, so "00123" becomes "123", then puts the cursor after the last
     * digit; "000" becomes empty and no selection is set.
     */
    private fun clearZeroStart() {
        mBinding.phoneInput.text?.toString()?.apply {
            if (this.startsWith("0")) {
                mBinding.phoneInput.setText(trimStart('0'))
                mBinding.phoneInput.text?.apply {
                    if (isNotEmpty() && mBinding.phoneInput.length() > 0) {
                        mBinding.phoneInput.setSelection(mBinding.phoneInput.length())
                    }
                }
            }
        }
    }

    companion object {
        fun newInstance(): LoginPhoneFragment {
            return LoginPhoneFragment()
        }

        /** Each edit of the phone field, as PhoneTextWatcher hands it on. */
        @JvmStatic
        fun onTextChanged(fragment: LoginPhoneFragment, editable: Editable?) = fragment.mBinding.run {
            // The forgot link is shown only while the field is null or empty.
            forgotText.isVisible = editable.isNullOrEmpty()
            // The first edit after a rejected leading-zero number hides the error tip and restores
            // the normal border.
            if (hintText.isVisible) {
                hintText.visibility = View.GONE
                phoneInput.setBackgroundResource(R.drawable.shape_dark900_55dp)
            }
            val isEmpty = TextUtils.isEmpty(editable)
            // The login button is enabled only when there is text, and the clear icon follows the
            // same rule.
            loginButton.animateEnabled(!isEmpty)
            if (isEmpty) {
                wechatIcon.visibility = View.GONE
            } else {
                wechatIcon.visibility = View.VISIBLE
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val window = this.activity?.window
        // The listener returned by attach is kept so onDestroy can remove it from the decor view's
        // tree observer; the callback records the keyboard state, then refreshes the icon and
        // scroll.
        viewTreeListener = window?.let {
            SoftInputHelper.attach(
                it,
                mBinding.loginButton,
                mBinding.phoneFrame,
                mBinding.phoneInput,
                12.dpToPxInt(),
                true
            ) { isOpen, _ ->
                isKeyBoardPopup = isOpen
                setKeyBoardChange()
            }
        }
        // Runs before onObserver, yet a region set synchronously by setCountryByMcc is not lost,
        // because LiveData hands its latest value to an observer when it attaches.
        initView()
        onObserver()
    }

    /**
     * Scoped to the hosting LoginPhoneActivity, so the fragment shares that activity's
     * LoginViewModel; the cast throws under any other host.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            activity as LoginPhoneActivity,
            ViewModelFactory(LoginRepository())
        )[LoginViewModel::class.java]
    }

    /**
     * Cached so the same instance that was posted can later be removed.
     */
    private var hideRunnable: Runnable? = null
    private var scrollRunnable: Runnable? = null

    private var showKeyRunnable: Runnable? = null

    private fun initView() {
        // The close-icon glyph depends on whether the locale is right-to-left.
        if (UiUtils.isRtlLocale()) {
            mBinding.closeIcon.text = StringUtils.getString(R.string.icon_e901)
        } else {
            mBinding.closeIcon.text = StringUtils.getString(R.string.icon_e900)
        }

        setCountryByMcc()

        mBinding.logoImage.setViewCorners(DensityUtils.dp2px(activity, 2.0))

        // With the keyboard up, a press only hides it; a later press finishes the activity.
        mBinding.closeIcon.singleClick {
            if (isKeyBoardPopup) {
                KeyboardUtils.hideSoftInput(mBinding.phoneInput)
            } else {
                activity?.finish()
            }
        }
        mBinding.wechatIcon.singleClick { mBinding.phoneInput.setText("") }
        mBinding.codeFrame.singleClick { KeyboardUtils.hideSoftInput(mBinding.phoneInput) }
        mBinding.formContainer.singleClick { KeyboardUtils.hideSoftInput(mBinding.phoneInput) }
        mBinding.loginButton.singleClick {
            EventTracker.logEventName("login_phone_number_next_click")
            gotoNext()
        }
        // Opens the country dialog only when the host is a BaseActivity; a pick sets
        // isSelectRegionCode and then posts the region to regionLiveData.
        mBinding.footerContainer.singleClick {
            UiUtils.hideKeyboard(activity)
            if (activity is BaseActivity) {
                val dialog = SelectCountryDialog((activity as BaseActivity)) {
                    isSelectRegionCode = true
                    viewModel.regionLiveData.value = it
                }
                dialog.show()
            }
        }

        mBinding.hintText.singleClick {
            clearZeroStart()
        }
        // The tip has two spans, a red invalid-format message and a blue correct action; tapping
        // it runs clearZeroStart.
        SpannableTextBuilder(mBinding.hintText)
            .appendText(
                StringUtils.getString(R.string.base_invalid_phone_format), getFragmentColor(R.color.red600)
            )
            .appendText(" ")
            .appendText(
                StringUtils.getString(R.string.base_correct), getFragmentColor(R.color.blue600)
            )
            .applyText()
        mBinding.phoneInput.addTextChangedListener(PhoneTextWatcher(this))

        // The keyboard is raised 300 ms after setup, through the cached Runnable that onDestroy
        // cancels.
        mBinding.phoneInput.postDelayed(getShowKeyRunnable(), 300)
    }

    /**
     * Drops the field as well, so the next getHideRunnable builds a new instance.
     */
    private fun removeHideCallBack() {
        hideRunnable?.let { mBinding.agreementLayout.removeCallbacks(it) }
        hideRunnable = null
    }

    /**
     * Creates one Runnable lazily and reuses it; dismissLoadingDialog is skipped once the view is
     * gone.
     */
    private fun getHideRunnable(): Runnable {
        if (hideRunnable == null) {
            hideRunnable = Runnable {
                if (_binding != null) {
                    dismissLoadingDialog()
                }
            }
        }
        return hideRunnable!!
    }

    private fun getScrollRunnable(): Runnable? {
        if (scrollRunnable == null) {
            scrollRunnable = Runnable {
                if (_binding != null) mBinding.scrollContainer.fullScroll(130)
            }
        }
        return scrollRunnable
    }

    private fun scrollBottom() {
        if (_binding == null) {
            return
        }
        // Scrolls 100 ms after each keyboard change, and not at all once the binding is gone.
        mBinding.scrollContainer.postDelayed(getScrollRunnable(), 100)
    }

    private fun getShowKeyRunnable(): Runnable {
        if (showKeyRunnable == null) {
            showKeyRunnable = Runnable {
                if (_binding != null)
                    KeyboardUtils.showSoftInput(mBinding.phoneInput)
            }
        }
        return showKeyRunnable!!
    }

    private fun onObserver() {
        // On each emission the region is stored, the layout is rebound, and the image is loaded
        // from its imgFileUrl.
        viewModel.regionLiveData.observe(viewLifecycleOwner) {
            LogUtils.logInfo("isVerifyOldPhone-observe", "regionCode=${it.regionCode}")
            viewModel.selectedRegion = it
            mBinding.setViewModel(viewModel)
            ImageUtils.loadImage(mBinding.logoImage, viewModel.selectedRegion.imgFileUrl)
        }
        // Binds once right away, before any region has been emitted.
        mBinding.setViewModel(viewModel)
    }

    /**
     * An empty field does nothing; for example, "0123" shows the error tip, "123" gives the
     * too-short toast, and "12345" opens the confirm dialog with the region image URL, the
     * selectedRegion code and the number.
     */
    private fun gotoNext() {
        val phoneNumber = mBinding.phoneInput.text?.toString() ?: ""
        val phoneNumberLength = phoneNumber.length
        if (phoneNumberLength == 0) {
            return
        }
        // Scheduled before validation, so rejected attempts also hide the loading dialog after one
        // second.
        mBinding.agreementLayout.postDelayed(getHideRunnable(), 1000)
        viewModel.regionText.value = phoneNumber
        KeyboardUtils.hideSoftInput(requireActivity())
        // A leading zero is rejected; the error tip offers to strip it
        if (phoneNumber.startsWith("0")) {
            mBinding.hintText.visibility = View.VISIBLE
            mBinding.phoneInput.setBackgroundResource(R.drawable.shape_dark900_55dp_ff5533_border)
            return
        }
        // The length counts characters, not only digits.
        if (phoneNumber.isNotEmpty() && phoneNumber.length < 5) {
            showToast(getString(R.string.base_phone_length_invalid))
            return
        }
        showDialogSafely(LoginPhoneConfirmDialog.newInstance(
            viewModel.regionLiveData.value?.imgFileUrl,
            viewModel.selectedRegion.regionCode,
            mBinding.phoneInput.text?.toString()
        ), childFragmentManager)
    }

    // Picks the region whose MCC matches the device, unless the user already chose one
    private fun setCountryByMcc() {
        // With an MCC of null or "1", no lookup is made: a manual choice is kept, and otherwise
        // the default region is posted.
        val mcc = DeviceUtils.getMcc(context)
        if (mcc == null || mcc == "1") {
            if (isSelectRegionCode) {
                LogUtils.logInfo(
                    "LoginPhoneFragment", "mcc 为空 已手动选择 regionCode"
                )
            } else {
                val result = LoginViewModel.getDefaultRegion()
                LogUtils.logInfo(
                    "LoginPhoneFragment",
                    "mcc 为空 使用默认= ${result.regionCode}"
                )
                viewModel.regionLiveData.value = result
            }
            return
        }
        // A null list leaves the region unchanged; otherwise the first region with a matching mcc
        // is used, or the default, unless the user has picked one by the time the list arrives.
        AssetsHelper.instance.fetchRegionList { regionList ->
            if (regionList != null) {
                if (isSelectRegionCode) {
                    LogUtils.logInfo(
                        "LoginPhoneFragment", "获取默认的regionCode结果 已手动选择 regionCode"
                    )
                } else {
                    val result = regionList.find { it.mcc == mcc } ?: LoginViewModel.getDefaultRegion()
                    LogUtils.logInfo(
                        "LoginPhoneFragment", "获取默认的regionCode结果= $result"
                    )
                    viewModel.regionLiveData.value = result
                }
            }
        }
    }

    /**
     * While the keyboard is open, the clear icon shows only when there is text; once it closes,
     * the icon is always hidden; both cases scroll to the bottom.
     */
    private fun setKeyBoardChange() {
        if (isKeyBoardPopup) {
            if (TextUtils.isEmpty(mBinding.phoneInput.text)) {
                mBinding.wechatIcon.visibility = View.GONE
            } else {
                mBinding.wechatIcon.visibility = View.VISIBLE
            }
        } else {
            mBinding.wechatIcon.visibility = View.GONE
        }
        scrollBottom()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflated with a null parent and no attaching; the root is returned for the fragment to
        // host.
        _binding = DataBindingUtil.inflate(layoutInflater, R.layout.app_fragment_login_phone, null, false)
        mBinding.setLifecycleOwner(viewLifecycleOwner)
        return mBinding.root
    }

    /**
     * The lazy-visibility hooks of BaseLazyFragment are left empty here.
     */
    override fun onFirstUserVisible() {}

    override fun onUserVisible() {}

    override fun onUserInvisible() {}

    /**
     * Each removal goes through mBinding, so all of them must come before _binding is set to null.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewTreeListener?.let { viewtreeListener ->
            activity?.window?.decorView?.viewTreeObserver?.let {
                it.removeOnGlobalLayoutListener(viewtreeListener)
            }
        }
        viewTreeListener = null
        showKeyRunnable?.let { mBinding.phoneInput.removeCallbacks(it) }
        showKeyRunnable = null
        scrollRunnable?.let { mBinding.scrollContainer.removeCallbacks(it) }
        scrollRunnable = null
        removeHideCallBack()
        mBinding.phoneInput.release()
        _binding = null
    }

    /**
     * Replaces this fragment in login_frame_layout with LoginSignBaseFragment, tagged by its
     * simple class name, then reports the click.
     */
    override fun onConfirmClick() {
        FragmentUtils.switchFragmentWithAnimation(
            requireActivity().supportFragmentManager,
            R.id.login_frame_layout,
            this@LoginPhoneFragment,
            LoginSignBaseFragment.newInstance(),
            LoginSignBaseFragment::class.java.simpleName
        )
        EventTracker.reportPlatformClick(3, 2)
    }

    fun onEditClick() {
        // Not cancelled in onDestroy, so it checks _binding first in case the view is gone
        // 300 ms later.
        mBinding.phoneInput.postDelayed({
            if (_binding != null) {
                KeyboardUtils.showSoftInput(mBinding.phoneInput)
                // Puts the cursor at the end of the text, or at 0 when the text is null.
                mBinding.phoneInput.setSelection(mBinding.phoneInput.text?.toString()?.length ?: 0)
            }
        }, 300)
    }
}
