/*
 * Shows the user settings screen by supplying the settings layout to the base data-binding
 * activity, typed with the aliased fragment-container binding.
 */
package com.norvarix.premlive.user.ui.setting

import com.norvarix.premlive.base.ui.fragment.BaseDataBindActivity
import com.norvarix.premlive.user.R
import databinding.FragmentContainerBinding as UserActivityMySettingBinding

class UserSettingActivity : BaseDataBindActivity<UserActivityMySettingBinding>() {

    override fun getLayoutResId(): Int {
        return R.layout.user_activity_my_setting
    }
}
