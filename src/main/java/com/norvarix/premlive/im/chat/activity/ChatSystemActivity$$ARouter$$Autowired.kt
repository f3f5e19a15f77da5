package com.norvarix.premlive.im.chat.activity

import com.alibaba.android.arouter.facade.template.ISyringe

/**
 * Reads the user id from the launch intent and keeps the field's current value when the extra is
 * missing.
 */
class `ChatSystemActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any?) {
        (target as ChatSystemActivity).apply {
            userId = intent.getStringExtra("/key/im/info/userid") ?: userId
        }
    }
}
