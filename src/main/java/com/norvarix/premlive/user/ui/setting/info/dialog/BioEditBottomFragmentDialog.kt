/*
 * Lets the user edit their bio in a full-height bottom sheet. It prefills the field from the user
 * info in FeatureConfigHolder, keeps a live character count, and sends the trimmed text through
 * the view model when the subtitle is tapped. Any emission from upDataInfoLiveData closes the
 * sheet. A soft-input listener keeps the count label above the keyboard, and it is unregistered
 * both in dismiss and in onDestroyView.
 */
package com.norvarix.premlive.user.ui.setting.info.dialog

import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import app.binding.BindingAdapters
import click.singleClick as clickWithDuration
import com.norvarix.premlive.base.ui.dialog.BaseBindingBottomSheetDialogFragment
import com.norvarix.premlive.base.utils.KeyboardUtils
import com.norvarix.premlive.base.utils.ScreenUtils
import com.norvarix.premlive.base.utils.ktx.intDpToPx as dpToPxInt
import com.norvarix.premlive.base.utils.ktx.getFragmentColor
import com.norvarix.premlive.user.R
import com.norvarix.premlive.user.data.request.UserUpDateInfoRequest
import com.norvarix.premlive.user.ui.viewModel.UserUpDataInfoViewModel
import config.FeatureConfigHolder
import databinding.DialogBindingBase

class BioEditBottomFragmentDialog : BaseBindingBottomSheetDialogFragment<DialogBindingBase>() {

    private val viewModel: UserUpDataInfoViewModel by lazy { applicationViewModel(
        UserUpDataInfoViewModel::class.java
    ) }
    override fun getLayoutResId(): Int = R.layout.user_dialog_boi_edit

    override fun getDialogHeight(): Int = ScreenUtils.getScreenHeight(context)

    override fun onInitialize() {
        super.onInitialize()
        // Runs before the TextWatcher is attached, so setText does not reach the watcher and the
        // initial count is set directly instead.
        prefillSignature() // 预填充数据并展示键盘
        BindingAdapters.setStateBackground(
            binding.titleBar.root,
            color = getFragmentColor(R.color.rankDark800),
            ltCorner = 16,
            rtCorner = 16
        )
        // The sheet opens expanded and cannot be dragged away, so the close icon and the save path
        // are the only ways out.
        bottomSheetBehavior?.setSkipCollapsed(true)
        bottomSheetBehavior?.setHideable(false)
        // 设置标题栏
        binding.titleBar.titleText.text = getString(R.string.base_bio)

        binding.titleBar.iconText.clickWithDuration {
            dismiss()
        }
        binding.titleBar.subtitleText.clickWithDuration {
            // Leading and trailing whitespace is trimmed before sending, and the sheet stays open
            // until the view model reports back.
            viewModel.upMyDataInfo(UserUpDateInfoRequest(signature = binding.etBio.text?.trim().toString()))
        }

        binding.etBio.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Counts the raw text, so spaces still to be trimmed are included.
                showCharCount(s.toString().length)
            }
        })

        // Any value closes the sheet, since the observer ignores what is emitted.
        viewModel.upDataInfoLiveData.observe(viewLifecycleOwner) {
            dismiss()
        }

        KeyboardUtils.registerSoftInputChangedListener(requireActivity()) { height ->
            val params = binding.tvCharCount.layoutParams as ViewGroup.MarginLayoutParams
            // A keyboard 800 px tall gives a bottom margin of 800 px plus 50 dp in pixels.
            params.bottomMargin = height + 50.dpToPxInt()
            binding.tvCharCount.layoutParams = params
        }
    }

    /**
     * 隐藏软键盘
     */
    private fun hideKeyboard() {
        KeyboardUtils.hideSoftInput(requireActivity())
        KeyboardUtils.toggleSoftInputIfShown(requireActivity())
        binding.etBio.isFocusable = true
        binding.etBio.isFocusableInTouchMode = true
        KeyboardUtils.hideSoftInput(binding.etBio)
        KeyboardUtils.unregisterSoftInputChangedListener(requireActivity())
    }

    /**
     * Hides the keyboard and drops the listener before the sheet goes away.
     */
    override fun dismiss() {
        hideKeyboard()
        super.dismiss()
    }

    override fun onDestroyView() {
        // Unregisters again for teardown that does not pass through dismiss.
        KeyboardUtils.unregisterSoftInputChangedListener(requireActivity())
        super.onDestroyView()
    }

    /**
     * 预填充签名数据并弹起键盘
     */
    private fun prefillSignature() {
        binding.etBio.apply {
            findFocus()
            isFocusableInTouchMode = true
            requestFocus()
            setText(FeatureConfigHolder.getInstance().userInfo.basicInfo.signature)
            // Puts the cursor at the end, and a null signature gives length 0.
            setSelection(FeatureConfigHolder.getInstance().userInfo.basicInfo.signature.orEmpty().length)
            showCharCount(FeatureConfigHolder.getInstance().userInfo.basicInfo.signature.orEmpty().length)
            // The keyboard is requested 200 ms after the focus request, not at once.
            postDelayed(
                {
                    KeyboardUtils.showSoftInput(binding.etBio)
                },
                200
            )
        }

    }

    /**
     * 统计字数
     */
    private fun showCharCount(count: Int) {
        binding.tvCharCount.text =
            String.format(
                getString(R.string.user_boi_count_statistics),
                count.toString()
            )
    }
}
