/*
 * Hosts the phone-login flow in one frame and picks its fragment from the integer passed under
 * BUNDLE_KEY_TYPE. Type 3 seeds LoginViewModel with the stored region code and phone and shows
 * LoginSignBaseFragment; any other type reuses or adds a LoginPhoneFragment. The activity finishes
 * itself on the loginSuccess or refreshUserData event. When finishing, onStop disposes
 * AssetsHelper and removes the phone fragment.
 */
package com.norvarix.premlive.ui.login

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.stats.EventTracker
import com.norvarix.premlive.R
import com.norvarix.premlive.base.data.model.user.RegionCode
import com.norvarix.premlive.base.helper.AssetsHelper
import com.norvarix.premlive.base.ui.activity.BaseActivity
import com.norvarix.premlive.modelFactory.LoginRepository
import com.norvarix.premlive.modelFactory.LoginViewModel
import com.norvarix.premlive.modelFactory.ViewModelFactory
import config.FeatureConfigHolder
import app.binding2.ActivityLoginPhoneBinding
import app.data.model.KeyedValue

class LoginPhoneActivity : BaseActivity() {

    companion object {
        // 跳转到那个页面的入口
        const val BUNDLE_KEY_TYPE = "bundle_key_type"
    }

    /**
     * Built on first use with a factory wrapping a new LoginRepository; ViewModelProvider returns
     * the same instance across configuration changes.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(LoginRepository())).get(
            LoginViewModel::class.java
        )
    }

    private lateinit var mBinding: ActivityLoginPhoneBinding
    private var loginPhoneFragment: LoginPhoneFragment? = null

    private fun initView() {
        viewModel.apply {
            // A missing extra gives type 0, which takes the else branch and also logs the
            // analytics event in onCreate.
            loginType = intent.getIntExtra(BUNDLE_KEY_TYPE, 0)
            if (loginType == 3) {
                var regionCode = RegionCode()
                regionCode.regionCode =
                    FeatureConfigHolder.instance.userInfo.basicInfo.regionCode
                selectedRegion = regionCode
                regionText.value =
                    FeatureConfigHolder.instance.userInfo.basicInfo.phone
                // Checking the frame first avoids adding a second fragment when the fragment
                // manager has restored the old one after recreation.
                if (supportFragmentManager.findFragmentById(R.id.login_frame_layout) == null) {
                    val fragment = LoginSignBaseFragment.newInstance()
                    supportFragmentManager.beginTransaction()
                        .add(R.id.login_frame_layout, fragment)
                        .commit()
                }
            } else {
                // A restored LoginPhoneFragment is reused, so this field points at the live
                // instance that onStop removes.
                loginPhoneFragment = supportFragmentManager.fragments
                    .filterIsInstance<LoginPhoneFragment>().firstOrNull()
                if (loginPhoneFragment == null) {
                    loginPhoneFragment = LoginPhoneFragment.newInstance()
                    supportFragmentManager
                        .beginTransaction()
                        .add(R.id.login_frame_layout, loginPhoneFragment!!)
                        .commit()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding =
            DataBindingUtil.inflate(layoutInflater, R.layout.app_activity_login_phone, null, false)
        setContentView(mBinding.root)
        initView()
        if (viewModel.loginType == 0) {
            EventTracker.logEventName("phone_login_activity")
        }
    }

    override val isAddFloatView: Boolean
        get() = false

    override fun onStop() {
        super.onStop()
        // Cleanup runs only when the activity is really ending, not on a plain stop such as moving
        // to the background. commitAllowingStateLoss is used because state may already be saved by
        // the time onStop runs.
        if (isFinishing) {
            try {
                AssetsHelper.instance.dispose()
                loginPhoneFragment?.apply {
                    supportFragmentManager
                        .beginTransaction()
                        .remove(this)
                        .commitAllowingStateLoss()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun receivedEvent(keyedValue: KeyedValue<*>) {
        super.receivedEvent(keyedValue)
        // Both events end the activity, and the isFinishing check stops finish from being called
        // twice.
        when (keyedValue.key) {
            "loginSuccess" -> {
                // 关闭自身
                if (!isFinishing) {
                    finish()
                }
            }
            "refreshUserData" -> {
                if (!isFinishing) {
                    finish()
                }
            }
        }
    }
}
