/*
 * Injects LoginActivity's mBindGuest from the launching intent's boolean extra under the route
 * key, keeping the field's current value when the extra is absent.
 */
package com.norvarix.premlive.ui.login

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter as ActivityWatcher

class `LoginActivity$$ARouter$$Autowired` :ISyringe{
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ActivityWatcher.getInstance().navigation(SerializationService::class.java)
        (target as LoginActivity).apply {
            mBindGuest = target.intent.getBooleanExtra( "/app/activity/login/key/guest", target.mBindGuest)
        }
    }
}
