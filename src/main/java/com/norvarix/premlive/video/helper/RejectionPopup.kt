package com.norvarix.premlive.video.helper

import android.content.Context
import com.norvarix.premlive.base.data.model.PopupInfo
import com.norvarix.premlive.base.interfaces.ViewActionCallback
import com.norvarix.premlive.base.ui.dialog.ConfirmDialog
import com.norvarix.premlive.base.utils.StringUtils
import com.norvarix.premlive.video.R

object RejectionPopup {

    /**
     * Confirm ("accept") passes the clicked view to onViewBound; cancel ("still rejecting") calls
     * onActionClick. The popup's content goes to setSubMessage and its title to setMessage.
     */
    fun show2(context: Context, popUpInfo: PopupInfo, listener: ViewActionCallback) {
        val dialog = ConfirmDialog(context)
            .setSubMessage(popUpInfo.content)
            .setMessage(popUpInfo.title)
            .setCancelText(StringUtils.getString(R.string.text_still_rejecting))
            .setConfirmText(StringUtils.getString(R.string.action_accept))
            .setConfirmListener { view ->

                listener.onViewBound(view)
            }
            .setCancelListener { view ->
                listener.onActionClick()
            }
        dialog.show()
    }

}
