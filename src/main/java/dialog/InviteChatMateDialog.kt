/*
 * Centered dialog built from InviteChatMateBinding. The not-now button only closes it. The apply
 * text opens the URL from ApiUrls.getTalentApplyUrl through AppController, then closes the dialog.
 */
package dialog

import android.content.Context
import app.binding2.InviteChatMateBinding
import click.singleClick
import com.norvarix.premlive.base.net.ApiUrls
import com.norvarix.premlive.base.support.AppController
import com.norvarix.premlive.base.ui.dialog.CenterDialog

/**
 * Invites a user who may apply to become a chat mate; "go to apply" opens the talent apply page.
 */
class InviteChatMateDialog(context: Context) : CenterDialog(context) {

    /**
     * Declared before init, so the binding is already inflated when init sets its root as the
     * content view.
     */
    private val binding: InviteChatMateBinding = InviteChatMateBinding.inflate(layoutInflater)

    init {
        setContentView(binding.root)
        binding.btnNotNow.singleClick { dismiss() }
        binding.tvGotoApply.singleClick {
            AppController.openUrl(context, ApiUrls.getTalentApplyUrl())
            dismiss()
        }
    }
}
