/*
 * Drives the phone verification-code step: it requests an SMS code, runs a resend countdown, and
 * submits the typed code as a login, a phone bind or a code check, depending on
 * viewModel.loginType. onViewCreated wires the views, then displayView, then onObserver, and only
 * then may send a code, so the result observers exist before any request goes out. Requests go
 * through signViewModel, which is shared with the parent fragment. Its LiveData results come back
 * into onObserver, which shows errors, tracks events and finishes the activity where needed. The
 * countdown's end time is stored under "verify_code_timer", so reopening this screen resumes the
 * timer instead of sending a new code.
 */
package com.norvarix.premlive.ui.login

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.binding2.LoginSignUpCodeBinding
import com.norvarix.lib.library.edit.VerifyCodeView
import com.norvarix.premlive.R
import com.norvarix.premlive.base.constants.VerifyCodeType
import com.norvarix.premlive.base.data.event.BindPhoneSuccessEvent
import com.norvarix.premlive.base.data.event.VerifyCodeEvent
import com.norvarix.premlive.base.data.model.login.Login
import com.norvarix.premlive.base.data.model.login.LoginExtra
import com.norvarix.premlive.base.support.AppController
import com.norvarix.premlive.base.ui.dialog.ConfirmDialog
import com.norvarix.premlive.base.ui.dialog.login.AccountBanDialog
import com.norvarix.premlive.base.ui.fragment.BaseFragment
import com.norvarix.premlive.base.utils.KeyboardUtils
import com.norvarix.premlive.base.utils.StringUtils
import com.norvarix.premlive.base.utils.ToastUtils
import com.norvarix.premlive.base.utils.UiUtils
import com.norvarix.premlive.base.helper.VibrationHelper
import com.norvarix.premlive.base.utils.ktx.intDpToPx as dpToPxInt
import com.norvarix.premlive.modelFactory.LoginRepository
import com.norvarix.premlive.modelFactory.LoginViewModel
import com.norvarix.premlive.modelFactory.ViewModelFactory
import app.stats.EventTracker
import logging.LogUtils
import logging.MmkvStore as KeyValueStore
import config.FeatureConfigHolder
import keyboard.SoftInputHelper
import click.singleClick as singleClick2
import rxbus.EventBus as AppEventBus

class LoginSignUpCodeFragment : BaseFragment() {
    /**
     * Scoped to the host activity, so region, phone text and loginType are those chosen on earlier
     * screens of the same activity.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            activity as FragmentActivity, ViewModelFactory(LoginRepository())
        )[LoginViewModel::class.java]
    }
    /**
     * Scoped to the parent fragment; every verify, login and bind request and its observed result
     * goes through this instance.
     */
    private val signViewModel by lazy {
        ViewModelProvider(requireParentFragment())[LoginSignViewModel::class.java]
    }
    private var _binding: LoginSignUpCodeBinding? = null
    private val binding get() = _binding!!
    /**
     * Cached so the same instance can be removed from scrollContent in onDestroy.
     */
    private var scrollRunnable: Runnable? = null
    /**
     * Written by the soft-input callback; back and tap handlers read it so a first tap hides the
     * keyboard instead of navigating.
     */
    internal var isKeyBoardPopup = false
    /**
     * Kept only so onDestroy can detach it from the window's decor view.
     */
    private var viewTreeListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Fallback that dismisses the loading dialog 2 s after a resend if no result has arrived yet.
     */
    private var hideRunnable: Runnable? = null
    private var clearContentRunnable: Runnable? = null
    /**
     * At most one timer runs; initCountDownTimer cancels the previous one before replacing it.
     */
    private var countDownTimer: CountDownTimer? = null
    private var isCallMe = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        _binding = DataBindingUtil.inflate(
            layoutInflater, R.layout.app_fragment_login_sign_up_code, null, false
        )
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    /**
     * Tears down in reverse of setup: keyboard, layout listener, pending runnables, code listener
     * and timer. The binding is nulled last, because every step before it still reads binding.
     */
    override fun onDestroy() {
        super.onDestroy()
        KeyboardUtils.hideSoftInput(binding.codeInput)
        viewTreeListener?.let {
            activity?.window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(it)
        }
        viewTreeListener = null
        scrollRunnable?.let {
            binding.scrollContent.removeCallbacks(it)
        }
        scrollRunnable = null
        removeHideCallBack()
        removeClearContentCallBack()
        binding.codeInput.setOnCodeFinishListener(null)
        countDownTimer?.let {
            it.cancel()
        }
        countDownTimer = null
        _binding = null
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        // The callback records keyboard visibility and scrolls the content to the bottom. The
        // returned listener is stored for removal on destroy.
        viewTreeListener = activity?.window?.let { window ->
            SoftInputHelper.attach(
                window,
                binding.loginButton,
                binding.listContainer,
                binding.codeInput,
                12.dpToPxInt(),
                true
            ) { visible, height ->
                isKeyBoardPopup = visible
                scrollBottom()
            }
        }
        // RTL locales get a different glyph string for the back icon.
        if (UiUtils.isRtlLocale()) {
            binding.iconBack.text = StringUtils.getString(R.string.icon_e901)
        } else {
            binding.iconBack.text = StringUtils.getString(R.string.icon_e900)
        }
        binding.codeInput.singleClick2 {
            KeyboardUtils.showSoftInput(binding.codeInput)
        }
        binding.codeInput.setOnCodeFinishListener(object : VerifyCodeView.OnCodeFinishListener {
            // Runs only under a LoginSignBaseFragment. Types 0 and 1 log in, 2 binds the phone, 3
            // checks a GUILD_PAY code, and any other type sends nothing. The keyboard is hidden in
            // every case.
            override fun onComplete(content: String) {
                if (parentFragment is LoginSignBaseFragment) {
                    val regionCode = viewModel.selectedRegion.regionCode ?: ""
                    val phoneNum = viewModel.regionTextData.value ?: ""
                    // The code is read back from the view rather than taken from the content
                    // parameter.
                    val code = binding.codeInput.text?.toString() ?: ""
                    val login = Login(regionCode, phoneNum, code, "SMS_CODE")
                    when (viewModel.loginType) {
                        0, 1 -> {
                            // Only type 0 attaches the stored campaign and network values. The
                            // campaign goes on both Login and LoginExtra, the network only on
                            // LoginExtra, and empty values are skipped.
                            if (viewModel.loginType == 0) {
                                val loginExtra = LoginExtra()
                                val campaignStr = KeyValueStore.getString3("key_adjust_campaign")
                                if (!campaignStr.isNullOrEmpty()) {
                                    login.campaign = campaignStr
                                    loginExtra.campaign = campaignStr
                                    LogUtils.logInfo("register", "adjust campaign =$campaignStr")
                                }
                                val networkStr = KeyValueStore.getString3("key_adjust_network")
                                if (!networkStr.isNullOrEmpty()) {
                                    loginExtra.network = networkStr
                                    LogUtils.logInfo("register", "adjust network =$networkStr")
                                }
                                login.setExtra(loginExtra)
                            }
                            // The flag is true only for loginType 1.
                            signViewModel.login(login, viewModel.loginType == 1)
                        }
                        2 -> {
                            signViewModel.bindPhone(login)
                        }
                        3 -> {
                            // Unlike the other branches, this uses the session's region code, not
                            // the region selected on this screen.
                            signViewModel.checkVerifyCode(
                                viewModel.regionTextData.value,
                                binding.codeInput.text?.toString(),
                                FeatureConfigHolder.getInstance().session.basicInfo.regionCode,
                                VerifyCodeType.GUILD_PAY.name
                            )
                        }
                    }
                    binding.codeInput.postDelayed({
                        KeyboardUtils.hideSoftInput(
                            binding.codeInput
                        )
                    }, 100)
                }
            }

            override fun onNearlyComplete(content: String) {}
        })
        binding.layoutTop.singleClick2 {
            if (isKeyBoardPopup) {
                KeyboardUtils.hideSoftInput(binding.codeInput)
            }
        }
        binding.frameContainer.singleClick2 {
            if (isKeyBoardPopup) {
                KeyboardUtils.hideSoftInput(binding.codeInput)
            }
        }
        // Resend also reports an event in which loginType 2 counts as 2 and every other type as 1.
        // The same mapping is used by every tracker call below.
        binding.loginButton.singleClick2 {
            resendCode()
            EventTracker.reportPhoneCodeVerify(
                if (viewModel.loginType == 2) 2 else 1,
                3)
        }
        // Tapping the divider shown after a wrong code clears the input at once and cancels the
        // delayed clear posted by verifyError.
        binding.dividerView.singleClick2 {
            removeClearContentCallBack()
            binding.dividerView.visibility = View.GONE
            binding.codeInput.setStatus(0)
            binding.codeInput.clear()
        }
        // A visible keyboard is hidden first; otherwise type 3 closes the activity and other types
        // return to the parent.
        binding.iconBack.singleClick2 {
            if (isKeyBoardPopup) {
                KeyboardUtils.hideSoftInput(binding.codeInput)
            } else {
                if (viewModel.loginType == 3) {
                    activity?.finish()
                } else {
                    (parentFragment as? LoginSignBaseFragment)?.back()
                }
            }
        }
        displayView()
        onObserver()
        // Sends a code only when no earlier countdown is still running.
        if (checkVerifyCodeState()) {
            sendVerifyCode()
        }
        binding.codeInput.postDelayed({ KeyboardUtils.showSoftInput(binding.codeInput) }, 100L)
    }

    private fun displayView() {
        if (UiUtils.isRtlLocale()) {
            // For example, region code 44 and text "7700" give "7700 44+" in RTL and "+44 7700"
            // otherwise.
            binding.labelHint.text =
                (viewModel.regionText.value ?: "") + ' ' + "${viewModel.selectedRegion.regionCode}+"
        } else {
            binding.labelHint.text =
                "+${viewModel.selectedRegion.regionCode} " + (viewModel.regionText.value ?: "")
        }
        binding.loginButton.setText(getString(R.string.app_login_resend))
    }

    private fun onObserver() {
        // The first lambda reads an error code and message and handles a failed request. The
        // second is the success path. Both dismiss the loading dialog and cancel its 2 s fallback.
        signViewModel.getVerifyCodeLiveData().observe(viewLifecycleOwner, {
            dismissLoadingDialog()
            removeHideCallBack()
            // Code 40005 shows labelTip and leaves resend disabled. Any other failure re-enables
            // resend and shows the message.
            if (it.code() == 40005) {
                binding.labelTip.visibility = View.VISIBLE
                binding.loginButton.animateEnabled(false)
            } else {
                binding.loginButton.animateEnabled(true)
                ToastUtils.showToast(it.messageAndCode)
            }
            EventTracker.reportLoginError(
                it.messageAndCode,
                "get_verify_code"
            )
            EventTracker.reportLoginMessageCodeSend(
                if (viewModel.loginType == 2) 2 else 1,
                2
            )
        }, {
            dismissLoadingDialog()
            removeHideCallBack()
            // Stores the end time before starting the timer, so checkVerifyCodeState can resume it
            // on a later visit.
            KeyValueStore.putLong2("verify_code_timer", createTimeEnd(60))
            countDown(60)
            EventTracker.reportLoginMessageCodeSend(
                if (viewModel.loginType == 2) 2 else 1,
                1
            )
        })

        signViewModel.getLoginLiveData().observe(viewLifecycleOwner, {
            // Code 40011 runs the wrong-code feedback and the four listed codes open
            // AccountBanDialog with the message. Any other code shows a toast and reports a login
            // error.
            when (it.code()) {
                40011 -> {
                    verifyError()
                }
                40026, 40032, 40038, 40044 -> {
                    val str = it.messageAndCode ?: ""
                    AccountBanDialog(requireContext(), str).show()
                }
                else -> {
                    ToastUtils.showToast(it.messageAndCode)
                    EventTracker.reportLoginError(it.messageAndCode, "phone")
                }
            }
            EventTracker.reportPhoneCodeVerify(
                if (viewModel.loginType == 2) 2 else 1,
                2
            )
            // Only the plain-login type (0) also reports a login failure with the code.
            if (viewModel.loginType == 0) {
                EventTracker.reportLoginFailed(100, it.message, it.code())
            }
        }, {
            // Success stores the user info and reports events. Nothing in this method navigates
            // away.
            AppController.instance.saveUserInfo(it.data)
            EventTracker.reportPhoneCodeVerify(
                if (viewModel.loginType == 2) 2 else 1,
                1
            )
            EventTracker.reportLoginSuccess("phone")
        })

        signViewModel.getBindPhoneLiveData().observe(viewLifecycleOwner, {
            // Only code 20050 opens the failure dialog; other errors show a toast.
            if (it.code() == 20050) {
                bindPhoneFailed()
            } else {
                ToastUtils.showToast(it.messageAndCode)
            }
            EventTracker.reportMeBindAccountResult(2)
        }, {
            // Before finishing, the session's phone and region are updated from this screen's
            // values. A null value leaves the old field unchanged.
            viewModel.regionText.value?.let { phoneNtm ->
                FeatureConfigHolder.getInstance().session.basicInfo.phone = phoneNtm
            }
            viewModel.selectedRegion.regionCode?.let { countryCode ->
                FeatureConfigHolder.getInstance().session.basicInfo.regionCode = countryCode
            }
            AppEventBus.getInstance().post(BindPhoneSuccessEvent())
            EventTracker.reportMeBindAccountResult(1)
            activity?.finish()
        })

        signViewModel.getCheckVerifyCodeLiveData().observe(viewLifecycleOwner, {
            ToastUtils.showToast(it.messageAndCode)
        }, {
            AppEventBus.getInstance().post(BindPhoneSuccessEvent())
            activity?.finish()
        })

        // A VerifyCodeEvent fills the input with its code. The subscription is added to the base
        // fragment's disposable container.
        disposable.add(AppEventBus.getInstance().subscribe(
            VerifyCodeEvent::class.java
        ) { event ->
            event?.let {
                binding.codeInput.setText(event.code)
            }
        })
    }

    private fun scrollBottom() {
        // The keyboard callback can fire after the binding is cleared, so this returns early then.
        if (_binding == null) return
        binding.scrollContent.postDelayed(getScrollRunnable(), 100L)
    }

    private fun getScrollRunnable(): Runnable? {
        if (scrollRunnable == null) {
            scrollRunnable = Runnable {
                // Checked again at run time, because this runs 100 ms after posting.
                if (_binding == null) return@Runnable
                binding.scrollContent.fullScroll(View.FOCUS_DOWN)
            }
        }
        return scrollRunnable
    }

    /**
     * Example: an end time 45.5 s ahead gives countTime 45.5 and a 45 s countdown. One 0.8 s ahead
     * only enables the button. Both cases return false, so no code is sent. A missing or past end
     * time (default 0) returns true.
     */
    private fun checkVerifyCodeState(): Boolean {
        val expireTime = KeyValueStore.getLongWithDefault(
            "verify_code_timer", 0L
        )
        if (expireTime > System.currentTimeMillis()) {
            val countTime =
                (expireTime - System.currentTimeMillis()) / 1000f
            if (countTime > 1f) {
                countDown(countTime.toInt())
            } else {
                binding.loginButton.applyEnabledState(true)
            }
            return false
        }
        return true
    }

    /**
     * Disables resend for the whole countdown; the timer's onFinish enables it again.
     */
    private fun countDown(second: Int = 60) {
        val countDownTimer = initCountDownTimer(second)
        binding.loginButton.animateEnabled(false)
        countDownTimer.start()
    }

    /**
     * Shows the loading dialog, then posts a 2 s fallback to dismiss it in case no verify-code
     * result arrives.
     */
    internal fun resendCode() {
        showLoadingDialog()
        binding.layoutTop.postDelayed(getHideRunnable(), 2000L)
        sendVerifyCode()
    }

    private fun getHideRunnable(): Runnable {
        // removeHideCallBack nulls the field, so a new runnable is built after each removal.
        if (hideRunnable == null) {
            hideRunnable = Runnable {
                if (_binding == null) return@Runnable
                dismissLoadingDialog()
            }
        }
        return hideRunnable!!
    }

    private fun initCountDownTimer(second: Int): CountDownTimer {
        countDownTimer?.cancel()
        // Ticks every second. The label shows whole seconds left, so 59999 ms reads "59".
        val countDownTimer = object : CountDownTimer((second * 1000).toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val value = (millisUntilFinished / 1000).toString()
                binding.loginButton.setText(
                    StringUtils.getString(R.string.app_login_resend_second, value))
            }

            // When the countdown ends, the button text is reset, resend is enabled again, and a
            // timeout is reported as a verify-code error.
            override fun onFinish() {
                binding.loginButton.setText(getString(R.string.app_login_resend))
                binding.loginButton.animateEnabled(true)
                EventTracker.reportLoginError(
                    "enter verify code timeout",
                    "get_verify_code"
                )
            }
        }
        // Stores the new timer in the field so that onDestroy and the next call can cancel it.
        return countDownTimer.also { this.countDownTimer = it }
    }

    private fun createTimeEnd(second: Int): Long {
        // Example: second = 60 gives now + 60000 ms.
        return System.currentTimeMillis() + second * 1000L
    }

    private fun sendVerifyCode() {
        val phoneNum = viewModel.regionTextData.value.orEmpty()
        val regionCode = viewModel.selectedRegion.regionCode.orEmpty()
        // Without a phone number or region code, no request is made and the parent is asked to go
        // back.
        if (phoneNum.isEmpty() || regionCode.isEmpty()) {
            (parentFragment as? LoginSignBaseFragment)?.back()
            return
        }
        //发送验证码
        binding.loginButton.animateEnabled(false)
        if (parentFragment is LoginSignBaseFragment) {
            signViewModel.getVerifyCode(
                phoneNum, regionCode, when (viewModel.loginType) {
                    2 -> VerifyCodeType.PHONE_BIND
                    3 -> VerifyCodeType.GUILD_PAY
                    else -> VerifyCodeType.LOGIN
                }
            )
        }
    }

    private fun getClearContentRunnable(): Runnable? {
        if (clearContentRunnable == null) {
            clearContentRunnable = Runnable {
                // Does nothing if the view is gone or the divider was already hidden by a tap. It
                // also does nothing if removeClearContentCallBack nulled the field first.
                if (_binding == null || !binding.dividerView.isShown || clearContentRunnable == null) return@Runnable
                binding.codeInput.fadeOut()
                binding.codeInput.clear()
                binding.dividerView.visibility = View.GONE
            }
        }
        return clearContentRunnable
    }

    /**
     * Wrong-code feedback: error state, toast, shake, the tappable divider and a 100 ms vibration.
     * The input clears itself 2.4 s later unless the divider is tapped first.
     */
    private fun verifyError() {
        binding.codeInput.showErrorState()
        showToast(getString(R.string.app_login_wrong_verication_code))
        //抖动
        val animation: Animation = AnimationUtils.loadAnimation(context, R.anim.view_shake)
        binding.codeInput.startAnimation(animation)
        binding.dividerView.visibility = View.VISIBLE
        VibrationHelper.vibrate(100L)
        binding.codeInput.postDelayed(getClearContentRunnable(), 2400L)
    }

    private fun bindPhoneFailed() {
        ConfirmDialog(requireContext()).setMessage(getString(R.string.base_bind_phone_failed_title))
            .setSubMessage(
                getString(R.string.base_bind_phone_failed_content)
            ).setConfirmText(getString(R.string.base_ok))
            .show()
    }

    /**
     * Removes the pending clear and drops the cached runnable, so the next verifyError builds a
     * fresh one.
     */
    internal fun removeClearContentCallBack() {
        clearContentRunnable?.let { binding.codeInput.removeCallbacks(it) }
        clearContentRunnable = null
    }

    /**
     * Called on every verify-code result, so the 2 s fallback never dismisses a dialog shown
     * later.
     */
    private fun removeHideCallBack() {
        hideRunnable?.let { binding.layoutTop.removeCallbacks(it) }
        hideRunnable = null
    }
}
