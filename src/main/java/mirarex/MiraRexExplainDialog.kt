/*
 * A centered, cancelable dialog that shows an explanation. Tapping its title posts a tab-switch
 * event and closes the dialog. Building the dialog also records in common preferences that it has
 * been shown.
 */
package mirarex

import android.content.Context
import app.account.PreferenceManager
import app.binding2.MiraRexExplainBinding
import click.singleClick
import com.norvarix.premlive.base.eventbus.TabSwitchOpt
import com.norvarix.premlive.base.helper.RechargeHelper
import com.norvarix.premlive.base.ui.dialog.CenterDialog

class MiraRexExplainDialog(context: Context) : CenterDialog(context) {

    private var binding: MiraRexExplainBinding = MiraRexExplainBinding.inflate(layoutInflater)

    init {
        setContentView(binding.root)
        setCancelable(true)

        binding.title.singleClick {
            RechargeHelper.tabSwitchSubject.onNext(TabSwitchOpt(2, 0, 1))
            dismiss()
        }

        // The flag is written when the dialog is constructed, even if show is never called.
        val prefs = PreferenceManager.getPreference("common_preference")
        prefs.put("KEY_HAS_SHOW_TOP_FANS_EXPLAIN_DIALOG", true)
    }


    /**
     * Dims the window behind the dialog to 30 percent.
     */
    override fun getDimAmount(): Float {
        return 0.3f
    }

    companion object
}
