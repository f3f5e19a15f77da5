/*
 * Shows the phone number bound to the current account and routes taps on the change-phone row.
 * When the view is set up, it reads the phone and region code from FeatureConfigHolder's user
 * info. A non-empty phone sets isBindPhone and fills phoneText. A tap then either shows a
 * ConfirmDialog first (phone bound) or goes straight to AppController.openNotificationPage with 2.
 * A BindPhoneSuccessEvent on the RxBus later redraws the text from the same holder.
 */
package com.norvarix.premlive.user.ui.setting.bind

import android.view.View
import rxbus.EventBus as RxBus
import click.singleClick
import com.norvarix.premlive.base.data.event.BindPhoneSuccessEvent
import com.norvarix.premlive.base.interfaces.ViewBindCallback
import com.norvarix.premlive.base.support.AppController
import com.norvarix.premlive.base.ui.dialog.ConfirmDialog
import com.norvarix.premlive.base.ui.fragment.BaseDataBindingNavFragment
import com.norvarix.premlive.base.utils.StringUtils
import com.norvarix.premlive.base.utils.popBackStack as navigateUp
import com.norvarix.premlive.user.R
import com.garrilix.titlebar.bindLeftClick
import config.FeatureConfigHolder
import databinding.UserFragmentAccountBindingBinding

/**
 * 绑定账号页
 */
class AccountBindingFragment : BaseDataBindingNavFragment<UserFragmentAccountBindingBinding>() {
    
    /**
     * 是否已经绑定手机号
     */
    private var isBindPhone = false
    
    override fun getLayoutResId(): Int {
        return R.layout.user_fragment_account_binding
    }
    
    override fun onInitView() {
        super.onInitView()
        
        binding.changePhoneLayout.singleClick {
            // When bound, the same call is made only from the dialog's confirm listener; no cancel
            // listener is set, so cancelling triggers nothing here.
            if (isBindPhone) {
                ConfirmDialog(requireContext())
                    .setTitle(StringUtils.getString(R.string.base_change_bind_phone))
                    .setCancelText(StringUtils.getString(R.string.base_cancel))
                    .setConfirmText(StringUtils.getString(R.string.base_change))
                    .setConfirmListener(object : ViewBindCallback {
                        override fun onViewBound(clickedView: View?) {
                            AppController.openNotificationPage(requireActivity(), 2)
                        }
                    })
                    .show()
            } else {
                AppController.openNotificationPage(requireActivity(), 2)
            }
        }
        
        var phone = FeatureConfigHolder.getInstance().getUserInfo().basicInfo.phone
        // A null or empty phone leaves isBindPhone false and phoneText at its layout value;
        // otherwise regionCode 1 and phone "5550100" give "+1 5550100".
        if (!phone.isNullOrEmpty()) {
            isBindPhone = true
            binding.phoneText.text = "+${FeatureConfigHolder.getInstance().getUserInfo().basicInfo.regionCode} $phone"
        }
        
        // The event handler only rewrites the text and never sets isBindPhone, so the flag keeps
        // its value until onInitView runs again.
        initObserver()
    }
    
    override fun onViewListener() {
        super.onViewListener()
        // The title bar's left button pops this page off the navigation back stack.
        bindLeftClick(binding.titleBar) { view ->
            view.navigateUp()
        }
    }
    
    /**
     * 新增数据监听
     */
    private fun initObserver() {
        // The subscription goes into disposable so it is released together with the fragment's
        // other subscriptions.
        disposable.add(RxBus.getDefault().subscribe<BindPhoneSuccessEvent>(BindPhoneSuccessEvent::class.java) {
            // The number is read back from FeatureConfigHolder, not from the event, so the holder
            // must already hold the new phone when the event is posted.
            binding.phoneText.text = "+${FeatureConfigHolder.getInstance().getUserInfo().basicInfo.regionCode} ${FeatureConfigHolder.getInstance().getUserInfo().basicInfo.phone}"
        })
    }
    
}
