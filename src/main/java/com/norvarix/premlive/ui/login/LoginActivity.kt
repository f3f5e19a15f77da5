/*
 * Runs a login screen that offers Google, Facebook, phone and guest login, either as a normal
 * login or, when mBindGuest is true, as binding a guest account to a real one. Third-party sign-in
 * goes through LoginManager, whose LoadView callback passes a ThirdLoginRequest to thirdLogin,
 * which hands it to the view model. The view model's LiveData observers in initObserver then
 * dismiss the loading dialog, save user info or show errors, and report analytics. Guest login
 * only starts after the age-confirmation dialog's callback. Every close goes through finish(),
 * which can first fetch a new-account card config through LogoutHelper before it posts
 * LoginActivityFinish.
 */
package com.norvarix.premlive.ui.login

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.norvarix.premlive.R
import com.norvarix.premlive.base.data.model.login.ThirdLoginRequest
import com.norvarix.premlive.base.eventbus.AppForegroundEvent
import com.norvarix.premlive.base.eventbus.LoginActivityFinish
import com.norvarix.premlive.base.helper.login.LoginManager
import com.norvarix.premlive.base.interfaces.LoadView
import com.norvarix.premlive.base.net.ApiUrls
import com.norvarix.premlive.base.net.api.KBaseApis
import com.norvarix.premlive.base.net.ext.launchActivityRequest
import com.norvarix.premlive.base.support.AppController
import com.norvarix.premlive.base.ui.activity.BaseActivity
import com.norvarix.premlive.base.ui.dialog.SelectUrlDialog
import com.norvarix.premlive.base.ui.dialog.login.AccountBanDialog
import com.norvarix.premlive.base.ui.dialog.login.FeedbackDialog
import com.norvarix.premlive.base.ui.dialog.user.AgeConfirmDialog
import com.norvarix.premlive.base.utils.ScreenUtils as ScreenUtils2
import com.norvarix.premlive.base.utils.ToastUtils
import com.norvarix.premlive.helper.LogoutHelper
import com.norvarix.premlive.modelFactory.LoginRepository
import com.norvarix.premlive.modelFactory.LoginViewModel
import com.norvarix.premlive.modelFactory.ViewModelFactory
import app.binding2.ActivityLoginBinding
import app.data.model.KeyedValue
import app.stats.EventTracker
import logging.ChannelConfig
import logging.LogUtils
import logging.MmkvStore
import rxbus.EventBus
import app.stats.EventTracker as LoginReporter
import click.singleClick
import com.norvarix.premlive.base.helper.login.GoogleLoginHelper
import com.norvarix.premlive.base.interfaces.CompletionCallback
import kotlinx.coroutines.delay

@Route(path = "/app/activity/login")
class LoginActivity : BaseActivity() {

    //是否绑定游客账号
    @JvmField
    @Autowired(name = "/app/activity/login/key/guest")
    var mBindGuest = false

    internal lateinit var binding: ActivityLoginBinding
    /**
     * Created on first access with a new LoginRepository. ViewModelProvider then returns the same
     * LoginViewModel for this activity across configuration changes.
     */
    private val viewModel: LoginViewModel by lazy {
        val factory = ViewModelFactory(LoginRepository())
        ViewModelProvider(this, factory)[LoginViewModel::class.java]
    }

    private var feedbackDialog: FeedbackDialog? = null

    //登录第三方·成功、失败处理
    internal val mLoginManagerHelper: LoginManager by lazy {
        // start shows loading and hides the error tip. onSuccess forwards the request and leaves
        // the loading dialog up until an initObserver callback dismisses it.
        LoginManager(this, object : LoadView<ThirdLoginRequest> {
            override fun start() {
                showLoadingDialog()
                loginFailTip(false)
            }

            override fun onSuccess(request: ThirdLoginRequest) {
                loginFailTip(false)
                thirdLogin(request)
            }

            override fun onError(msg: String?, code: Int?) {
                dismissLoadingDialog()
                // For code 100 no toast or error tip is shown, but loading is still dismissed and
                // both reports are still sent.
                if (code != 100) {
                    ToastUtils.showToast(msg)
                    loginFailTip(true)
                }
                LoginReporter.reportLoginError("$code-$msg", "third_part")

                if (mBindGuest) {
                    EventTracker.reportMeBindAccountResult(2)
                } else {
                    EventTracker.reportLoginFailed(mLoginManagerHelper.getLoginType(), msg, code)
                }
            }
        })
    }

    override val isAddFloatView: Boolean get() {
        return false
    }

    private fun initObserver() {
        // Neither branch closes the screen. Closing is left to receivedEvent's "loginSuccess" key
        // or to other finish() calls.
        viewModel.loginThirdLiveData.observe(this, failure = {
            dismissLoadingDialog()
            when (it.code()) {
                // These four codes show AccountBanDialog with the message, or with an empty string
                // when the message is null. Every other code only gets a toast.
                40026,
                40032,
                40038,
                40044 -> {
                    AccountBanDialog(this, it.messageAndCode ?: "").show()
                }
                else -> {
                    ToastUtils.showToast(it.messageAndCode)
                }
            }

            if (mBindGuest) {
                EventTracker.reportMeBindAccountResult(2)
            } else {
                EventTracker.reportLoginFailed(mLoginManagerHelper.getLoginType(), it.message, it.code())
            }
            LoginReporter.reportLoginError(it.messageAndCode, "third_part")
        }, success = {
            dismissLoadingDialog()
            MmkvStore.putInt2("register_source", 2)
            AppController.instance.saveUserInfo(it.data)
            if (mBindGuest) {
                EventTracker.reportMeBindAccountResult(1)
            }
            LoginReporter.reportLoginSuccess("third_part")
        })

        // Mirrors the third-party observer, but reports errors and success under "guest_login".
        // Its failure report uses the login type 101 that onGuestLogin set.
        viewModel.loginGuestLiveData.observe(this, failure = {
            dismissLoadingDialog()
            when (it.code()) {
                40026,
                40032,
                40038,
                40044 -> {
                    AccountBanDialog(this, it.messageAndCode ?: "").show()
                }
                else -> {
                    ToastUtils.showToast(it.messageAndCode)
                }
            }
            if (mBindGuest) {
                EventTracker.reportMeBindAccountResult(2)
            } else {
                EventTracker.reportLoginFailed(mLoginManagerHelper.getLoginType(), it.message, it.code())
            }
            LoginReporter.reportLoginError(it.messageAndCode, "guest_login")
        }, success = {
            dismissLoadingDialog()
            MmkvStore.putInt2("register_source", 2)
            AppController.instance.saveUserInfo(it.data)
            if (mBindGuest) {
                EventTracker.reportMeBindAccountResult(1)
            }
            LoginReporter.reportLoginSuccess("guest_login")
        })

        // Tied to the activity lifecycle. Each move to the background while this screen is alive
        // is reported as a login error.
        EventBus.getInstance().subscribe(AppForegroundEvent::class.java, lifecycle, { event ->
            if (!event.foreground) {
                LoginReporter.reportLoginError("go to background", "login")
            }
        })
    }

    private fun initView() {
        //状态栏margin
        binding.layoutInfo.apply {
            // The top margin equals the status bar height, so the info block sits below the status
            // bar.
            val params = this.layoutParams as ConstraintLayout.LayoutParams
            params.topMargin = ScreenUtils2.getStatusBarHeight(this@LoginActivity)
            this.layoutParams = params
        }

        //关闭按钮
        binding.iconBack.singleClick {
            finish()
        }

        //google 登录
        binding.labelEmail.singleClick {
            onLoginGoogle()
        }

        //facebook 登录
        binding.labelPhone.singleClick {
            onLoginFaceBook()
        }

        //使用手机号登录
        binding.labelAddress.singleClick {
            onLoginPhone(mBindGuest)
        }

        //年龄检测
        binding.layoutBottom.singleClick {
            checkYears()
        }

        //隐私协议
        binding.labelTag.singleClick {
            onPrivacyPolicy()
        }

        //用户协议
        binding.labelNote.singleClick {
            onTermsOfUse()
        }

        // Opens the URL selector only on debug or beta builds. Elsewhere the click does nothing.
        binding.labelName.singleClick {
            if (ChannelConfig.isDebugOrBeta()) {
                SelectUrlDialog(this).show()
            }
        }

        //更多登录菜单
        binding.labelBirthday.singleClick {
            // Expands the extra login options by showing rowGender and hiding rowBirthday, the
            // same state that bind mode sets at startup.
            binding.rowGender.visibility = View.VISIBLE
            binding.rowBirthday.visibility = View.GONE
        }

        /**
         * 绑定游客账号
         * */
        if (mBindGuest) {
            // Bind mode hides layoutBottom, which is the age-check entry to guest login, and shows
            // the email, phone and back controls.
            binding.apply {
                layoutBottom.visibility = View.GONE
                labelEmail.visibility = View.VISIBLE
                labelAddress.visibility = View.VISIBLE
                iconBack.text = getString(R.string.icon_e911)
                iconBack.visibility = View.VISIBLE
            }
            viewModel.loginType = 1
            binding.rowGender.visibility = View.VISIBLE
            binding.rowBirthday.visibility = View.GONE

        } else {
            // A persisted binding flag also hides the guest entry and expands the menu, even
            // outside bind mode.
            if (MmkvStore.getBoolean2("extra_key_is_binding_guest", false)) {
                binding.layoutBottom.visibility = View.GONE
                binding.rowGender.visibility = View.VISIBLE
                binding.rowBirthday.visibility = View.GONE
            }
        }

        binding.labelNote.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        binding.labelTag.paint.flags = Paint.UNDERLINE_TEXT_FLAG
    }

    /**
     * Any showing feedback dialog is dismissed first, so when isShow is true a new FeedbackDialog
     * replaces the old one instead of stacking on it.
     */
    private fun isShowFeedback(isShow: Boolean) {
        feedbackDialog?.apply {
            if (this.isShowing) {
                this.dismiss()
            }
        }

        if (isShow) {
            feedbackDialog = FeedbackDialog(this@LoginActivity, 1)
            feedbackDialog?.show()
        }
    }

    /**
     * 登录错误提示，显示或隐藏
     * */
    internal fun loginFailTip(show: Boolean) {
        // true shows the region label, opens the feedback dialog and shakes the label. false hides
        // both the label and the dialog.
        binding.labelRegion.visibility = if (show) View.VISIBLE else View.GONE
        isShowFeedback(show)
        if (show) {
            val animShake = AnimationUtils.loadAnimation(this, R.anim.view_shake)
            binding.labelRegion.startAnimation(animShake)
        }
    }

    //google 登录
    internal fun onLoginGoogle() {
        //非google包，不支持google登录
        if (!ChannelConfig.isGoogleChannel() && ChannelConfig.isDebugOrBeta()) {
            ToastUtils.showToast("非google包不能使用")
            return
        }
        // login_channel values written here: Google 2, Facebook 1, phone 3, guest 4.
        MmkvStore.putInt2("login_channel", 2)
        if (!mBindGuest) {
            EventTracker.reportPlatformClick(2, 1)
        }

        LogUtils.printInfo("TAG", "调用Google登录", true)
        // The callback switches LoginManager to type 0, whereas Facebook uses type 1.
        GoogleLoginHelper.getInstance().signIn(this) { msg ->
            mLoginManagerHelper.switchLoginType(0)
        }
    }

    // FaceBook 登录
    internal fun onLoginFaceBook() {
        MmkvStore.putInt2("login_channel", 1)
        if (!mBindGuest) {
            EventTracker.reportPlatformClick(1, 1)
        }
        LogUtils.printInfo("TAG", "调用FaceBook登录", true)
        mLoginManagerHelper.switchLoginType(1)
    }

    //使用手机号登录
    internal fun onLoginPhone(bindGuest: Boolean) {
        MmkvStore.putInt2("login_channel", 3)
        if (!mBindGuest) {
            EventTracker.logEventName("click_mobile_number_login")
        }
        // The page mode comes from the bindGuest parameter (1 when true, 0 otherwise), while the
        // analytics check above reads the field mBindGuest.
        AppController.instance.openNotificationPage(this, if (bindGuest) 1 else 0)
    }

    //隐私协议
    internal fun onPrivacyPolicy() {
        AppController.instance.showAlert(
            this,
            "NORMAL_MODE",
            ApiUrls.getPrivateAgreementUrl()
        )
    }

    //用户协议
    internal fun onTermsOfUse() {
        AppController.instance.showAlert(
            this,
            "NORMAL_MODE",
            ApiUrls.getUserAgreementUrl()
        )
    }

    internal fun checkYears() {
        val dialog = AgeConfirmDialog(this)
        // Guest login starts only when the dialog fires this callback.
        dialog.listener = CompletionCallback {
            onGuestLogin()
        }
        dialog.show()
    }

    private fun onGuestLogin() {
        MmkvStore.putInt2("login_channel", 4)
        showLoadingDialog()
        // Setting type 101 before the request means the guest observer's failure report reads 101
        // from getLoginType.
        mLoginManagerHelper.setLoginType(101)
        viewModel.loginGuest()
        if (!mBindGuest) {
            EventTracker.reportPlatformClick(4, 1)
        }
    }

    //第三方登录请求
    internal fun thirdLogin(request: ThirdLoginRequest) {
        viewModel.loginThird(request)
    }

    //卡片配置
    private fun requestCardForNew() {
        showLoadingDialog()
        // The request runs after a 1500 ms delay. Success stores the card config, and both success
        // and failure dismiss loading and call finish() again.
        launchActivityRequest(
            block = {
                delay(1500)
                KBaseApis.getServer().giveCardForNew()
            },
            success = {
                dismissLoadingDialog()
                LogoutHelper.cardConfig = it.data
                finish()
            },
            fail = {
                dismissLoadingDialog()
                finish()
            })
        // The logging-out flag is set after the request is launched, so the repeated finish()
        // from the callbacks passes the check in checkGetCardForNew and really closes.
        LogoutHelper.setLoggingOut(true)
    }

    private fun checkGetCardForNew(): Boolean {
        //等待新的账号卡片配置
        if (!LogoutHelper.isLoggingOut() && LogoutHelper.isUserDataCleared()) {
            requestCardForNew()
            return true
        }
        return false
    }

    /**
     * Closing may be deferred: after a first login (user data cleared, no card request yet),
     * finish() starts a card-config request and returns, and the request's callbacks call finish()
     * again to really close the screen.
     */
    override fun finish() {
        // A true result means a card request has just started, so this call returns without
        // closing.
        if (checkGetCardForNew()) {
            return
        }
        // LoginActivityFinish is posted before super.finish(), on the call that really closes.
        EventBus.getInstance().post(LoginActivityFinish())
        super.finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every activity result is also forwarded to LoginManager.
        mLoginManagerHelper.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // super is not called, so back does nothing outside bind mode. In bind mode it goes
        // through finish(), which may defer the close.
        if (mBindGuest) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must be assigned here before initView and initObserver, since both use it.
        binding = DataBindingUtil.setContentView(this, R.layout.app_activity_login)
        initView()
        initObserver()
        EventTracker.logEventName("login_activity_android")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Reading the lazy property here creates a LoginManager if none existed, then releases it.
        mLoginManagerHelper.release()
    }

    override fun receivedEvent(event: KeyedValue<out Any>) {
        super.receivedEvent(event)
        // The "loginSuccess" key closes the screen through finish(), which may first run the card
        // request.
        when (event.key) {
            "loginSuccess" -> finish()
        }
    }
}
