/*
 * Shows a full-height bottom sheet where the user edits their nickname and submits it through the
 * view model. The input is prefilled with the stored nickname, and a character count sits below
 * it. The title bar's icon closes the sheet, and its subtitle acts as the Done button. Each text
 * change recolours Done and updates the count. When the view model's update result arrives, the
 * sheet closes, and every close path hides the keyboard first.
 */
package com.norvarix.premlive.user.ui.setting.info.dialog

import android.text.Editable
import android.text.TextWatcher
import app.binding.BindingAdapters
import click.singleClick
import com.norvarix.premlive.base.ui.dialog.BaseBindingBottomSheetDialogFragment
import com.norvarix.premlive.base.utils.KeyboardUtils
import com.norvarix.premlive.base.utils.ScreenUtils
import com.norvarix.premlive.base.utils.ktx.getFragmentColor
import com.norvarix.premlive.user.R
import com.norvarix.premlive.user.data.request.UserUpDateInfoRequest
import com.norvarix.premlive.user.ui.viewModel.UserUpDataInfoViewModel
import config.FeatureConfigHolder
import databinding.ClearEditTextBinding

class NameEditBottomFragmentDialog : BaseBindingBottomSheetDialogFragment<ClearEditTextBinding>() {

    private val viewModel by lazy { applicationViewModel(UserUpDataInfoViewModel::class.java) }

    override fun getLayoutResId(): Int = R.layout.user_dialog_name_edit

    /**
     * Peek height is the screen height, so with collapsing skipped and hiding disabled below, the
     * sheet opens fully and cannot be swiped away.
     */
    override fun getPeekHeight(): Int =
        ScreenUtils.getScreenHeight(context)

    override fun initView() {
        super.initView()

        prepareNameInput()

        bottomSheetBehavior?.setSkipCollapsed(true)
        bottomSheetBehavior?.setHideable(false)

        // Only the title bar's top corners are rounded, at 16 each.
        BindingAdapters.setStateBackground(
            binding.includedTitle.root,
            color = getFragmentColor(R.color.rankDark800),
            ltCorner = 16,
            rtCorner = 16,
        )

        binding.includedTitle.titleText.text = getString(R.string.user_name)
        binding.includedTitle.iconText.singleClick {
            this@NameEditBottomFragmentDialog.dismiss()
        }
        binding.includedTitle.subtitleText.singleClick {
            // Done only sends a request when the trimmed input holds text, the name that is sent.
            if (binding.etInput.text.toString().trim().isNotEmpty()) {
                viewModel.upMyDataInfo(UserUpDateInfoRequest(nickname = binding.etInput.text?.trim().toString()))
            }
        }

        binding.etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                // Done's colour uses the trimmed text, but the count uses the raw length, so "
                // Ann " enables Done and shows a count of 6.
                updateDoneButton(binding.etInput.text.toString().trim())
                updateNameCount(p0.toString().length)
            }
        })

        // Any emission closes the sheet, whatever value it carries.
        viewModel.upDataInfoLiveData.observe(viewLifecycleOwner) {
            this@NameEditBottomFragmentDialog.dismiss()
        }

        // The prefill in prepareNameInput ran before the watcher was added, so Done's initial
        // colour must be set here.
        updateDoneButton(binding.etInput.text.toString().trim())
    }

    private fun prepareNameInput() {
        with(binding.etInput) {
            findFocus()
            isFocusableInTouchMode = true
            requestFocus()
            val name = FeatureConfigHolder.getInstance().userInfo.nickname
            setText(name)
            // Puts the cursor after the last character of the prefilled name.
            setSelection(name.length)
            updateNameCount(name.length)
            // Give the input time to settle before showing the keyboard
            postDelayed({ KeyboardUtils.showSoftInput(binding.etInput) }, 200)
        }
    }

    private fun hideKeyboard() {
        KeyboardUtils.hideSoftInput(requireActivity())
        KeyboardUtils.toggleSoftInputIfShown(requireActivity())
        binding.etInput.isFocusable = true
        binding.etInput.isFocusableInTouchMode = true
        KeyboardUtils.hideSoftInput(binding.etInput)
        KeyboardUtils.unregisterSoftInputChangedListener(requireActivity())
    }

    /**
     * Both the close icon and the update result come through here, so the keyboard is hidden
     * before the sheet goes away.
     */
    override fun dismiss() {
        hideKeyboard()
        super.dismiss()
    }

    /**
     * An empty name gives Done muted background and text colours, and any other name gives the
     * primary colours.
     */
    private fun updateDoneButton(name: String) {
        BindingAdapters.setStateBackground(
            binding.includedTitle.subtitleText,
            color = if (name.isEmpty()) getFragmentColor(R.color.lightLight5) else getFragmentColor(R.color.primary600),
            corner = 18,
        )
        binding.includedTitle.subtitleText.setTextColor(if (name.isEmpty()) getFragmentColor(R.color.lightLight10) else getFragmentColor(R.color.rankWhite1000))
    }

    private fun updateNameCount(nameCount: Int) {
        // The count is passed as a string into the localized template.
        binding.tvHint.text = String.format(getString(R.string.user_name_count_statistics), nameCount.toString())
    }

}
