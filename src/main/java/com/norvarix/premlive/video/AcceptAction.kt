/*
 * Runs after a call is accepted. If the application's top activity is a BaseActivity, it is passed
 * to AppController.openActivityByType; otherwise nothing happens.
 */
package com.norvarix.premlive.video

import com.norvarix.premlive.base.BaseApplication
import com.norvarix.premlive.base.support.AppController
import com.norvarix.premlive.base.ui.activity.BaseActivity

/**
 * 接听后，当前页面为 BaseActivity 时交给 AppController 处理
 */
internal class AcceptAction : () -> Unit {
    override fun invoke() {
        if (BaseApplication.getInstance().topActivity is BaseActivity) {
            AppController.openActivityByType(BaseApplication.getInstance().topActivity as BaseActivity)
        }
    }
}
