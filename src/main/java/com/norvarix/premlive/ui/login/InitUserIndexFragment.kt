/*
 * Collects a new user's nickname, gender and birth date and saves them through the view model.
 * onViewCreated wires the listeners, starts observing genderLiveData, then fills the fields from
 * saved user info. Every field change calls updateStatus, which runs checkOptions and enables the
 * submit button only while all three values are present. The birth date is chosen in
 * showDateDialog, which DateClickListener opens, and dates under 18 years are refused with a
 * dialog. Submitting disables the button, shows a loading dialog and calls saveUserInfo.
 */
package com.norvarix.premlive.ui.login

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.norvarix.premlive.R
import com.norvarix.premlive.base.ui.dialog.ConfirmDialog
import com.norvarix.premlive.base.utils.DateUtils
import com.norvarix.premlive.base.utils.StringUtils
import com.norvarix.premlive.base.utils.UiUtils
import com.norvarix.premlive.base.utils.ktx.intDpToPx as dpToPxInt
import com.norvarix.premlive.base.utils.ktx.getFragmentColor
import com.norvarix.premlive.base.view.dialog.CommonScrollSelectDialog
import com.norvarix.premlive.helper.LogoutHelper
import config.FeatureConfigHolder
import app.binding2.InitUserIndexBinding
import logging.LogUtils.logError
import util.MathUtils

class InitUserIndexFragment : InitUserBaseFragment<InitUserIndexBinding>() {
    override val layoutResId = R.layout.app_fragment_init_user_index

    /**
     * The button is disabled before saving, so a second tap cannot start a second save while the
     * loading dialog is up.
     */
    private fun commitBaseInfo() {
        binding.submitButton.isEnabled = false
        showLoadingDialog()
        viewModel.saveUserInfo()
    }

    /**
     * Returns true only when the nickname field and the birth-date label both hold text that is
     * not blank after trimming, and the gender is positive. A null gender counts as 0, so it
     * fails.
     */
    private fun checkOptions(): Boolean {
        val nickname = binding.inputPassword.text?.toString()?.trim() ?: ""
        if (nickname.isEmpty()) {
            return false
        }

        val birth = binding.labelTitle.text?.toString()?.trim() ?: ""
        if (birth.isEmpty()) {
            return false
        }

        val gender = viewModel.genderLiveData.value ?: 0
        if (gender <= 0) {
            return false
        }

        return true
    }

    private fun observer() {
        // Gender 2 selects layoutPhone and 1 selects layoutTwo; any other value leaves both
        // unselected.
        viewModel.genderLiveData.observe(viewLifecycleOwner) { gender ->
            binding.layoutPhone.isSelected = gender == 2
            binding.layoutTwo.isSelected = gender == 1
            updateStatus()
        }
    }

    private fun initView() {
        binding.iconClear.setOnClickListener {
            if (UiUtils.canClick()) {
                binding.inputPassword.setText("")
            }
        }

        binding.submitButton.setOnClickListener {
            if (UiUtils.canClick()) {
                // The nickname is read from the field just before saving, so edits made after
                // initData are included.
                viewModel.setNickname(binding.inputPassword.text?.toString())
                commitBaseInfo()
            }
        }

        binding.layoutPhone.setOnClickListener {
            viewModel.genderLiveData.value = 2
        }

        binding.layoutTwo.setOnClickListener {
            viewModel.genderLiveData.value = 1
        }

        // Both listeners drop repeat taps that come within 800 ms.
        binding.labelTitle.setOnClickListener(DateClickListener(binding.labelTitle, 800L, this))
        binding.iconBack.setOnClickListener(ThrottledAppClickListener(binding.iconBack, 800L))

        binding.inputPassword.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                updateStatus()
            }
        })

        // Starts disabled; updateStatus enables it once the form is complete.
        binding.submitButton.isEnabled = false
    }

    fun showDateDialog() {
        val dialog = CommonScrollSelectDialog(requireContext(),this).setTitle(getString(R.string.app_birthday))
        // The picker runs from 1900-01-01 up to the date ten years ago and opens on 2000-01-01.
        // The 18-year limit is checked after a date is picked, not enforced by this range.
        val startDate = DateUtils.parseDate("1900-01-01")
        val endDate = DateUtils.getDateYearsAgo(10)
        var curDate = DateUtils.parseDate("2000-01-01")
        val d = dialog.showDateYmd(startDate, endDate, curDate)
        d.onDateSelected = setOnDateSelected@{ date ->
            val age = DateUtils.getAgeYears(date.time)
            // Example: a date 15 years ago lies inside the range but gives age 15, so underAge
            // shows its dialog and the return skips dismiss, leaving the picker open.
            if (age < 18) {
                underAge()
                logError("age", "年龄小于18岁")
                return@setOnDateSelected
            }
            val sel = DateUtils.formatDateOnly(date)
            updateDate(sel)
            d.dismiss()
        }
        d.show()
    }

    private fun underAge() {
        val message = StringUtils.getString(R.string.base_under_age_tip_content)
        ConfirmDialog(requireActivity())
            .setMessageSpannable(
                StringUtils.highlightText(
                    message,
                    StringUtils.getString(R.string.base_18_years_key),
                    getFragmentColor(R.color.primary600)
                )
            )
            .setIconResId((-50).dpToPxInt())
            .setConfirmText(StringUtils.getString(R.string.base_ok))
            .show()
    }

    private fun updateDate(dateStr: String) {
        // The label, the view model and the button state are updated together, so checkOptions
        // sees the new text.
        binding.labelTitle.setText(dateStr)
        viewModel.setBirthTime(dateStr)
        updateStatus()
    }

    private fun updateStatus() {
        // The button turns enabled, with its colour animation, only while the form is complete.
        binding.submitButton.animateEnabled(checkOptions())
    }

    private fun initData() {
        val savedUserInfo = FeatureConfigHolder.instance.userInfo

        // A pending logout message replaces the saved nickname and is then cleared, so it is
        // applied only once.
        if (!TextUtils.isEmpty(LogoutHelper.logoutMessage)) {
            savedUserInfo.resetNickname(LogoutHelper.logoutMessage)
            LogoutHelper.logoutMessage = ""
        }

        if (!TextUtils.isEmpty(savedUserInfo.nickname)) {
            val savedNickname = savedUserInfo.nickname
            // Example: a 30-character name keeps its first 24 characters, and the cursor is placed
            // at its end.
            val maxLength = MathUtils.min(savedNickname.length, 24)
            val nickname = savedNickname.substring(0, maxLength)
            viewModel.setNickname(nickname)
            binding.inputPassword.setText(nickname)
            binding.inputPassword.setSelection(nickname.length)
        }

        // A saved gender of 0 is treated as unset and defaults to 1, which selects layoutTwo.
        if (savedUserInfo.gender == 0) {
            viewModel.genderLiveData.value = 1
        } else {
            viewModel.genderLiveData.value = savedUserInfo.gender
        }

        updateStatus()

        // The birth date always starts at 2000-01-01, whatever was saved. It goes through
        // formatDateOnly so the label has the same format as dates picked in the dialog.
        val defaultTime = "2000-01-01"
        val defaultDateTime = DateUtils.parseDate(defaultTime)
        val defaultDateStr = DateUtils.formatDateOnly(defaultDateTime)
        updateDate(defaultDateStr)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Listeners are wired first, then the gender observer, so the text and gender that
        // initData writes flow on to updateStatus.
        initView()
        observer()
        initData()
    }
}
