/*
 * Fills the four public fields of UserDetailInfoActivity from its intent extras, using the same
 * keys as their @Autowired names, when ARouter injects the activity. Extras that are missing leave
 * the fields null.
 */
package com.norvarix.premlive.user.ui.setting.info.detail

import android.os.Bundle
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.norvarix.premlive.base.data.model.user.UserInfo
import com.alibaba.android.arouter.launcher.ARouter as ActivityWatcher

class `UserDetailInfoActivity$$ARouter$$Autowired`: ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ActivityWatcher.getInstance().navigation(SerializationService::class.java)
        val substitute = target as UserDetailInfoActivity
        substitute.userLogin = substitute.intent.getStringExtra("/key/user/detail/info/userid")
        // The user arrives as a Serializable extra and the bundle as a Parcelable extra, both cast
        // to nullable types.
        substitute.userData = substitute.intent.getSerializableExtra("/user/user/detail/info/userdata") as UserInfo?
        substitute.defaultPhotoUrl = substitute.intent.getStringExtra("/user/user/detail/info/photo_url")
        substitute.userDetailBundleArgs = substitute.intent.getParcelableExtra("/user/user/detail/info/bundle") as Bundle?
    }

}
