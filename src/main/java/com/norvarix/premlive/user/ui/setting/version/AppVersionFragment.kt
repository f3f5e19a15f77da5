/*
 * Shows the app's version name and build number on a settings screen, asks the server whether an
 * upgrade exists, and reveals textView4 if one does. onInitView fills in the texts, starts that
 * check and clears the red dot on the version view model. onViewListener then wires up the back
 * button and two click listeners. Tapping textView4 opens a confirm dialog that leads to the app
 * store, while tapping the avatar opens a URL selection dialog only on debug or beta channels.
 * Both listeners use the same throttling rule, with the last click time kept per view by
 * ClickThrottle.
 */
package com.norvarix.premlive.user.ui.setting.version

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.google.android.material.imageview.ShapeableImageView
import com.norvarix.lib.core.net.model.Response
import com.norvarix.premlive.base.data.model.update.VersionCheckBean
import com.norvarix.premlive.base.interfaces.ViewActionCallback
import com.norvarix.premlive.base.net.ApiClient
import com.norvarix.premlive.base.rx.RxUtils
import com.norvarix.premlive.base.ui.dialog.ConfirmDialog
import com.norvarix.premlive.base.ui.dialog.SelectUrlDialog
import com.norvarix.premlive.base.ui.fragment.BaseDataBindingNavFragment
import com.norvarix.premlive.base.utils.ktx.getColor as getColorCompat
import com.norvarix.premlive.base.utils.popBackStack as navigateBack
import com.norvarix.premlive.base.viewModel.versionModel.VersionViewModel
import com.norvarix.premlive.user.R
import com.garrilix.titlebar.bindLeftClick
import databinding.HeadImageBaseBinding
import com.norvarix.premlive.base.BaseApplication
import logging.AppContextHolder
import logging.ChannelConfig
import logging.LogUtils
import app.net.ResponseObserver
import market.AppStoreUtils
import click.ClickThrottle

class AppVersionFragment : BaseDataBindingNavFragment<HeadImageBaseBinding>() {

    private var upgrade = false

    private val versionViewModel by lazy {
        applicationViewModel(VersionViewModel::class.java)
    }

    private fun checkVersionCheck() {
        // The subscription is added to disposable, so its lifetime follows that container; onNext
        // reads the response and any failure is dropped.
        disposable.add(RxUtils.subscribe(ApiClient.getApi().checkVersion(), object : ResponseObserver<Response<VersionCheckBean>> {
            override fun onNext(response: Response<VersionCheckBean>) {
                // A null upgrade flag counts as false; this code only ever makes textView4 visible
                // and never hides it, so with no upgrade it keeps the visibility the layout gives
                // it.
                upgrade = response.data.upgrade ?: false
                if (upgrade) {
                    binding.textView4.visibility = View.VISIBLE
                }
            }

            override fun onFailure(errorResponse: Response<*>) {
                // Errors are ignored.
            }
        })
        )
    }


    private class ThrottledClickListener(
        private val clickedView: View,
        private val interval: Long,
        private val fragment: AppVersionFragment
    ) : View.OnClickListener {

        override fun onClick(view: View) {
            val currentTime = System.currentTimeMillis()
            // A click passes when more than interval ms have gone by since the last accepted click
            // on this view, or whenever the view is Checkable; with 800, a last click at 1000 and
            // a tap at 1500 (gap 500) is dropped, while a tap at 1900 (gap 900) runs and records
            // 1900.
            if ((currentTime - ClickThrottle.getLastClickTime(clickedView)) > interval || clickedView is Checkable) {
                ClickThrottle.setLastClickTime(clickedView, currentTime)

                kotlin.runCatching {
                    (clickedView as TextView)

                    fragment.showDialog()
                }.onFailure {
                    // Any exception from the cast or the dialog is caught by runCatching and
                    // logged, so it does not crash the click handler.
                    LogUtils.logThrowable("singleClick", it, false);
                }
            }
        }

    }

    private class ThrottledDialogClickListener(
        private val clickedView: View,
        private val interval: Long,
        private val fragment: AppVersionFragment
    ) : View.OnClickListener {

        override fun onClick(view: View) {
            val currentTime = System.currentTimeMillis()
            if ((currentTime - ClickThrottle.getLastClickTime(clickedView)) > interval || clickedView is Checkable) {
                ClickThrottle.setLastClickTime(clickedView, currentTime)

                kotlin.runCatching {
                    (clickedView as ShapeableImageView)

                    // On other channels the tap is still recorded by the throttle but does nothing
                    // else.
                    if (ChannelConfig.isDebugOrBeta()) {
                        SelectUrlDialog(fragment.requireContext()).show()
                    }
                }.onFailure {
                    LogUtils.logThrowable("singleClick", it, false);
                }
            }
        }

    }

    fun showDialog() {
        ConfirmDialog(requireContext())
            .setMessage(requireContext().getString(R.string.user_leaving_app_and_opening_app_store))
            .setCancelText(requireContext().getString(R.string.base_cancel))
            .setConfirmTextColor(requireContext().getColorCompat(R.color.red600))
            .setConfirmText(requireContext().getString(R.string.base_go))
            .setConfirmListener(object : ViewActionCallback {
                // The store is opened from onViewBound; onActionClick is left empty.
                override fun onViewBound(view: View?) {
                    AppStoreUtils.openAppStore(requireContext())
                }

                override fun onActionClick() {
                }
            })
            .show()
    }

    override fun getLayoutResId(): Int = R.layout.user_fragment_app_version


    override fun onInitView() {
        super.onInitView()

        // Both texts are built by putting the version name and the version code, as a string, into
        // format resources.
        binding.textView2.text = String.format(getString(R.string.user_setting_version_numb), BaseApplication.getVersionName())
        binding.textView1.text = String.format(getString(R.string.user_setting_bulid), AppContextHolder.versionCode().toString())

        // The version request starts each time the view is initialised, and the red dot is cleared
        // at once, before any answer arrives.
        checkVersionCheck()
        versionViewModel.clearRedDot()
    }

    override fun onViewListener() {
        super.onViewListener()

        bindLeftClick(binding.titleBar) { view: View -> view.navigateBack() }
        // Both listeners use an 800 ms window and hold this fragment so they can call back into
        // it.
        binding.textView4.setOnClickListener(ThrottledClickListener(binding.textView4, 800, this))
        binding.avatar.setOnClickListener(ThrottledDialogClickListener(binding.avatar, 800, this))


    }
}
