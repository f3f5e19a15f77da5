/*
 * Shows a dimmed bottom sheet listing the first-diamond rewards from the chat reward
 * configuration. All setup happens in the constructor: the lazy binding inflates the layout, the
 * list gets a vertical layout manager and the adapter, and the adapter is then filled once.
 */
package com.norvarix.premlive.im.chat.dialog

import android.app.Activity
import androidx.recyclerview.widget.LinearLayoutManager
import com.norvarix.premlive.base.config.ChatRewardHelper
import com.norvarix.premlive.base.ui.dialog.BaseBottomSheetDialog
import com.norvarix.premlive.im.R
import app.binding4.RecyclerViewBindingBase as ImDialogChatPayBonusRoleBinding

class PayChatRoleDialog(context: Activity) : BaseBottomSheetDialog(context) {

    private val activity = context
    private val binding: ImDialogChatPayBonusRoleBinding by lazy {
        setContentBinding(R.layout.im_dialog_chat_pay_bonus_role) as ImDialogChatPayBonusRoleBinding
    }

    private val adapter by lazy { PayBonusRoleAdapter() }

    init {
        setDimAmount(0.6f)
        binding.recyclerList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.recyclerList.adapter = adapter

        // If getRepository returns null, the list stays empty. The rewards are read only here, so
        // the dialog keeps the list it had when it was built.
        ChatRewardHelper.instance.getRepository()?.let {
            adapter.setList(it.chatConfig.chatMate.firstDiamondReward)
        }
    }

}
