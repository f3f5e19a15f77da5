/*
 * Runs a version check on every resume while logged in and reacts to results observed on the main
 * activity. Popup or force types add a priority-1000 update dialog. The red-dot type sets the
 * me-tab red dot, and it and any other type remove that dialog. If onCreate finds no main
 * activity, no results are observed.
 */
package com.norvarix.premlive.business.plugin

import com.norvarix.premlive.base.BaseApplication
import com.norvarix.premlive.base.data.model.update.UpdateTypeEnum
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.base.viewModel.versionModel.VersionViewModel
import com.norvarix.premlive.business.priority.PriorityDialogManager
import com.norvarix.premlive.business.priority.PriorityPlugin
import com.norvarix.premlive.ui.update.UpdateDialog

class VersionUpdatePlugin : PriorityPlugin() {
    /**
     * Fetched lazily from the application cache manager on first use in onCreate or onResume.
     */
    private val versionViewModel: VersionViewModel by lazy {
        BaseApplication.getInstance().createCacheManager().get(VersionViewModel::class.java)
    }

    override fun onResume() {
        super.onResume()
        if (UserController.isLogin()) {
            versionViewModel.checkVersionCheck()
        }
    }

    override val priorities: Array<Int>
        get() = arrayOf(1000)

    override fun onCreate() {
        super.onCreate()
        PriorityDialogManager.getMainActivity()?.also { activity ->
            versionViewModel.checkVersionCheckLiveData.observe(activity) { response ->
                val type = response.data.updateType
                if (type == UpdateTypeEnum.POPUP.name || type == UpdateTypeEnum.FORCE.name) {
                    addDialog(1000, UpdateDialog(activity, response.data))
                } else if (type == UpdateTypeEnum.RED_DOT.name) {
                    activity.binding.tabLayout.setMeRedDot(versionViewModel.shouldShowRedDot())
                    // priorities[0] is 1000, the same ID addDialog used above.
                    removeDialog(priorities[0])
                } else {
                    removeDialog(priorities[0])
                }
            }
        }
    }
}
