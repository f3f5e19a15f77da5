/*
 * Hosts the system-message conversation. ARouter opens it by its route path and fills userId, and
 * onCreate passes that id together with source into a ChatSystemFragment. The fragment is added to
 * the layout container with the tag "ChatSystemActivity".
 */
package com.norvarix.premlive.im.chat.activity

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.norvarix.premlive.base.ui.activity.BaseActivity
import com.norvarix.premlive.im.R
import com.norvarix.premlive.im.chat.fragment.ChatSystemFragment
import databinding.FragmentContainerBinding as ImActivitySystemBinding
import kotlin.jvm.JvmField

/**
 *
 * @Desc 系统消息会话窗口
 *
 */
@Route(path = "/im/activity/system/info")
class ChatSystemActivity : BaseActivity() {

    private lateinit var binding: ImActivitySystemBinding

    /**
     * Filled by ARouter injection under this key, which onCreate runs before reading it.
     */
    @Autowired(name = "/key/im/info/userid")
    @JvmField
    var userId: String = ""

    /**
     * Nothing here sets this, so the fragment receives its default of 0.
     */
    var source: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)

        binding = DataBindingUtil.inflate(layoutInflater, R.layout.im_activity_system, null, false)
        setContentView(binding.root)
        val fragment = ChatSystemFragment.newInstance(userId, source)
        supportFragmentManager.beginTransaction()
            .add(R.id.layout_container, fragment, "ChatSystemActivity")
            .commitAllowingStateLoss()
    }

}
