/*
 * Hosts first-time profile setup. On create it binds the layout, shows InitUserIndexFragment in
 * the root container, observes the activity-scoped UserInitViewModel and seeds its country from
 * the device MCC. Fragments reach the same view model through the activity, so their results
 * arrive here. A successful save posts the completion event and closes the activity. Every result
 * dismisses the loading dialog.
 */
package com.norvarix.premlive.ui.login

import app.stats.EventTracker
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import rxbus.EventBus as AppEventBus
import com.alibaba.android.arouter.facade.annotation.Route
import com.norvarix.premlive.App
import com.norvarix.premlive.R
import com.norvarix.premlive.base.helper.AssetsHelper
import com.norvarix.premlive.base.ui.activity.BaseActivity
import com.norvarix.premlive.base.utils.DeviceUtils
import com.norvarix.premlive.base.utils.FragmentUtils
import com.norvarix.premlive.base.utils.ToastUtils
import com.norvarix.premlive.modelFactory.LoginViewModel
import app.binding2.FragmentPersonalCenterBinding as AppActivityInitUserBinding
import app.data.model.KeyedValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.MmkvStore

@Route(path = "/app/activity/init/user")
class InitUserActivity : BaseActivity() {
    private lateinit var binding: AppActivityInitUserBinding
    /**
     * Scoped to this activity, so InitUserBaseFragment subclasses obtain this same instance.
     */
    private val viewModel by lazy { ViewModelProvider(this)[UserInitViewModel::class.java] }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.app_activity_init_user)
        initView()
        onObserver()
        setCountryByMcc()

        // Map the stored login channel to the tracking source code
        val loginChannel = MmkvStore.getIntWithDefault("login_channel", 0)
        // Channel 1 gives source 2, 2 gives 3, 3 gives 5 and 4 gives 1. Zero, which is also the
        // default when nothing is stored, and any other value give 0.
        val source = when (loginChannel) {
            1 -> 2
            2 -> 3
            3 -> 5
            4 -> 1
            else -> 0
        }
        EventTracker.logEventParam("personal_info_view", "source", source)
    }

    private fun initView() {
        FragmentUtils.addOrShowFragment(
            supportFragmentManager,
            R.id.root,
            InitUserIndexFragment(),
            InitUserIndexFragment::class.simpleName
        )
    }

    private fun onObserver() {
        viewModel.toastLiveData.observe(this) {
            // Dismissed on every emission, even a null message that shows no toast.
            dismissLoadingDialog()
            it?.let { error -> ToastUtils.showToast(error) }
        }
        viewModel.saveInfoLiveData.observe(this) {
            dismissLoadingDialog()
            // A false result only closes the dialog and leaves the user on this screen.
            if (it) {
                AppEventBus.getInstance().post(KeyedValue<String>("event_complete_information"))
                finish()
            }
        }
    }

    private fun setCountryByMcc() {
        val mcc = DeviceUtils.getMcc(this)
        // A missing MCC or the value "1" uses the default region at once, with no asset lookup.
        if (mcc == null || mcc == "1") {
            viewModel.countryLiveData.value = LoginViewModel.getDefaultRegion()
        } else {
            AssetsHelper.instance.fetchRegionList {
                // A null region list leaves countryLiveData unchanged.
                if (it != null) {
                    MainScope().launch {
                        // The list is scanned on the IO dispatcher. The first region whose mcc
                        // matches wins, and the default region is used when none match.
                        val regionCode = withContext(Dispatchers.IO) {
                            for (region in it) {
                                if (region.mcc == mcc) {
                                    return@withContext region
                                }
                            }
                            LoginViewModel.getDefaultRegion()
                        }
                        // Back on MainScope's main dispatcher, so setting value directly is
                        // allowed.
                        viewModel.countryLiveData.value = regionCode
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        // super is not called, so a back press never finishes this activity itself; exiting is
        // left to the app's double-back handler.
        App.instance.exitOnDoubleBack()
    }

    override val isAddFloatView: Boolean get() {
        return false
    }

    override fun onStop() {
        super.onStop()
        // Pending region lookups are cancelled only when the activity is really finishing, not on a
        // plain stop.
        if (isFinishing) {
            AssetsHelper.instance.disposables.clear()
        }
    }
}
