/*
 * Hosts the edit-info screen as an activity reachable through its route, and only supplies its
 * layout to the data-binding base class.
 */
package com.norvarix.premlive.user.ui.setting.terms.edit

import com.alibaba.android.arouter.facade.annotation.Route
import com.norvarix.premlive.base.ui.fragment.BaseDataBindActivity
import com.norvarix.premlive.user.R
import databinding.FragmentContainerBinding as UserActivityEditMyInfoBinding

/**
 * 编辑个人信息
 */
@Route(path = "/user/activity/edit/info")
class EditMyInfoActivity: BaseDataBindActivity<UserActivityEditMyInfoBinding>() {

    override fun getLayoutResId(): Int = R.layout.user_activity_edit_my_info

}
