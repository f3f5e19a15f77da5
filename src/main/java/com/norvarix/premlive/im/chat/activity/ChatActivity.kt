/*
 * Opens a one-to-one chat screen. Callers use launch, which loads the other user's info and then,
 * on the main thread, starts this activity with the chat id, source, optional message, user info
 * and extra bundle as intent extras. onCreate reads those extras back under the same private keys
 * and picks a fragment by the user's account type. Only the ordinary chat fragment gets the extra
 * bundle. The chosen fragment is added into the layout container under the tag "content".
 */
package com.norvarix.premlive.im.chat.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.norvarix.premlive.base.BaseApplication
import com.norvarix.premlive.base.data.model.user.UserInfo
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.base.ui.activity.BaseActivity
import com.norvarix.premlive.base.utils.UiUtils
import com.norvarix.premlive.im.R
import com.norvarix.premlive.im.chat.fragment.ChatFragment
import com.norvarix.premlive.im.chat.fragment.CustomerServiceChatFragment
import com.norvarix.premlive.im.chat.fragment.OfficialChatFragment
import databinding.FragmentContainerBinding as ImActivityChattingBinding

class ChatActivity : BaseActivity() {

    private lateinit var binding: ImActivityChattingBinding
    var source: Int = 0
    var userId: String = ""
    var message: String = ""
    var otherUser: UserInfo? = null
    var extra: Bundle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.im_activity_chatting, null, false)
        setContentView(binding.root)

        intent?.let {
            userId = it.getStringExtra(MESSAGE_KEY_CHAT_ID) ?: ""
            // A missing chat id reads as an empty string, and that makes the activity finish.
            if (userId.isEmpty()) finish()
            source = it.getIntExtra(MESSAGE_KEY_CHAT_SOURCE, 0)
            message = it.getStringExtra(MESSAGE_KEY_SEND_MESSAGE) ?: ""
            // as? gives null when the extra is absent or is not a UserInfo, which leads to the
            // ordinary chat fragment below.
            otherUser = it.getSerializableExtra(MESSAGE_KEY_USER_INFO) as? UserInfo
            extra = it.getBundleExtra(MESSAGE_KEY_EXTRA_BUNDLE)
        }
        // A null user, a null account type or any other value falls through to ChatFragment; for
        // example, accountType "CUSTOMER_SERVICE" gives CustomerServiceChatFragment.
        val chatFragment =
            when (otherUser?.basicInfo?.accountType) {
                "SYSTEM_MESSAGE" -> {
                    OfficialChatFragment.newInstance(userId, source, message)
                }
                "CUSTOMER_SERVICE" -> {
                    CustomerServiceChatFragment.newInstance(userId, source, message)
                }
                else -> {
                    ChatFragment.newInstance(userId, source, message, extra?:Bundle())
                }
            }
        // commitAllowingStateLoss lets the add go through even after state has been saved, but the
        // transaction may then be lost on restore.
        supportFragmentManager.beginTransaction()
            .add(R.id.layout_container, chatFragment, "content")
            .commitAllowingStateLoss()
    }

    companion object {

        private const val MESSAGE_KEY_CHAT_ID: String = "/message/key/chat/id"
        private const val MESSAGE_KEY_CHAT_SOURCE: String = "/message/key/chat/source"
        private const val MESSAGE_KEY_SEND_MESSAGE: String = "/message/key/send/message"
        private const val MESSAGE_KEY_USER_INFO: String = "/message/key/userinfo"
        private const val MESSAGE_KEY_EXTRA_BUNDLE: String = "/message/key/extrabundle"

        private fun launchChatWithInfo(
            context: Activity, userId: String, source: Int,
            sourceMsg: String?, extra: Bundle, otherUser: UserInfo?
        ) {
            // The activity is started on the main thread, whichever thread the user-info callback
            // arrives on.
            UiUtils.runOnMainThread {
                startChatActivity(context, userId, source, sourceMsg, otherUser, extra)
            }
        }

        private fun startChatActivity(
            context: Activity,
            userId: String,
            source: Int,
            sourceMsg: String?,
            otherUser: UserInfo?,
            extra: Bundle
        ) {
            val intent = Intent(context, ChatActivity::class.java)
            intent.putExtra(MESSAGE_KEY_CHAT_ID, userId)
            intent.putExtra(MESSAGE_KEY_CHAT_SOURCE, source)
            // When the message or user info is null the extra is left unset, and onCreate then
            // reads an empty string or null.
            sourceMsg?.let { intent.putExtra(MESSAGE_KEY_SEND_MESSAGE, it) }
            otherUser?.let { intent.putExtra(MESSAGE_KEY_USER_INFO, it) }
            intent.putExtra(MESSAGE_KEY_EXTRA_BUNDLE, extra)
            // The activity is started from the application context, not from the passed activity,
            // so FLAG_ACTIVITY_NEW_TASK is needed. The context parameter only builds the Intent.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            BaseApplication.getInstance().startActivity(intent)
        }

        /**
         * 先通过[UserController.loadUserInfo]加载对方用户信息，再跳转
         */
        fun launch(
            context: Activity, userId: String, source: Int, sourceMsg: String?,
            extra: Bundle
        ) {
            UserController
                .loadUserInfo(userId) { user: UserInfo? ->
                    launchChatWithInfo(context, userId, source, sourceMsg, extra, user)
                }
        }

    }

}
