/*
 * Builds the user settings screen, where each row of the settings binding opens a navigation
 * destination, an agreement page, the login route or a dialog, and three LiveData streams from the
 * UserSettingViewModel report results back. When the view is set up, the cache row shows the
 * summed size of the app cache and the UserRelationDao cache, and the version row shows the
 * version name and a red dot decided by VersionViewModel. Clearing the cache runs in a
 * global-scope coroutine and keeps a loading dialog up for at least two seconds before the size is
 * shown again. Deleting an account takes two steps: the click asks the view model for user assets,
 * that result picks which confirmation dialog appears, and only a confirmation there calls
 * deleteAccount.
 */
package com.norvarix.premlive.user.ui.setting

import config.FeatureConfigHolder
import app.stats.EventTracker
import android.util.Pair
import android.view.View
import com.norvarix.premlive.base.interfaces.ViewActionCallback
import com.norvarix.premlive.base.net.ApiUrls
import com.norvarix.premlive.base.support.AppController
import com.norvarix.premlive.base.ui.dialog.ConfirmAgreementDialog
import com.norvarix.premlive.base.ui.dialog.ConfirmDialog
import com.norvarix.premlive.base.ui.fragment.BaseDataBindingNavFragment
import com.norvarix.premlive.base.utils.CacheUtils
import com.norvarix.premlive.base.utils.ktx.launchInGlobalScope
import com.norvarix.premlive.base.utils.RouterUtils
import com.norvarix.premlive.base.utils.StringUtils
import com.norvarix.premlive.base.utils.ToastUtils
import androidx.core.content.ContextCompat.getColor
import com.norvarix.premlive.base.utils.ktx.getFragmentColor
import com.norvarix.premlive.base.utils.navigate as navigateTo
import com.norvarix.premlive.base.viewModel.versionModel.VersionViewModel
import com.norvarix.premlive.user.R
import databinding.SettingsBinding as ImFragmentSystemBinding
import com.norvarix.premlive.base.BaseApplication
import logging.AppContextHolder
import logging.UserRelationDao
import java.util.Date
import click.singleClick
import click.singleClick as throttledSingleClick

// The binding numbers its rows in the alphabetical order of their ids, as generated bindings list
// their views: these names are the rows this fragment uses.
private val ImFragmentSystemBinding.backIcon get() = iconText
private val ImFragmentSystemBinding.accountItem get() = settingItem1
private val ImFragmentSystemBinding.appVersionItem get() = settingItem2
private val ImFragmentSystemBinding.clearCacheItem get() = settingItem3
private val ImFragmentSystemBinding.contentYouSeeItem get() = settingItem4
private val ImFragmentSystemBinding.deleteAccountItem get() = settingItem5
private val ImFragmentSystemBinding.logOutItem get() = settingItem6
private val ImFragmentSystemBinding.privacyAgreementItem get() = settingItem7
private val ImFragmentSystemBinding.unlockedListItem get() = settingItem8
private val ImFragmentSystemBinding.userAgreementItem get() = settingItem9

class UserSettingFragment : BaseDataBindingNavFragment<ImFragmentSystemBinding>() {


    /**
     * Obtained through applicationViewModel and created lazily on first use; here it only decides
     * the red dot on the version row.
     */
    private val versionViewModel by lazy { applicationViewModel(VersionViewModel::class.java) }

    /**
     * Obtained through activityViewModel and created lazily; its three LiveData fields are
     * observed in onObserver against viewLifecycleOwner.
     */
    private val viewModel by lazy { activityViewModel(UserSettingViewModel::class.java) }

    override fun getLayoutResId(): Int {
        return R.layout.user_fragment_my_setting
    }

    override fun onAfterInitialize(isFirstInit: Boolean) {
        super.onAfterInitialize(isFirstInit)
    }

    override fun onInitView() {
        super.onInitView()
        // Fills the cache size, version name and red dot once the views exist, so the rows show
        // values before any click.
        setData()
    }


    override fun onViewListener() {
        super.onViewListener()
        // Back finishes the whole hosting activity rather than popping one navigation step.
        binding.backIcon.singleClick {
            requireActivity().finish()
        }
        binding.unlockedListItem.singleClick {
            it.navigateTo(R.id.action_userSettingSetting_to_ulockedListFragment)
        }
        binding.userAgreementItem.singleClick {
            // The same call as the privacy row below, in "NORMAL_MODE", differing only in the URL
            // it passes.
            AppController.run {
                showAlert(
                    requireContext(), "NORMAL_MODE",
                    ApiUrls.getUserAgreementUrl()
                )
            }
        }
        binding.privacyAgreementItem.singleClick {
            AppController.run {
                showAlert(
                    requireContext(), "NORMAL_MODE",
                    ApiUrls.getPrivateAgreementUrl()
                )
            }
        }
        binding.contentYouSeeItem.singleClick {
            it.navigateTo(R.id.action_userSettingSetting_to_contentYouSeeFragment)
        }
        binding.appVersionItem.singleClick {
            it.navigateTo(R.id.action_userSettingSetting_to_appVersionFragment)
        }
        // throttledSingleClick is an import alias of the same singleClick used by the other rows,
        // so the labelled return must use the alias name.
        binding.accountItem.throttledSingleClick {
            // Guests are sent to the login route with the guest flag set to true, and the event is
            // logged; the return stops them from also reaching account binding.
            if (FeatureConfigHolder.getInstance().isGuest()) {
                RouterUtils.navigateWithParams(
                    "/app/activity/login", Pair("/app/activity/login/key/guest", true)
                )
                EventTracker.logEventName("me_setting_account_sign_click")
                return@throttledSingleClick
            }
            it.navigateTo(R.id.action_userSettingSetting_to_accountBindingFragment)
        }
        binding.clearCacheItem.singleClick {
            clearCache(it)
        }
        binding.logOutItem.singleClick {
            showLogOutDialog()
        }
        binding.deleteAccountItem.singleClick {
            // Does not delete anything yet: the assets result arrives in userAssetsLiveData, whose
            // observer opens the matching confirmation dialog.
            viewModel.getUserAssets()
        }
    }

    override fun onObserver() {
        super.onObserver()
        // On success the stored user info has its doNotDisturbCall flag inverted and is written
        // back through updateUserInfo; a failure leaves it unchanged.
        viewModel.settingUpDataLiveData.observe(
            owner = viewLifecycleOwner,
            failure = {},
            success = {
                FeatureConfigHolder.getInstance().updateUserInfo(FeatureConfigHolder.getInstance().getUserInfo().apply {
                    setting.doNotDisturbCall = !FeatureConfigHolder.getInstance().getUserInfo().setting.doNotDisturbCall
                })
            }
        )
        // After a successful deletion the token is refreshed before the activity closes; a failure
        // only shows the server's error message.
        viewModel.deleteAccountLiveData.observe(
            owner = viewLifecycleOwner,
            failure = { ToastUtils.showToast(it.errorMsg) },
            success = {
                AppController.refreshToken()
                activity?.finish()
            }
        )
        // isUserAssets on the returned data selects between the agreement dialog and the plain
        // confirm dialog.
        viewModel.userAssetsLiveData.observe(
            owner = viewLifecycleOwner,
            failure = { ToastUtils.showToast(it.errorMsg) },
            success = {
                showDeleteAccountDialog(it.data.isUserAssets())
            }
        )
    }


    /**
     * The view passed in is the clicked row, used only to post the end of the loading state after
     * the delay.
     */
    private fun clearCache(view: View) {
        showClearCacheLoading()
        // The start time is taken before the coroutine starts, so the measured time includes
        // clearing both the app cache and the relation cache.
        val startTime = Date().time
        launchInGlobalScope {
            CacheUtils.clearAllCache(AppContextHolder.getContext())
            UserRelationDao.clearCache()
            val finishTime = Date().time
            val time = finishTime - startTime
            // keep the loading dialog visible for at least two seconds
            val duration = if (time >= 2000L) 0L else 2000L - time

            // View.postDelayed runs the runnable on the main thread, which is where the size text,
            // toast and dialog are updated.
            view.postDelayed({ showClearCacheLoading(false) }, duration)
        }
    }


    /**
     * Adds the app cache size, converted to Double, to the database cache size and shows the
     * formatted total on the clear-cache row; any exception is printed and the row keeps its
     * previous text.
     */
    private fun setCacheNumber() {
        try {
            val appCacheSize = CacheUtils.getTotalCacheSize(AppContextHolder.getContext())
            val dbCacheSize = UserRelationDao.getCacheSize()
            val totalCacheSize = appCacheSize.toDouble() + dbCacheSize
            binding.clearCacheItem.rightTextView.text = CacheUtils.formatSize(totalCacheSize)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setData() {
        setCacheNumber()
        setVersion()
        // The red dot on the version row follows VersionViewModel.shouldShowRedDot each time
        // setData runs.
        binding.appVersionItem.setShowRed(versionViewModel.shouldShowRedDot())
    }


    private fun setVersion() {
        // 获取版本名称,用于展示
        binding.appVersionItem.rightTextView.text = BaseApplication.getVersionName()
    }


    /**
     * Three states: null shows the loading dialog, false refreshes the size, toasts success and
     * dismisses the dialog, and true does nothing; clearCache uses null to start and false to
     * finish.
     */
    private fun showClearCacheLoading(show: Boolean? = null) {
        if (show == null) {
            showLoadingDialog()
        } else if (show == false) {
            setCacheNumber()
            ToastUtils.showToast(StringUtils.getString(R.string.user_clear_successfully))
            dismissLoadingDialog()
        }
    }

    /**
     * Confirming calls AppController.logout and then finishes the activity; cancelling does
     * nothing.
     */
    private fun showLogOutDialog() {
        ConfirmDialog(requireContext()).setMessage(
            requireContext().getString(R.string.user_do_you_really_want_to_log_out)
        )
            .setCancelText(requireContext().getString(R.string.base_cancel))
            .setConfirmTextColor(getColor(requireContext(), R.color.red600))
            .setConfirmText(requireContext().getString(R.string.user_log_out))
            .setConfirmListener(object : ViewActionCallback {
                override fun onViewBound(view: View?) {
                    AppController.logout()
                    activity?.finish()
                }

                override fun onCancel() {}
            })
            .show()
    }

    /**
     * With assets the user must also tick agreement to the user agreement, whose link opens the
     * same URL as the user agreement row; without assets a single confirmation is enough.
     */
    private fun showDeleteAccountDialog(isUserAssets: Boolean) {
        if (isUserAssets) {
            // In this dialog the confirm text is set to the cancel string and the agree text to
            // the delete string, so the delete action goes through onAgree.
            ConfirmAgreementDialog(requireContext()).setContentText(
                requireContext().getString(R.string.user_after_deleting_your_account),
                getFragmentColor(R.color.common_page_text)
            )
                .setConfirmText(requireContext().getString(R.string.base_cancel))
                .setButtonTextColor(getColor(requireContext(), R.color.red600))
                .setAgreeText(requireContext().getString(R.string.user_deletet))
                .setPolicyText(
                    getString(R.string.user_agree_to_the_user_agreement),
                    getString(R.string.user_the_user_agreement),
                    getFragmentColor(R.color.common_page_text),
                    ApiUrls.getUserAgreementUrl()
                )
                .setListener(object : ConfirmAgreementDialog.ConfirmAgreementListener {
                    override fun onAgree(dialog: ConfirmAgreementDialog, agreed: Boolean) {
                        // Without agreement a toast is shown and the dialog stays open; it is
                        // dismissed only on the agreed path.
                        if (!agreed) {
                            ToastUtils.showToast(getString(R.string.base_please_agree_to_the_user_agreement))
                        } else {
                            AppController.run {
                                // deleteAccount runs only inside the callback given to
                                // checkPermission, so whether the request is sent depends on that
                                // callback being called.
                                checkPermission {
                                    viewModel.deleteAccount()
                                }
                            }
                            dialog.dismiss()
                        }
                    }

                    override fun onCancel() {}
                }).show()
        } else {
            ConfirmDialog(requireContext()).setMessage(
                requireContext().getString(R.string.user_delete_the_account)
            )
                .setCancelText(requireContext().getString(R.string.base_cancel))
                .setConfirmTextColor(getColor(requireContext(), R.color.red600))
                .setConfirmText(requireContext().getString(R.string.user_deletet))
                .setConfirmListener(object : ViewActionCallback {
                    override fun onViewBound(view: View?) {
                        // As in the agreement dialog, the delete request is sent from inside the
                        // checkPermission callback; this listener does not dismiss the dialog
                        // itself.
                        AppController.checkPermission {
                            viewModel.deleteAccount()
                        }
                    }

                    override fun onCancel() {}
                }).show()
        }
    }
}
